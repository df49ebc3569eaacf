/*
 * Builds its list in code, naming each row from theme_names. On a tap it stores the colour at the
 * same position of theme_colors under THEME_COLOR in the default preferences. KeypadService reads
 * that key each time its key area starts.
 */
package com.ge.keypad.theme;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ge.R;

/**
 * Lists the keyboard's themes. A tap saves the chosen theme's colour, which the keyboard paints its
 * key area with, and closes the screen.
 */
public class ThemesActivity extends AppCompatActivity {

    public static final String THEME_COLOR = "theme_color";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.theme_names)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes theme_colors, so it must list themes in the same order as
                // theme_names.
                int color = getResources().obtainTypedArray(R.array.theme_colors).getColor(position, 0);
                PreferenceManager.getDefaultSharedPreferences(ThemesActivity.this).edit()
                        .putInt(THEME_COLOR, color).apply();
                // Closing the screen returns the user to the screen that opened it.
                finish();
            }
        });
        setContentView(list);
    }
}
