/*
 * Lets the user choose custom edge and corner buffer positions with two number pickers and saves
 * them as "custom_edge_buffer" and "custom_corner_buffer". The pickers show 1 to 24 while the
 * preferences hold 0 to 23, so one is added on load and subtracted on save. Each picker change
 * updates a label naming the position from Printer's tables and switches the cube image to the
 * edge or corner diagram. MainActivity uses these values when the selected method index is -1.
 */
package de.sysaro.memogenerator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import rubiks.Printer;

public class CustomMethodActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_method);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A stored 0 shows as 1 in the picker, and with no saved value the first position is
        // preselected.
        int edgepref = prefs.getInt("custom_edge_buffer", 0)+1;
        int cornerpref = prefs.getInt("custom_corner_buffer", 0)+1;

        final NumberPicker edgenp = findViewById(R.id.edge_numpick);
        final NumberPicker cornernp = findViewById(R.id.corner_numpick);

        final ImageView cubeview = findViewById(R.id.custom_image_view);
        final TextView edgeview = findViewById(R.id.edge_numview);
        final TextView cornerview = findViewById(R.id.corner_numview);
        edgenp.setMinValue(1);
        edgenp.setMaxValue(24);
        cornernp.setMinValue(1);
        cornernp.setMaxValue(24);
        edgenp.setValue(edgepref);
        cornernp.setValue(cornerpref);
        // Printer.edgePositions is 0-based, so picker value 5 shows entry 4; the same offset
        // applies to the corner label and in both change listeners.
        edgeview.setText(String.valueOf(edgepref) + " - " + Printer.edgePositions[edgepref - 1]);
        cornerview.setText(String.valueOf(cornerpref) + " - " + Printer.cornerPositions[cornerpref - 1]);

        edgenp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                edgeview.setText(String.valueOf(newVal) + " - " + Printer.edgePositions[newVal - 1]);
                cubeview.setImageResource(R.drawable.flat_cube_edges);
            }
        });
        cornernp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                cornerview.setText(String.valueOf(newVal) + " - " + Printer.cornerPositions[newVal - 1]);
				cubeview.setImageResource(R.drawable.flat_cube_corners);
            }
        });

        Button cancel = findViewById(R.id.custom_cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves both preferences as they were.
                finish();
            }
        });
        Button save = findViewById(R.id.custom_save_button);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = prefs.edit();
                // Subtracting one turns picker value 24 back into the stored index 23, the form
                // MainActivity indexes with directly.
                editor.putInt("custom_edge_buffer", edgenp.getValue()-1);
                editor.putInt("custom_corner_buffer", cornernp.getValue()-1);
                editor.apply();
                finish();
            }
        });
    }
}
