/* Stand-in for Google Mobile Ads (not served here): the banner shows nothing, interstitials report no fill. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * Built from code and message alone; the real one also carries response info.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
