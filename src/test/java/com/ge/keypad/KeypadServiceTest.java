/*
 * Tests KeypadService the way the framework drives it. Setup finds the service through the
 * manifest's input-method entry, binds it to the writer page's field, and builds and starts its
 * key area. Keys are tapped by their label and sent to onKey with their codes, as KeyboardView
 * would, and each test then reads the field's text. Text set directly on the field stands for text
 * already in the editor, which the controller has to deal with on the next key.
 */
package com.ge.keypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.ge.R;
import com.ge.app.MainActivity;
import com.ge.keypad.theme.ThemesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeypadServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private KeypadService service;
    private EditText field;
    /**
     * The same EditorInfo is given to startInput and onStartInputView, so both see one editor.
     */
    private EditorInfo editorInfo = new EditorInfo();

    /**
     * Binds the input method that the manifest registers to the writer page's field, as the
     * framework does when the field takes focus, and shows its key area.
     */
    @Before
    public void bindToTheWriterPage() throws Exception {
        // Takes the first service the manifest registers for the input-method action, so the test
        // fails if none is registered.
        ServiceInfo info = context.getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals(Manifest.permission.BIND_INPUT_METHOD, info.permission);
        assertEquals(R.xml.method, info.metaData.getInt(InputMethod.SERVICE_META_DATA));
        // Builds the class the manifest names, not KeypadService directly, so a wrong class name
        // in the manifest fails here.
        service = (KeypadService) Robolectric.buildService(Class.forName(info.name).asSubclass(KeypadService.class))
                .create().get();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_writer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        field = activity.findViewById(R.id.writerText);
        ((InputMethod) service.onCreateInputMethodInterface())
                .startInput(field.onCreateInputConnection(editorInfo), editorInfo);
        // This must come before onStartInputView, which paints keyboardView and would find it
        // null.
        service.onCreateInputView();
        service.onStartInputView(editorInfo, false);
    }

    /** Taps the key with this label on the key area. */
    private void tap(String... labels) {
        for (String label : labels) {
            Keyboard.Key found = null;
            // If two keys share a label, the last one in the key list is the one tapped.
            for (Keyboard.Key key : service.keyboardView.getKeyboard().getKeys()) {
                if (label.equals(String.valueOf(key.label))) {
                    found = key;
                }
            }
            if (found == null) {
                fail("no key " + label);
            }
            // codes[0] is the primary code that KeyboardView would pass to onKey for a tap.
            service.onKey(found.codes[0], found.codes);
        }
    }

    private String text() {
        return field.getText().toString();
    }

    @Test
    public void consonantTakesASignThatTheSameSignLengthens() {
        tap("క", "ి");
        assertEquals("కి", text());
        // Tapping the same sign again turns కి into కీ.
        tap("ి");
        assertEquals("కీ", text());
    }

    @Test
    public void danglingSignIsNotCommittedNorKeptBeforeAsciiKeys() {
        // A sign with no consonant before it writes nothing.
        tap("ి");
        assertEquals("", text());

        field.setText("ి");
        // Puts the cursor after the sign, so the next key works on it.
        field.setSelection(1);
        tap(",");
        assertEquals(",", text());
    }

    @Test
    public void deleteShortensALongSignThenRemovesSignsThenTheConsonant() {
        // క then ీ makes కీ, and delete shortens the long sign back to కి rather than removing it.
        tap("క", "ీ", "⌫");
        assertEquals("కి", text());

        // Typed keys keep one sign, so a second sign comes with text already there.
        field.setText("కుం");
        field.setSelection(3);
        // Each delete takes the last sign off first, and only the third delete removes the
        // consonant.
        tap("⌫");
        assertEquals("కు", text());
        tap("⌫");
        assertEquals("క", text());
        tap("⌫");
        assertEquals("", text());
    }

    @Test
    public void spaceThenASecondSpaceMakesAFullStop() {
        tap("క", "space");
        assertEquals("క ", text());
        tap("space");
        assertEquals("క. ", text());
    }

    @Test
    public void settingsKeyOpensTheSettingsPageInANewTask() {
        // ⚙ is the label of the key whose code is KEYCODE_SETTINGS.
        tap("⚙");

        Intent intent = shadowOf(service).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(intent.getBooleanExtra("open_settings_from_keyboard", false));
    }

    @Test
    public void keyAreaShowsTheThemeSavedByThemesActivity() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(ThemesActivity.THEME_COLOR, 0xFF263238).apply();

        // The saved colour only shows when the key area starts again, so onStartInputView is
        // called once more.
        service.onStartInputView(editorInfo, false);
        // setBackgroundColor gives the view a ColorDrawable, so its colour can be compared
        // directly.
        assertEquals(0xFF263238, ((ColorDrawable) service.keyboardView.getBackground()).getColor());
    }
}
