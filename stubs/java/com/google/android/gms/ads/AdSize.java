// Stand-in for the mobile-ads SDK's AdSize (play-services-ads-api is not served by any registry here).
package com.google.android.gms.ads;

public final class AdSize {
    /** The 300x250 dp banner. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
