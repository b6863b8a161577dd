/*
 * Turns a scramble into blindfold memo text for edges and corners. onResume loads all display and
 * solving settings from the default shared preferences into fields. onSolveClick applies the
 * scramble to a new Cube, runs EdgeSolver and CornerSolver from the configured buffers and formats
 * the result through Printer as letter pairs, colours or positions. The menu opens the settings
 * and about screens; returning from them runs onResume again, so new settings take effect before
 * the next solve. onScrambleClick fills the input with a generated scramble.
 */
package de.sysaro.memogenerator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Vector;

import rubiks.CornerSolver;
import rubiks.Cube;
import rubiks.EdgeSolver;
import rubiks.Printer;
import rubiks.Scrambler;

public class MainActivity extends AppCompatActivity {
    /**
     * First 24 characters of the letter scheme, used for edges.
     */
    private char[] edgeMask;
    /**
     * Remaining characters of the letter scheme, used for corners.
     */
    private char[] cornerMask;
    private boolean inLetterPairs;
    private boolean showParity;
    private boolean showCycles;
    private String memoMethod;
    /**
     * Hex colour codes split from the "colscheme" preference, in the order ColourActivity writes
     * them.
     */
    private String[] colScheme;
    private boolean clockwise;
    /**
     * Index into Cube.Letter.values() and Printer.edgePositions; cornerBuffer works the same way
     * for corners.
     */
    private int edgeBuffer;
    private int cornerBuffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception while loading, such as an unparsable colour or number, is caught below and
        // reported with a toast; fields assigned before the failure keep their new values.
        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String s = prefs.getString("preference_memo_colorpicker_list", "#0000ff");
            setMemoColor(s);
            TextView parityView = findViewById(R.id.parityView);
            String parcol = prefs.getString("preference_parity_colorpicker_list", "#ff0000");
            parityView.setTextColor(Color.parseColor(parcol));
            inLetterPairs = prefs.getBoolean("preference_memogap_checkbox", true);
            showParity = prefs.getBoolean("preference_show_parity_checkbox", true);
            showCycles = prefs.getBoolean("preference_show_cycle_checkbox", true);
            // Both masks come from the same string: a 48-character scheme splits into 24 edge and
            // 24 corner letters.
            edgeMask = prefs.getString("preference_letter_list", getString(R.string.speffz_scheme)).substring(0,24).toCharArray();
            cornerMask = prefs.getString("preference_letter_list", getString(R.string.speffz_scheme)).substring(24).toCharArray();
            memoMethod = prefs.getString("memo_method_list", "lt");
            int edgeMethodIndex = Integer.parseInt(prefs.getString("edge_method_list","2"));
            int cornerMethodIndex = Integer.parseInt(prefs.getString("corner_method_list","0"));
            String colourScheme = prefs.getString("colscheme", "#ffff00,#00ff00,#ff8000,#0000ff,#ff0000,#fffffe");
            colScheme = colourScheme.split(",");
            clockwise = prefs.getBoolean("clockwise", true);
            // A method index of -1 selects the custom buffer saved by CustomMethodActivity;
            // otherwise the method index itself is the buffer position.
            edgeBuffer = edgeMethodIndex == -1 ? prefs.getInt("custom_edge_buffer",0) : edgeMethodIndex;
            cornerBuffer = cornerMethodIndex == -1 ? prefs.getInt("custom_corner_buffer",0) : cornerMethodIndex;

            final TextView eMethView = findViewById(R.id.edge_method_view);
            final TextView cMethView = findViewById(R.id.corner_method_view);
            // The label is found by locating the method value in the values array and taking the
            // entry at the same index. A value missing from the array gives index -1, and the
            // resulting exception ends in the catch below.
            String eStr = getResources().getStringArray(R.array.entries_edge_methods)[Arrays.asList(getResources().getStringArray(R.array.values_edge_methods)).indexOf(String.valueOf(edgeMethodIndex))];
            String cStr  = getResources().getStringArray(R.array.entries_corner_methods)[Arrays.asList(getResources().getStringArray(R.array.values_corner_methods)).indexOf(String.valueOf(cornerMethodIndex))];
			eStr += ", Buffer: " + Printer.edgePositions[edgeBuffer];
			cStr += ", Buffer: " + Printer.cornerPositions[cornerBuffer];
            eMethView.setText(eStr);
            cMethView.setText(cStr);

