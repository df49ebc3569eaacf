// Stand-in for the maker's ad library (com.ge.geappi), which is not served: only what the app calls.
package com.ge.geappi.admob;

/**
 * The values the app sets the ads up with; the stand-in only keeps them.
 */
public class GoogleAdsOptions {

    final String bannerAdUnitId;
    final String interstitialAdUnitId;
    final String privacyPolicyUrl;
    final int interstitialInterval;
    final boolean testing;

    public GoogleAdsOptions(String bannerAdUnitId, String interstitialAdUnitId, String privacyPolicyUrl,
                            int interstitialInterval, boolean testing) {
        this.bannerAdUnitId = bannerAdUnitId;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.interstitialInterval = interstitialInterval;
        this.testing = testing;
    }
}
