/*
 * Drives the main screen under Robolectric as a user would. Each test builds MainActivity, types a
 * scramble, clicks Solve and then reads the text views that hold the memo, the parity mark and the
 * method labels. Settings are written straight into the default shared preferences. A pause and
 * resume of the same controller makes the screen read them again before the next solve. The static
 * text and solve helpers are shared with AppLauncher and SettingsTest.
 */
package de.sysaro.memogenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These are the preferences the app reads, so writing here lets a test choose settings without
     * opening the settings screen.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * There is one controller per test instance, and later pause().resume() calls reuse the same
     * activity, so views found earlier stay valid.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private MainActivity start() {
        // setup() runs create, start and resume, so the returned activity already has its layout
        // and options menu ready for clicks.
        return controller.setup().get();
    }

    static String text(MainActivity activity, int id) {
        // Any view is read as a TextView, which also covers the EditText scramble field; a view of
        // another type would throw ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void solve(MainActivity activity, String scramble) {
        ((EditText) activity.findViewById(R.id.editText_scramble)).setText(scramble);
        // The click runs the Solve listener synchronously, so callers can read the memo views
        // right after this returns.
        activity.findViewById(R.id.button_solve).performClick();
    }

    private static boolean parityShown(MainActivity activity) {
        // Only VISIBLE counts as shown; after a parity-free solve the mark is INVISIBLE, as the
        // first solve test checks.
        return activity.findViewById(R.id.parityView).getVisibility() == View.VISIBLE;
    }

    @Test
    public void launcherStartsTheMainScreen() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must resolve to MainActivity, the same screen AppLauncher
        // opens.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void solveShowsLetterMemoAndParity() {
        MainActivity activity = start();
        // With the default Speffz letters this gives 2 edge targets, J and A, and 4 corner
        // targets, B, C, K and J. Both counts are even, so no parity mark is shown.
        solve(activity, "R U R' U'");
        assertEquals("(JA)", text(activity, R.id.edgeView));
        assertEquals("(B)(C KJ)", text(activity, R.id.cornerView));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.parityView).getVisibility());
        // A single R gives 3 edge targets, J, V and T, an odd count, so the parity mark appears.
        solve(activity, "R");
        assertEquals("(JV T)", text(activity, R.id.edgeView));
        assertTrue(parityShown(activity));
        // An empty scramble leaves the cube solved, so both memo views are cleared and the mark is
        // hidden again, even though the previous solve had shown them.
        solve(activity, "");
        assertEquals("", text(activity, R.id.edgeView));
        assertEquals("", text(activity, R.id.cornerView));
        assertTrue(!parityShown(activity));
        // Unknown moves are skipped; the parity mark can be switched off.
        prefs.edit().putBoolean("preference_show_parity_checkbox", false).apply();
        // The screen is cycled through pause and resume so that it reads the changed preference
        // before the next solve.
        controller.pause().resume();
        solve(activity, "R Q");
        // Q is dropped, so the memo matches plain R; those 3 targets would show parity, but the
        // mark stays hidden.
        assertEquals("(JV T)", text(activity, R.id.edgeView));
        assertTrue(!parityShown(activity));
    }

    @Test
    public void solveShowsColoursOrPositions() {
        // The method is stored before start(), so the screen picks it up on its first resume.
        prefs.edit().putString("memo_method_list", "col").apply();
        MainActivity activity = start();
        solve(activity, "R U R' U'");
        // Colour mode gives the main layout a grey background, and position mode below sets it
        // back to white.
        assertEquals(Color.GRAY, ((ColorDrawable) activity.findViewById(R.id.MainLayout).getBackground()).getColor());
        Spanned edges = (Spanned) ((TextView) activity.findViewById(R.id.edgeView)).getText();
        // Each sticker becomes one square character in its own coloured span, two per edge target,
        // with the targets comma-separated inside the cycle brackets.
        assertEquals("(\u25A0\u25A0, \u25A0\u25A0)", edges.toString());
        // The assertions take the spans in text order: 0 and 1 are the first target's stickers,
        // and 2 and 3 are the second's.
        ForegroundColorSpan[] spans = edges.getSpans(0, edges.length(), ForegroundColorSpan.class);
        // FR: green front, orange right; UB: yellow up, blue back.
        assertEquals(Color.parseColor("#00ff00"), spans[0].getForegroundColor());
        assertEquals(Color.parseColor("#ff8000"), spans[1].getForegroundColor());
        assertEquals(Color.parseColor("#ffff00"), spans[2].getForegroundColor());
        assertEquals(Color.parseColor("#0000ff"), spans[3].getForegroundColor());

        prefs.edit().putString("memo_method_list", "pos").apply();
        controller.pause().resume();
        // The same cycles are written as face names, two per edge and three per corner, with the
        // letter view's brackets and spacing kept: (B)(C KJ) becomes (UBR)(URF FRD FUR).
        solve(activity, "R U R' U'");
        assertEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.MainLayout).getBackground()).getColor());
        assertEquals("(FR UB)", text(activity, R.id.edgeView));
        assertEquals("(UBR)(URF FRD FUR)", text(activity, R.id.cornerView));
    }

    @Test
    public void scrambleButtonFillsASolvableScramble() {
        MainActivity activity = start();
        activity.findViewById(R.id.button_scramble).performClick();
        String scramble = text(activity, R.id.editText_scramble);
        // The button fills the field with a generated scramble, and 20 space-separated tokens
        // match Scrambler's 20 turns.
        assertEquals(20, scramble.split(" ").length);
        activity.findViewById(R.id.button_solve).performClick();
        // A random 20-turn scramble is expected to leave some piece unsolved, so at least one memo
        // view must be non-empty.
        assertTrue(text(activity, R.id.edgeView).length() + text(activity, R.id.cornerView).length() > 0);
    }

    @Test
    public void resumeShowsTheSettings() {
        MainActivity activity = start();
        // On first launch the screen shows Old Pochmann with buffers UR and ULB, Speffz letters,
        // blue memo text and red parity text.
        assertEquals("Old Pochmann, Buffer: UR", text(activity, R.id.edge_method_view));
        assertEquals("Old Pochmann, Buffer: ULB", text(activity, R.id.corner_method_view));
        assertEquals("Letter scheme: Speffz", text(activity, R.id.infoView));
        TextView edges = activity.findViewById(R.id.edgeView);
        assertEquals(Color.BLUE, edges.getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.parityView)).getCurrentTextColor());

        // Edge method -1 selects the custom method with stored buffer index 20, shown as DF. The
        // text size is stored as a string in sp, and the colour as a hex string.
        prefs.edit().putString("edge_method_list", "-1").putInt("custom_edge_buffer", 20)
                .putString("list_textsize", "30").putString("preference_memo_colorpicker_list", "#008000").apply();
        controller.pause().resume();
        assertEquals("Custom, Buffer: DF", text(activity, R.id.edge_method_view));
        // getTextSize returns pixels, so dividing by scaledDensity recovers the 30 sp that was
        // stored.
        assertEquals(30f, edges.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(Color.parseColor("#008000"), edges.getCurrentTextColor());

        prefs.edit().putString("corner_method_list", "5").apply();
        controller.pause().resume();
        // Corner method 5 is a value the screen cannot load, so resuming shows the loading-error
        // toast.
        assertEquals(context.getString(R.string.preference_loading_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensSettingsAndAbout() {
        MainActivity activity = start();
        // Under Robolectric a menu click only records the started intent, and
        // getNextStartedActivity pops it, so each check reads the intent of the click just before.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(EinstellungenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // The recorded About intent is built into a real activity to check that its layout shows
        // the app name and the about text exactly once each.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        for (int shown : new int[]{R.string.app_name, R.string.about_text}) {
            ArrayList<View> found = new ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(found, context.getString(shown), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
        }
    }
}