            TextView infoView = findViewById( R.id.infoView);
            Vector<String> schemeNames;
            Vector<String> schemeMasks;
            switch (memoMethod){
                case "lt":
                    String masks = prefs.getString("masks", "");
                    // Built-in scheme names and masks are parallel arrays, and user schemes from
                    // "masks" are appended to both, so one index still pairs a name with its mask.
                    schemeNames = new Vector<>(Arrays.asList(getResources().getStringArray(R.array.entries_letter_preference)));
                    schemeMasks = new Vector<>(Arrays.asList(getResources().getStringArray(R.array.entryvalues_letter_preference)));
                    if(masks.length()>0){
                        // Each entry has the form name:letters, so splitting on the colon yields
                        // the name and the mask; empty pieces are skipped.
                        for (String mask : masks.split(",")) {
                            if (mask.length() > 0) {
                                schemeNames.add(mask.split(":")[0]);
                                schemeMasks.add(mask.split(":")[1]);
                            }
                        }
                    }
                    // If the current mask matches no scheme, the info text is left as it was.
                    int inx = schemeMasks.indexOf(String.valueOf(edgeMask)+String.valueOf(cornerMask));
                    if(inx>=0) {
                        String currentScheme = schemeNames.get(inx);
                        String str = getString(R.string.letter_scheme) + ": " + currentScheme;
                        infoView.setText(str);
                    }
                    break;
                default:
            }

            LinearLayout main = findViewById(R.id.MainLayout);
            TextView edgeView = findViewById(R.id.edgeView);
            TextView cornerView = findViewById(R.id.cornerView);
            edgeView.setTextSize(Float.parseFloat(prefs.getString("list_textsize", "22")));
            cornerView.setTextSize(Float.parseFloat(prefs.getString("list_textsize", "22")));
            // Colour memo uses a grey background; every other method uses white.
            if(memoMethod.equals("col")){
                main.setBackgroundColor(Color.GRAY);
            }
            else{
                main.setBackgroundColor(Color.WHITE);
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.preference_loading_error, Toast.LENGTH_LONG).show();
            Log.e("preferror","Fehlermeldung: "+e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings and about launch their activities; other items go to the superclass, whose
        // result is returned.
        boolean success=true;
        switch(item.getItemId()){
            case R.id.action_settings:
                Intent preferenceIntent = new Intent(this, EinstellungenActivity.class);
                startActivity(preferenceIntent);
                break;
            case R.id.action_about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            default:
                success = super.onOptionsItemSelected(item);
        }
        return success;
    }

    public void onSolveClick(View v) {
        final TextView edgeView = findViewById( R.id.edgeView);
        final TextView cornerView = findViewById( R.id.cornerView);
        final TextView parityView = findViewById( R.id.parityView);
        final EditText editTextScramble = findViewById( R.id.editText_scramble);

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextScramble.getWindowToken(), 0);
        Cube cub = new Cube();
        cub.move(editTextScramble.getText().toString());
        // Buffers become letters by position in Cube.Letter.values(), so buffer 0 is the first
        // letter. Both solvers get the same scrambled cube.
        Vector<Vector<Cube.Letter>> edgeMemo = EdgeSolver.solveEdges(cub, Cube.Letter.values()[edgeBuffer]);
        Vector<Vector<Cube.Letter>> cornerMemo = CornerSolver.solveCorners(cub, Cube.Letter.values()[cornerBuffer]);
        String strEdge;
        String strCorner;
        // Fields set in onResume pick the formatter; an unknown memo method shows "Error" in both
        // views.
        switch (memoMethod){
            case "lt":
                strEdge = Printer.printLetterPairs(edgeMemo, edgeMask, showCycles, inLetterPairs);
                strCorner = Printer.printLetterPairs(cornerMemo, cornerMask, showCycles, inLetterPairs);
                break;
            case "col":
                strEdge = Printer.printColours(edgeMemo, true, clockwise, colScheme, showCycles);
                strCorner = Printer.printColours(cornerMemo, false, clockwise, colScheme, showCycles);
                break;
            case "pos":
                strEdge = Printer.printPositions(edgeMemo, true, showCycles);
                strCorner = Printer.printPositions(cornerMemo, false, showCycles);
                break;
            default:
                strEdge= "Error";
                strCorner= "Error";
        }
        // Printer's output is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        edgeView.setText(Html.fromHtml(strEdge));
        cornerView.setText(Html.fromHtml(strCorner));
        // Parity counts only edge letters. For example, cycles of 3 and 4 letters give 7, which is
        // odd and shows the parity label when parity display is on.
        int cycleSize = 0;
        for (Vector<Cube.Letter> cycle : edgeMemo) {
            cycleSize += cycle.size();
        }
        if (showParity && cycleSize%2 != 0) {
            parityView.setVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE rather than GONE keeps the label's space in the layout, so the views below
            // do not shift.
            parityView.setVisibility(View.INVISIBLE);
        }
    }

    public void onScrambleClick(View v) {
        final EditText editTextScramble = findViewById( R.id.editText_scramble);
        // Only fills the field; solving waits for the solve button.
        editTextScramble.setText(Scrambler.generateScramble());
    }

    /**
     * Color.parseColor throws on an unparsable code; when called from onResume, that exception
     * lands in its catch.
     */
    private void setMemoColor(String farbe) {
        int colorCode = Color.parseColor(farbe);
        TextView edg = findViewById( R.id.edgeView);
        TextView cor = findViewById( R.id.cornerView);
        edg.setTextColor(colorCode);
        cor.setTextColor(colorCode);
    }
}
