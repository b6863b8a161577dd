package de.sysaro.memogenerator;

import static de.sysaro.memogenerator.MainActivityTest.solve;
import static de.sysaro.memogenerator.MainActivityTest.text;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app with Robolectric as its host. It opens the activity that the
 * manifest names as launcher, as the phone would, types -Dscramble into the scramble field and
 * presses Solve, as a user would, then prints the main screen.
 * Run: mvn -q test -Dtest=AppLauncher -Dscramble="R U R' U'"
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends MainActivity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        solve(activity, System.getProperty("scramble", ""));

        System.out.println(text(activity, R.id.edge_method_view));
        System.out.println(text(activity, R.id.corner_method_view));
        System.out.println(text(activity, R.id.infoView));
        System.out.println("Edges:   " + text(activity, R.id.edgeView));
        System.out.println("Corners: " + text(activity, R.id.cornerView));
        boolean parity = activity.findViewById(R.id.parityView).getVisibility() == View.VISIBLE;
        System.out.println(parity ? text(activity, R.id.parityView) : "(no parity)");
    }
}
