/*
 * Shows a screen with two buttons, one that opens the system's input-method settings list and one
 * that shows the system's keyboard picker. The screen keeps no state, so the buttons can be tapped
 * in any order and as often as needed.
 */
package com.ge.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ge.R;

/**
 * Keyboard setup: enable the keyboard in the system's input-method settings, then switch to it.
 */
public class ActivationActivity extends AppCompatActivity {

    /**
     * Call this from another activity, such as the settings row, to open the setup screen.
     */
    public static void openSetup(Activity activity) {
        activity.startActivity(new Intent(activity, ActivationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
    }

    /**
     * The public signature taking a View fits a layout's onClick attribute; the tests reach it
     * through enableButton.
     */
    public void onEnableClick(View view) {
        startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    public void onSwitchClick(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
    }
}
