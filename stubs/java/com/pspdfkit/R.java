// Stand-in for the PDF SDK's resource class (the SDK is not served by any registry here): the one
// id the app reads through it, the Material bottom sheet's, which the SDK's merged resources carry.
package com.pspdfkit;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int design_bottom_sheet = com.google.android.material.R.id.design_bottom_sheet;
    }
}
