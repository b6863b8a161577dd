/*
 * Walks the settings screens the way a user reaches them. Each test clicks the main screen's
 * settings menu item, builds the started EinstellungenActivity, takes its PrefsFragment and fires
 * a preference's click listener to open the sub-screen under test. Results are checked in the
 * default shared preferences. Where the effect matters, they are also checked on the main screen
 * after a pause and resume makes it reload them. The main controller is reused by every screen
 * opened from it, so the intents its clicks record are consumed in order by open.
 */
package de.sysaro.memogenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the screens it opens, reached from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The 48 letters split into 24 edge letters followed by 24 corner letters. Stored schemes are
     * written as name, colon, letters and a trailing comma.
     */
    private static final String MINE = "abcdefghijklmnopqrstuvwxABCDEFGHIJKLMNOPQRSTUVWX";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * The controller is already set up, so the helpers can click its menu items straight away.
     */
    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

    /** Opens the screen that the last click started, as Android would. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Pops the intent the last click recorded and checks that it targets the expected class.
        // It then builds that activity with the same intent, so any extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private PrefsFragment settings() {
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        EinstellungenActivity activity = open(main.get(), EinstellungenActivity.class);
        // The settings activity places its fragment in android.R.id.content, so the fragment is
        // found by that container id.
        return (PrefsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private <T extends Activity> T openFromSettings(String key, Class<T> type) {
        PrefsFragment fragment = settings();
        Preference button = fragment.findPreference(key);
        // This calls the same listener a tap on the entry runs; a key whose preference has no
        // listener would throw NullPointerException.
        button.getOnPreferenceClickListener().onPreferenceClick(button);
        return open(fragment.getActivity(), type);
    }

    /** Clicks the button that shows the given label. */
    private static void press(Activity activity, int label) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is case-insensitive containment of the label, and the first match is clicked; a
        // label shown nowhere throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private String mainText(int id) {
        // Pausing and resuming first makes the main screen re-read any preferences changed since
        // it was last shown.
        main.pause().resume();
        return MainActivityTest.text(main.get(), id);
    }

    @Test
    public void settingsListEverySettingAndChangesShowOnReturn() {
        // These values are seeded before settings open: one custom scheme named Mine, and buffer
        // indices 2 for edges and 1 for corners, which the buffer summary shows as UR and UBR.
        prefs.edit().putString("masks", "Mine:" + MINE + ",").putInt("custom_edge_buffer", 2).putInt("custom_corner_buffer", 1).apply();
        PrefsFragment fragment = settings();
        for (String key : new String[]{"memo_method_list", "edge_method_list", "corner_method_list", "own_buffer_pref",
                "preference_letter_list", "new_letter_pref_button", "delete_letter_pref_button", "change_colour_preference",
                "preference_memogap_checkbox", "preference_show_parity_checkbox", "preference_show_cycle_checkbox", "clockwise",
                "preference_memo_colorpicker_list", "preference_parity_colorpicker_list", "list_textsize", "reset_preference"}) {
            // Passing the key as the message names the missing preference when the check fails.
            assertNotNull(key, fragment.findPreference(key));
        }
        ListPreference letters = (ListPreference) fragment.findPreference("preference_letter_list");
        // The built-in Speffz comes first, followed by each stored scheme under its name.
        assertArrayEquals(new CharSequence[]{"Speffz", "Mine"}, letters.getEntries());
        assertEquals("Edges: UR, Corners: UBR", fragment.findPreference("own_buffer_pref").getSummary().toString());

        ((ListPreference) fragment.findPreference("edge_method_list")).setValue("-1");
        // Setting the value through the ListPreference stores it, so after resuming the main
        // screen shows the custom method with edge index 2 as UR.
        assertEquals("Custom, Buffer: UR", mainText(R.id.edge_method_view));
    }

    @Test
    public void resetAsksFirstThenClearsAndReopens() {
        // This value is stored first so the test can show that cancelling the dialog keeps it and
        // confirming clears it.
        prefs.edit().putString("memo_method_list", "pos").apply();
        PrefsFragment fragment = settings();
        Preference reset = fragment.findPreference("reset_preference");
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog button's click is handled through a message posted to the main looper, so
        // idling runs it before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pos", prefs.getString("memo_method_list", null));

        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming clears every stored preference, shows the reset toast and finishes the
        // settings screen. The screen also starts a fresh copy of itself, which the open call
        // below checks.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(context.getString(R.string.toast_reset), ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.getActivity().isFinishing());
        open(fragment.getActivity(), EinstellungenActivity.class);
    }

    @Test
    public void customBuffersAreSavedOnlyBySaveAndUsedByCustomMethods() {
        CustomMethodActivity custom = openFromSettings("own_buffer_pref", CustomMethodActivity.class);
        // With no custom buffer stored, the edge label shows picker value 1 as UB.
        assertEquals("1 - UB", ((TextView) custom.findViewById(R.id.edge_numview)).getText().toString());
        ((NumberPicker) custom.findViewById(R.id.edge_numpick)).setValue(5);
        ((NumberPicker) custom.findViewById(R.id.corner_numpick)).setValue(4);
        custom.findViewById(R.id.custom_cancel_button).performClick();
        // Cancel writes nothing, so the key is still absent.
        assertFalse(prefs.contains("custom_edge_buffer"));

        custom = openFromSettings("own_buffer_pref", CustomMethodActivity.class);
        ((NumberPicker) custom.findViewById(R.id.edge_numpick)).setValue(5);
        ((NumberPicker) custom.findViewById(R.id.corner_numpick)).setValue(4);
        custom.findViewById(R.id.custom_save_button).performClick();
        assertTrue(custom.isFinishing());
        // Save stores each picker value minus one: edge picker 5 becomes index 4 and corner picker
        // 4 becomes 3.
        assertEquals(4, prefs.getInt("custom_edge_buffer", -1));
        assertEquals(3, prefs.getInt("custom_corner_buffer", -1));

        prefs.edit().putString("edge_method_list", "-1").putString("corner_method_list", "-1").putString("memo_method_list", "pos").apply();
        // Once both methods are set to custom (-1), stored edge index 4 shows as FU and corner
        // index 3 as URF.
        assertEquals("Custom, Buffer: FU", mainText(R.id.edge_method_view));
        assertEquals("Custom, Buffer: URF", mainText(R.id.corner_method_view));
        MainActivityTest.solve(main.get(), "U");
        // With FU as the edge buffer, a single U turn yields 3 edge targets, printed as positions.
        assertEquals("(RU BU LU)", MainActivityTest.text(main.get(), R.id.edgeView));
    }

    @Test
    public void newLetterSchemeIsCheckedStoredAndUsed() {
        LetterActivity letter = openFromSettings("new_letter_pref_button", LetterActivity.class);
        EditText name = letter.findViewById(R.id.editText_letter_name);
        EditText edges = letter.findViewById(R.id.editText_letter_edges);
        EditText corners = letter.findViewById(R.id.editText_letter_corners);
        // The corner field starts disabled and turns on, together with its label, once the edge
        // field holds 24 letters.
        assertFalse(corners.isEnabled());
        edges.setText(MINE.substring(0, 24));
        assertTrue(corners.isEnabled() && letter.findViewById(R.id.corner_letter_view).isEnabled());
        // Only 23 corner letters are entered, one short, so the third save below fails the count
        // check.
        corners.setText(MINE.substring(24, 47));

        press(letter, R.string.save);
        // An empty name is rejected first, then a name with disallowed characters such as My:1,
        // then a wrong letter count; each failure shows its own toast.
        assertEquals(context.getString(R.string.letter_error_name), ShadowToast.getTextOfLatestToast());
        name.setText("My:1");
        press(letter, R.string.save);
        assertEquals(context.getString(R.string.letter_error_char), ShadowToast.getTextOfLatestToast());
        name.setText("Mine");
        press(letter, R.string.save);
        assertEquals(context.getString(R.string.letter_error_message_amount), ShadowToast.getTextOfLatestToast());
        // None of the failed saves wrote the masks preference.
        assertFalse(prefs.contains("masks"));

        corners.setText(MINE.substring(24));
        press(letter, R.string.save);
        assertEquals(context.getString(R.string.letter_success_message), ShadowToast.getTextOfLatestToast());
        // With all 24 corner letters the save succeeds, and the scheme is stored in upper case as
        // name, colon, letters and a comma.
        assertEquals("Mine:" + MINE.toUpperCase() + ",", prefs.getString("masks", null));

        ListPreference list = (ListPreference) settings().findPreference("preference_letter_list");
        assertArrayEquals(new CharSequence[]{"Speffz", "Mine"}, list.getEntries());
        // The second entry value selects the new scheme, read from the list rather than written
        // out by hand.
        list.setValue(list.getEntryValues()[1].toString());
        assertEquals("Letter scheme: Mine", mainText(R.id.infoView));
        MainActivityTest.solve(main.get(), "R U R' U'");
        // The same scramble that gave (JA) with Speffz prints its two edge targets as GA with
        // Mine's letters.
        assertEquals("(GA)", MainActivityTest.text(main.get(), R.id.edgeView));
    }

    @Test
    public void removeDeletesTheTappedScheme() {
        prefs.edit().putString("masks", "One:" + MINE + ",Two:" + MINE + ",").apply();
        RemoveActivity remove = openFromSettings("delete_letter_pref_button", RemoveActivity.class);
        ListView list = remove.findViewById(R.id.remove_list);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Tapping row 0 removes the first scheme, One, from masks, leaving only Two's entry.
        assertEquals("Two:" + MINE + ",", prefs.getString("masks", null));
        assertEquals("Two", list.getAdapter().getItem(0));
        // The list refreshes at once, so Two moves to row 0 and one row remains.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void faceColoursStoreTheirOppositesAndColourTheMemo() {
        ColourActivity colour = openFromSettings("change_colour_preference", ColourActivity.class);
        ((Spinner) colour.findViewById(R.id.spinner1)).setSelection(1);
        press(colour, R.string.cancel);
        // Changing a spinner and then cancelling writes no colour scheme.
        assertFalse(prefs.contains("colscheme"));

        colour = openFromSettings("change_colour_preference", ColourActivity.class);
        ((Spinner) colour.findViewById(R.id.spinner1)).setSelection(1);
        ((Spinner) colour.findViewById(R.id.spinner2)).setSelection(4);
        ((Spinner) colour.findViewById(R.id.spinner3)).setSelection(5);
        press(colour, R.string.save);
        assertEquals(context.getString(R.string.colour_success_message), ShadowToast.getTextOfLatestToast());
        // Three spinners set three face colours, yet six colours are stored, so the test expects
        // each chosen face's opposite to be filled in as well.
        assertEquals("#00ff00,#ff0000,#fffffe,#ff8000,#ffff00,#0000ff", prefs.getString("colscheme", null));
        // Reopening the screen restores spinner1 to the saved choice, index 1.
        assertEquals(1, ((Spinner) openFromSettings("change_colour_preference", ColourActivity.class)
                .findViewById(R.id.spinner1)).getSelectedItemPosition());

        prefs.edit().putString("memo_method_list", "col").apply();
        main.pause().resume();
        // The colour memo of the same scramble now uses the saved scheme, so the first edge
        // target's stickers differ from the default green and orange.
        MainActivityTest.solve(main.get(), "R U R' U'");
        Spanned memo = (Spanned) ((TextView) main.get().findViewById(R.id.edgeView)).getText();
        ForegroundColorSpan[] spans = memo.getSpans(0, memo.length(), ForegroundColorSpan.class);
        // FR: front is now red, right white.
        assertEquals(Color.parseColor("#ff0000"), spans[0].getForegroundColor());
        assertEquals(Color.parseColor("#fffffe"), spans[1].getForegroundColor());
    }
}
