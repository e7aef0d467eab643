// Stand-in for the PDF SDK's entry point (the SDK is not served by any registry here): only the
// call the app makes. The stand-in keeps no caches of its own, so clearing them has nothing to do.
package com.pspdfkit;

import android.content.Context;

public final class PSPDFKit {
    private PSPDFKit() {}

    /** Clears the SDK's caches; the stand-in renders nothing and caches nothing. */
    public static void clearCaches(Context context, boolean clearDiskCache) {}
}
