/*
 * Drives MainActivity in Robolectric through its launcher intent and checks the page it shows
 * first, the tabs, the rows, the consent dialog and the banner. The helpers start and tap idle the
 * main looper after acting, so page changes and posted work are done before a test asserts.
 * Robolectric only records the activities that are started. Tests take the recorded intent with
 * nextStarted and, where the next screen matters, build that activity from it.
 */
package com.ge.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ge.R;
import com.ge.keypad.theme.ThemesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the activity the launcher starts, with the launcher's intent. */
    private MainActivity start() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.ge");
        // Fails early if the manifest's launcher activity is not MainActivity, since every other
        // test relies on start().
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    private MainActivity start(Intent intent) {
        // setup() runs create, start and resume in order, as a real launch does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted(MainActivity activity) {
        // Each call takes the next recorded intent off the queue, so a second tap's intent is read
        // by a second call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsOnWelcomePageWithTheBannerShown() {
        MainActivity activity = start();

        // The fragment field is read directly, which works because the test shares MainActivity's
        // package.
        assertEquals(WelcomeFragment.class, activity.fragment.getClass());
        assertNotNull(activity.findViewById(R.id.shareRow));
        LinearLayout banner = activity.findViewById(R.id.bannerAd);
        assertEquals(1f, banner.getAlpha(), 0f);
        assertEquals(1, banner.getChildCount());
        assertTrue(ShadowLog.getLogsForTag("VERSION").get(0).msg.startsWith("AdMob version:"));
    }

    @Test
    public void consentFormOpensOnlyWhileConsentIsUnknown() {
        start();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tabsReplaceThePageRowsReachItAndTheSoftKeyboardHides() {
        MainActivity activity = start();

        tap(activity, R.id.navigation_writer);
        assertEquals(WriterFragment.class, activity.fragment.getClass());
        EditText field = activity.findViewById(R.id.writerText);
        // Robolectric's activity reports the focus that it is given.
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);

        tap(activity, R.id.navigation_settings);
        // Changing the tab hides the keyboard opened on the writer page.
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(SettingsFragment.class, activity.fragment.getClass());
        // The settings page inflates its own layout, which has no share row.
        assertNull(activity.findViewById(R.id.shareRow));
        tap(activity, R.id.themeRow);
        // The theme row on the settings page opens the same screen it does on the welcome page.
        assertEquals(ThemesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        tap(activity, R.id.navigation_welcome);
        assertEquals(WelcomeFragment.class, activity.fragment.getClass());
        assertNotNull(activity.findViewById(R.id.shareRow));
    }

    @Test
    public void extraFromTheKeyboardOpensTheSettingsPageFirst() {
        MainActivity activity = start(new Intent(context, MainActivity.class)
                .putExtra("open_settings_from_keyboard", true));

        assertEquals(SettingsFragment.class, activity.fragment.getClass());
        assertNotNull(activity.findViewById(R.id.setupRow));
        // Other extras leave the welcome page first.
        activity = start(new Intent(context, MainActivity.class).putExtra("other", 1));
        assertEquals(WelcomeFragment.class, activity.fragment.getClass());
    }

    @Test
    public void themeRowOpensThemesWhereAPickIsSaved() {
        MainActivity activity = start();
        tap(activity, R.id.themeRow);
        // The intent MainActivity recorded is used to build ThemesActivity, as the system would.
        ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class, nextStarted(activity)).setup().get();

        // ThemesActivity sets a bare ListView as its content, so it is the content frame's only
        // child.
        ListView list = (ListView) ((ViewGroup) themes.findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 picks entry 1 of theme_colors, which the next assert expects to be
        // 0xFF263238.
        shadowOf(list).performItemClick(1);
        assertEquals(0xFF263238, PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(ThemesActivity.THEME_COLOR, 0));
        assertTrue(themes.isFinishing());
    }

    @Test
    public void setupRowOpensActivationWithItsTwoButtons() {
        MainActivity activity = start();
        tap(activity, R.id.setupRow);
        ActivationActivity setup = Robolectric.buildActivity(ActivationActivity.class, nextStarted(activity))
                .setup().get();

        setup.findViewById(R.id.enableButton).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(setup).getNextStartedActivity().getAction());
        // This click has no assert; the test only needs showInputMethodPicker to run without
        // throwing.
        setup.findViewById(R.id.switchButton).performClick();
    }

    @Test
    public void shareRowOpensTheFacebookAppOrElseTheWebPage() {
        MainActivity activity = start();
        // With no matching app installed, the row opens the web page address.
        tap(activity, R.id.shareRow);
        assertEquals("https://page.example/keyboard", nextStarted(activity).getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(context.getPackageManager()).installPackage(facebook);
        tap(activity, R.id.shareRow);
        assertTrue(nextStarted(activity).getDataString().startsWith("fb://page/"));
    }

    @Test
    public void finishRemovesTheBanner() {
        MainActivity activity = start();
        activity.finish();

        // After finish the banner layout holds no child, while a started activity holds one.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.bannerAd)).getChildCount());
    }
}
