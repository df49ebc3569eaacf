/*
 * Shows the welcome layout and acts on its theme, setup and share rows, whose ids the hosting
 * activity passes to onClick. The theme and setup rows first request an interstitial ad and then
 * navigate inside its completion callback. The share row opens an external page link, and any
 * other id is ignored.
 */
package com.ge.app;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ge.R;
import com.ge.geappi.admob.GoogleAds;
import com.ge.geappi.common.GECompletion;
import com.ge.keypad.theme.ThemesActivity;

public class WelcomeFragment extends Fragment implements FragmentClickable {

    public WelcomeFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.themeRow) {
            openTheme();
        } else if (viewId == R.id.setupRow) {
            openSetup();
        } else if (viewId == R.id.shareRow) {
            shareOnFB();
        }
    }

    void openSetup() {
        GoogleAds.showInterstitialAd(getActivity(), new GECompletion() {
            // The status is not checked, so setup opens whether the ad showed or failed.
            @Override
            public void completedWith(GECompletionStatus status) {
                ActivationActivity.openSetup(getActivity());
            }
        });
    }

    private void openTheme() {
        GoogleAds.showInterstitialAd(getActivity(), new GECompletion() {
            @Override
            public void completedWith(GECompletionStatus status) {
                Intent intent = new Intent(getActivity(), ThemesActivity.class);
                startActivity(intent);
            }
        });
    }

    public void shareOnFB() {
        Intent facebookIntent = null;

        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            if(info != null) {
                facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
            }
        } catch (Exception e) {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://page.example/keyboard"));
        }

        // The intent stays null only if getPackageInfo returned null without throwing, and then
        // nothing is started.
        if (facebookIntent != null) {
            startActivity(facebookIntent);
        }
    }

}
