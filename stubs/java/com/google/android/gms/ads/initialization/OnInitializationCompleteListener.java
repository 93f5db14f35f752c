/* Stand-in for Google Mobile Ads (not served here): the banner shows nothing, interstitials report no fill. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
