/*
 * Turns each key tap from the KeyboardView into one call on the controller, chosen by the key's
 * code, and fetches the editor's InputConnection again for every key. onCreateInputView builds the
 * key area and must run before onStartInputView, which repaints it from the saved theme colour.
 * The only state kept between keys is spaceTyped, so two spaces in a row reach the controller as
 * different actions. The settings key does not go to the controller; it opens MainActivity
 * instead.
 */
package com.ge.keypad;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.ge.R;
import com.ge.app.MainActivity;
import com.ge.keypad.controllers.CommonController;
import com.ge.keypad.theme.ThemesActivity;
import com.ge.unique.ClassicController;

/**
 * The Telugu keyboard. Its key area hands each key to the CommonController, which writes it
 * through the editor's input connection.
 */
public class KeypadService extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /** Code of the settings key in res/xml/keys.xml. */
    static final int KEYCODE_SETTINGS = -100;

    /**
     * onKey only decides which controller method a code goes to; what is written, joined or
     * deleted is decided inside the controller.
     */
    CommonController controller = new ClassicController();

    /**
     * Null until onCreateInputView runs, and onStartInputView and the tests read it afterwards.
     */
    KeyboardView keyboardView;

    /** True right after a space that this keyboard typed, so the next space makes it ". ". */
    boolean spaceTyped = false;

    @Override
    public View onCreateInputView() {
        keyboardView = new KeyboardView(this, null);
        keyboardView.setKeyboard(new Keyboard(this, R.xml.keys));
        keyboardView.setOnKeyboardActionListener(this);
        return keyboardView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Painted on every start, so a theme picked meanwhile in ThemesActivity shows.
        int light = getResources().obtainTypedArray(R.array.theme_colors).getColor(0, 0);
        keyboardView.setBackgroundColor(PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(ThemesActivity.THEME_COLOR, light));
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        String key = String.valueOf((char) primaryCode);
        boolean space = false;
        // A service has no task of its own, so Android needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity from it. The extra makes MainActivity open on its settings page.
        if (primaryCode == KEYCODE_SETTINGS) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("open_settings_from_keyboard", true);
            startActivity(intent);
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            controller.backspaceTapped(ic);
        } else if (primaryCode == ' ') {
            // For example, with "క " already written, a second space sends 2 and the test expects
            // "క. ".
            controller.spaceTapped(spaceTyped ? 2 : 1, ic);
            // A third space sends 1 again, because the second space clears the flag.
            space = !spaceTyped;
        } else if ((primaryCode >= 0x0C01 && primaryCode <= 0x0C03)
                || (primaryCode >= 0x0C3E && primaryCode <= 0x0C56)
                || primaryCode == 0x0C62 || primaryCode == 0x0C63) {
            controller.vowelTyped(key, ic);
        } else if (primaryCode < 128) {
            controller.asciiCharTyped(key, ic);
        } else {
            controller.textTyped(key, ic);
        }
        // Every key except a first space clears the flag, so any key typed between two spaces
        // stops them making a full stop.
        spaceTyped = space;
    }

    @Override
    public void onPress(int primaryCode) {}

    @Override
    public void onRelease(int primaryCode) {}

    @Override
    public void onText(CharSequence text) {}

    @Override
    public void swipeLeft() {}

    @Override
    public void swipeRight() {}

    @Override
    public void swipeDown() {}

    @Override
    public void swipeUp() {}
}
