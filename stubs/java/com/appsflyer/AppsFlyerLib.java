// Plain stand-in for the attribution SDK (an ads service, not rebuilt). The served SDK loads its core from encrypted
// code that only Android's runtime can load, so on this host its background threads fail and end the app. Here init
// and start let the app's start-up run; no install or event is attributed and nothing is sent.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void start(Context context) {
    }
}
