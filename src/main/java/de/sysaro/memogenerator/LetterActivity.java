/*
 * Collects a custom letter scheme and appends it to the "masks" preference: a name, 24 edge
 * letters and 24 corner letters. Text watchers keep the corner field disabled until the edge field
 * holds at least 24 characters, and hide the keyboard once a field reaches that length. Focus
 * listeners switch the cube image between the edge and corner diagrams. onSaveClick validates the
 * input and appends an entry of the form name:EDGESCORNERS followed by a comma, which MainActivity
 * splits first on commas and then on colons.
 */
package de.sysaro.memogenerator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class LetterActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);

        final EditText edgeBox = findViewById( R.id.editText_letter_edges);
        final EditText cornerBox = findViewById( R.id.editText_letter_corners);
        final TextView cornerView = findViewById( R.id.corner_letter_view);
        final ImageView cubeView = findViewById( R.id.letter_image_view);
        edgeBox.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so deleting back below 24 edge letters disables the
                // corner field and its label again.
                if (s.length()>=24) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edgeBox.getWindowToken(), 0);
                    cornerBox.setEnabled(true);
                    cornerView.setEnabled(true);
                }
                else{
                    cornerBox.setEnabled(false);
                    cornerView.setEnabled(false);
                }
            }
        });
        cornerBox.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Reaching 24 corner letters only hides the keyboard; nothing is enabled or
                // disabled here.
                if (s.length()>=24) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edgeBox.getWindowToken(), 0);
                }
            }
        });
        edgeBox.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    cubeView.setImageResource(R.drawable.flat_cube_edges);
                }
            }
        });
        cornerBox.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    cubeView.setImageResource(R.drawable.flat_cube_corners);
                }
            }
        });
    }

    public void onSaveClick(View v) {
        final EditText edgeBox = findViewById(R.id.editText_letter_edges);
        final EditText cornerBox = findViewById(R.id.editText_letter_corners);
        final EditText nameBox = findViewById( R.id.editText_letter_name);

        // Checks run in order and only the first failing one shows a message: empty name, then a
        // colon or comma anywhere, then a length other than exactly 24 in either letter field.
        if(nameBox.length() == 0){
            Toast.makeText(this, R.string.letter_error_name, Toast.LENGTH_LONG).show();
        }
        else if((nameBox.getText().toString()+edgeBox.getText().toString()+cornerBox.getText().toString()).contains(":") ||
                (nameBox.getText().toString()+edgeBox.getText().toString()+cornerBox.getText().toString()).contains(","))
        {
            Toast.makeText(this, R.string.letter_error_char, Toast.LENGTH_LONG).show();
        }
        else if(edgeBox.length() != 24 || cornerBox.length() != 24){
            Toast.makeText(this, R.string.letter_error_message_amount, Toast.LENGTH_LONG).show();
        }
        else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            // Existing entries are kept and the new one is appended; saving the same name twice
            // adds a second entry.
            String s = prefs.getString("masks", "");
            s += nameBox.getText();
            s += ":";
            // Letters are uppercased but the name is stored as typed. For name "Mine" the entry is
            // "Mine:" plus 48 uppercase letters plus a trailing ",".
            s += edgeBox.getText().toString().toUpperCase();
            s += cornerBox.getText().toString().toUpperCase();
            s += ",";
            editor.putString("masks", s);
            editor.apply();
            Toast.makeText(this, R.string.letter_success_message, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public void onCancelClick(View v) {
        // Cancel discards the input without touching preferences.
        finish();
    }
}
