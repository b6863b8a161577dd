/*
 * Builds the settings screen from R.xml.preferences and binds click handlers that either open the
 * editing activities or reset all settings. Settings live in the default SharedPreferences.
 * onResume reads them back each time the screen reappears, so changes made in the launched
 * activities show up on return. The letter list joins the built-in resource arrays with user
 * entries stored under "masks" as comma-separated name:value pairs. The own-buffer summary is
 * rebuilt from two stored indices.
 */
package de.sysaro.memogenerator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Vector;

import rubiks.Printer;

public class PrefsFragment extends PreferenceFragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // Each key must exist in R.xml.preferences, because findPreference returns null for an
        // unknown key and the listener call on the next line would then throw a
        // NullPointerException.
        Preference reset_button = findPreference("reset_preference");
        reset_button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // One listener serves both dialog buttons and tells them apart by which; the
                // negative button only lets the dialog close with nothing changed.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // clear() followed by apply() drops every key in the default
                                    // preferences, including "masks" and both custom buffer
                                    // indices, so user letters and the buffer choice fall back to
                                    // their defaults.
                                    editor.clear();
                                    editor.apply();
                                    Toast.makeText(getActivity(), R.string.toast_reset, Toast.LENGTH_LONG).show();
                                    // The settings activity is finished and started again so every
                                    // preference view is recreated from the now empty store
                                    // instead of keeping the old values on screen.
                                    getActivity().finish();
                                    startActivity(new Intent(getActivity(), EinstellungenActivity.class));
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:

                                break;
                        }
                    }
                };
                new AlertDialog.Builder(getActivity()).setMessage(R.string.yesno_message).setPositiveButton(R.string.positive_answer, dialogClickListener)
                        .setNegativeButton(R.string.negative_answer, dialogClickListener).show();

                // Returning true marks the click as handled.
                return true;
            }
        });

        Preference own_buffer_pref = findPreference("own_buffer_pref");
        own_buffer_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getActivity(), CustomMethodActivity.class));
                return true;
            }
        });

        Preference new_letter_button = findPreference("new_letter_pref_button");
        new_letter_button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getActivity(), LetterActivity.class));
                return true;
            }
        });

        Preference delete_letter_button = findPreference("delete_letter_pref_button");
        delete_letter_button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getActivity(), RemoveActivity.class));
                return true;
            }
        });

        Preference change_colour_button = findPreference("change_colour_preference");
        change_colour_button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getActivity(), ColourActivity.class));
                return true;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Entries are read here rather than in onCreate, so letters added in LetterActivity or
        // removed in RemoveActivity appear after returning.
        String maskList = prefs.getString("masks", "");
        Vector<String> entries = new Vector<>(Arrays.asList(getResources().getStringArray(R.array.entries_letter_preference)));
        Vector<String> entryValues = new Vector<>(Arrays.asList(getResources().getStringArray(R.array.entryvalues_letter_preference)));
        // Example: "A:x,B:y," splits into "A:x" and "B:y", since split drops the trailing empty
        // part; names A and B go to entries and x and y go to entryValues at matching positions.
        // An empty store yields one empty part, which the length check skips. Each kept part needs
        // a ':' because index 1 is read.
        String[] splitted = maskList.split(",");
        for (String s : splitted) {
            if (s.length() > 1) {
                entries.add(s.split(":")[0]);
                entryValues.add(s.split(":")[1]);
            }
        }
        ListPreference listPref = (ListPreference) findPreference("preference_letter_list");
        // Entries and values must keep the same length and order, as ListPreference pairs them by
        // index.
        listPref.setEntries(entries.toArray(new CharSequence[entries.size()]));
        listPref.setEntryValues(entryValues.toArray(new CharSequence[entryValues.size()]));

        Preference custom = findPreference("own_buffer_pref");
        // The stored values are 0-based indices into the Printer arrays. The default 0 therefore
        // shows the first position. Stored values must stay within the array bounds.
        int edgepref = prefs.getInt("custom_edge_buffer", 0);
        int cornerpref = prefs.getInt("custom_corner_buffer", 0);
        custom.setSummary("Edges: " + Printer.edgePositions[edgepref] + ", Corners: " + Printer.cornerPositions[cornerpref]);
    }
}
