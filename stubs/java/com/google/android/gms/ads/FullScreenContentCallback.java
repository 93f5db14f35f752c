/* Stand-in for Google Mobile Ads (not served here): the banner shows nothing, interstitials report no fill. */
package com.google.android.gms.ads;

/**
 * Only three callbacks are declared; the real class also has onAdClicked and onAdImpression.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
