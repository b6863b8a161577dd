/*
 * Lists the names of the user letter entries stored under "masks" and deletes an entry when its
 * row is tapped. A tap removes the part at the same index from the stored comma-separated string
 * and the row from the adapter, so the list and the store shrink together.
 */
package de.sysaro.memogenerator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Vector;

public class RemoveActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String maskList = prefs.getString("masks", "");

        ListView list = findViewById(R.id.remove_list);

        Vector<String> entries = new Vector<>();

        String[] splitted = maskList.split(",");

        for (String s : splitted) {
            if (s.length() > 1) {
                entries.add(s.split(":")[0]);
            }
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SharedPreferences.Editor editor = prefs.edit();

                // The string is re-read on each tap rather than taken from maskList, so earlier
                // removals made on this screen are already reflected. The tapped position indexes
                // the split parts directly, so rows and stored parts must stay in the same order.
                // Example: "A:x,B:y," at position 0 stores "B:y,".
                String[] parts = prefs.getString("masks", "").split(",");
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < parts.length; i++) {
                    if (i != position)
                        s.append(parts[i]).append(",");
                }
                editor.putString("masks", s.toString());
                editor.apply();
                // Removing the row keeps adapter positions aligned with the stored parts for the
                // next tap.
                adapter.remove(adapter.getItem(position));
            }
        });
    }
}
