/*
 * Shows the settings screen by replacing the window's content area with a new PrefsFragment each
 * time the activity is created.
 */
package de.sysaro.memogenerator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Settings screen; hosts PrefsFragment.
 */
public class EinstellungenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PrefsFragment()).commit();
    }
}
