/* Stand-in for Google Mobile Ads (not served here): the banner shows nothing, interstitials report no fill. */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * The constructor drops width and height; the real AdSize reports them back.
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    /** A banner of width by height dp. */
    public AdSize(int width, int height) {
    }
}
