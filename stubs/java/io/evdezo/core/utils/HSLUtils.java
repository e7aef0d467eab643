// Stand-in for the nudges SDK's helpers (not served by any registry here): pixels to dp at the display's density.
package io.evdezo.core.utils;

import android.content.res.Resources;

public final class HSLUtils {
    private HSLUtils() {}

    public static int pxToDp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
