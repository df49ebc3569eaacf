/*
 * Runs the app's main screen: a bottom navigation bar that swaps one of three pages into
 * frame_layout, plus a banner ad container. onCreate sets the navigation listener, initializes
 * GoogleAds, requests a banner ad and a consent update, then opens a first page. When launched
 * with the open_settings_from_keyboard extra set, it requests an interstitial and opens settings;
 * otherwise it opens the welcome page. Each open*Page method stores its new fragment in the shared
 * fragment field, and onRowClick forwards clicked view ids to that fragment.
 */
package com.ge.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.ge.R;
import com.ge.geappi.admob.GoogleAds;
import com.ge.geappi.admob.GoogleAdsOptions;
import com.ge.geappi.common.GECompletion;
import com.ge.geappi.readme.ReadMe;

public class MainActivity extends AppCompatActivity {

    /**
     * Read from the launching intent in onCreate. It is true only when the
     * open_settings_from_keyboard extra is true, and then settings is opened instead of the
     * welcome page.
     */
    boolean fromKB = false;

    /**
     * Holds the page most recently opened by an open*Page method. It stays null until onCreate
     * opens the first page, which is why onRowClick checks it.
     */
    FragmentClickable fragment;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // An item id outside these cases changes no page, but the keyboard is still hidden and
            // the tap is still reported as handled.
            switch (item.getItemId()) {
                case R.id.navigation_welcome:
                    openWelcomePage();
                    break;
                case R.id.navigation_writer:
                    openWriterPage();
                    break;
                case R.id.navigation_settings:
                    openSettingsPage();
                    break;
            }

            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = MainActivity.this.getCurrentFocus();
            // With no focused view there is no window token to pass, so hiding the keyboard is
            // skipped.
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Returning true tells the navigation view to show the tapped item as selected.
            return true;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        Log.d("VERSION", "AdMob version:" + ReadMe.getVersion());
        GoogleAds.initialize(this,
                new GoogleAdsOptions(
                        "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1",
                        "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2",
                        "https://privacy.example/policy",
                        10,
                        true
                )
        );

        LinearLayout bannerLayout = findViewById(R.id.bannerAd);
        // The container starts nearly transparent and becomes fully opaque only when showBannerAd
        // reports success, so a failed load leaves it faint.
        bannerLayout.setAlpha(0.1F);

        try {
            GoogleAds.showBannerAd(this, bannerLayout, new GECompletion() {
                @Override
                public void completedWith(GECompletionStatus status) {
                    if (status == GECompletionStatus.success) {
                        LinearLayout ll = findViewById(R.id.bannerAd);
                        ll.setAlpha(1);
                    }
                }
            });
        } catch (IllegalStateException e) {
            // The exception is only printed, so onCreate goes on to the consent update and page
            // setup.
            e.printStackTrace();
        }

        GoogleAds.updateConsentForPersonalizeAds(this, new GECompletion() {
            @Override
            public void completedWith(GECompletionStatus status) {
                // Only an unknown consent status opens the consent form.
                if (status == GECompletionStatus.unknown) {
                    GoogleAds.openConsentForm(getActivity(), new GECompletion() {});
                }
            }
        });

        // Check whether the settings page was requested from the keyboard
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and fromKB then keeps its
        // default of false.
        if (extras != null) {
            fromKB = extras.getBoolean("open_settings_from_keyboard");
        }

        if (fromKB) {
            GoogleAds.showInterstitialAd(this.getApplicationContext(), new GECompletion() {});
            openSettingsPage();
        } else {
            // Show the welcome fragment
            openWelcomePage();
        }
    }

    @Override
    public void finish() {
        LinearLayout bannerLayout = findViewById(R.id.bannerAd);
        // Empties the banner container of the views showBannerAd placed in it before the activity
        // finishes.
        bannerLayout.removeAllViews();
        super.finish();
    }

    /**
     * Passes the clicked view's id to the current page's onClick. Clicks that arrive before any
     * page is open are ignored.
     */
    public void onRowClick(View view) {
        if (fragment != null) {
            fragment.onClick(view.getId());
        }
    }

    /**
     * The field is set before commit, and commit applies the replace later, so row clicks already
     * go to the new page. None of the three page methods adds to the back stack, so Back does not
     * step between pages.
     */
    void openWelcomePage() {
        WelcomeFragment welcomeFragment = new WelcomeFragment();
        this.fragment = welcomeFragment;
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, welcomeFragment);
        fragmentTransaction.commit();
    }

    void openWriterPage() {
        WriterFragment writerFragment = new WriterFragment();
        this.fragment = writerFragment;
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, writerFragment);
        fragmentTransaction.commit();
    }

    void openSettingsPage() {
        SettingsFragment settingsFragment = new SettingsFragment();
        this.fragment = settingsFragment;
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, settingsFragment);
        fragmentTransaction.commit();
    }

    /**
     * Lets the anonymous callbacks in onCreate reach this activity, because inside them this is
     * the callback object.
     */
    private MainActivity getActivity() {
        return this;
    }

}
