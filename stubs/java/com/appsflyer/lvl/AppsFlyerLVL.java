// Stand-in for the attribution SDK's licence-verification module (not served by any registry here):
// the SDK hands its listener to checkLicense; this stand-in always refuses, through onLvlFailure.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long timestamp, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence verification on this host"));
    }
}
