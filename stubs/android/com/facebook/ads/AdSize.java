// Stand-in for the Audience Network ad SDK (no ad network here): banner sizes, by height in dp.
package com.facebook.ads;

public class AdSize {
    /**
     * Only two sizes here; the SDK has more.
     */
    public static final AdSize BANNER_320_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
