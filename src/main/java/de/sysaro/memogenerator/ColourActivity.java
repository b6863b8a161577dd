/*
 * Lets the user pick the colours of three cube faces and stores a full six-colour scheme in the
 * default shared preferences under "colscheme". onCreate fills three spinners from colourNames and
 * preselects them from the first three saved hex codes. onSaveClick reads the three selections and
 * derives the other three colours as opposite faces via findRelColour. It then writes the
 * comma-separated string and closes the activity; MainActivity reads the same key and splits it on
 * commas.
 */
package de.sysaro.memogenerator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

public class ColourActivity extends AppCompatActivity {
	/**
	 * colourNames and colourValues are parallel: a spinner position indexes both arrays, so their
	 * orders must match.
	 */
	private String[] colourNames = {"Yellow", "Green", "Orange", "Blue", "Red", "White"};
	private String[] colourValues = {"#ffff00", "#00ff00", "#ff8000", "#0000ff", "#ff0000", "#fffffe"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colour);
		
		Spinner sp1 = findViewById(R.id.spinner1);
		Spinner sp2 = findViewById(R.id.spinner2);
		Spinner sp3 = findViewById(R.id.spinner3);
		List<String> entries = Arrays.asList(colourNames);
		
		ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, entries);
		sp1.setAdapter(adapter);
		sp2.setAdapter(adapter);
		sp3.setAdapter(adapter);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String colscheme = prefs.getString("colscheme", "#ffff00,#00ff00,#ff8000,#0000ff,#ff0000,#fffffe");
		String[] cols = colscheme.split(",");
		// Only the first three codes are read back; the other three are always derived again on
		// save.
		sp1.setSelection(getColInx(cols[0]));
		sp2.setSelection(getColInx(cols[1]));
		sp3.setSelection(getColInx(cols[2]));
	}

	/**
	 * Linear search for a hex code; a code not in colourValues falls back to index 0, Yellow.
	 */
	private int getColInx(String colCode) {
		for (int i = 0; i < colourValues.length; i++) {
			if (colourValues[i].equals(colCode)) {
				return i;
			}
		}
		return 0;
	}

	public void onSaveClick(View view) {
		Spinner sp1 = findViewById(R.id.spinner1);
		Spinner sp2 = findViewById(R.id.spinner2);
		Spinner sp3 = findViewById(R.id.spinner3);
		StringBuilder sb = new StringBuilder();
		int inx1 = sp1.getSelectedItemPosition();
		int inx2 = sp2.getSelectedItemPosition();
		int inx3 = sp3.getSelectedItemPosition();
		sb.append(colourValues[inx1]).append(",");
		sb.append(colourValues[inx2]).append(",");
		sb.append(colourValues[inx3]).append(",");
		// Entries four to six are the opposites of the second, third and first choice. Choosing
		// Yellow, Green, Orange (0, 1, 2) gives opposites 3, 4 and 5, which stores exactly the
		// default scheme string.
		sb.append(colourValues[findRelColour(inx2)]).append(",");
		sb.append(colourValues[findRelColour(inx3)]).append(",");
		sb.append(colourValues[findRelColour(inx1)]);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("colscheme", sb.toString());
		editor.apply();
		Toast.makeText(this, R.string.colour_success_message, Toast.LENGTH_LONG).show();
		finish();
	}

	// Returns the index of the colour on the opposite face
	private int findRelColour(int inx) {
		int rel = 0;
		int[][] rels = {{0, 5}, {1, 3}, {2, 4}};
		for (int i = 0; i < rels.length; i++) {
			// For inx 2 the pair {2, 4} matches on its first slot and 4 is returned; each index 0
			// to 5 appears in exactly one pair.
			if (rels[i][0] == inx) {
				rel = rels[i][1];
				break;
			}
			if (rels[i][1] == inx) {
				rel = rels[i][0];
				break;
			}

		}
		return rel;
	}

	public void onCancelClick(View view) {
		finish();
	}
}
