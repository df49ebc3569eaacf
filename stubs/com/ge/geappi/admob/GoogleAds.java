// Stand-in for the maker's ad library (com.ge.geappi), which is not served: only what the app calls.
// It loads no ads: the banner is a plain placeholder, the interstitial shows nothing, and the
// consent form is a plain dialog whose answer is kept in SharedPreferences.
package com.ge.geappi.admob;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ge.geappi.common.GECompletion;
import com.ge.geappi.common.GECompletion.GECompletionStatus;

public class GoogleAds {

    private static GoogleAdsOptions options;

    public static void initialize(Context context, GoogleAdsOptions options) {
        GoogleAds.options = options;
    }

    public static void showBannerAd(Context context, LinearLayout layout, GECompletion completion) {
        if (options == null) {
            throw new IllegalStateException("GoogleAds.initialize has not run");
        }
        TextView banner = new TextView(context);
        banner.setText("Ad");
        layout.addView(banner);
        completion.completedWith(GECompletionStatus.success);
    }

    public static void showInterstitialAd(Context context, GECompletion completion) {
        completion.completedWith(GECompletionStatus.success);
    }

    public static void updateConsentForPersonalizeAds(Context context, GECompletion completion) {
        boolean recorded = consent(context).getBoolean("consent", false);
        completion.completedWith(recorded ? GECompletionStatus.success : GECompletionStatus.unknown);
    }

    public static void openConsentForm(final Activity activity, final GECompletion completion) {
        new AlertDialog.Builder(activity)
                .setMessage("Personalised ads?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        consent(activity).edit().putBoolean("consent", true).apply();
                        completion.completedWith(GECompletionStatus.success);
                    }
                })
                .show();
    }

    private static SharedPreferences consent(Context context) {
        return context.getSharedPreferences("geappi_consent", Context.MODE_PRIVATE);
    }
}
