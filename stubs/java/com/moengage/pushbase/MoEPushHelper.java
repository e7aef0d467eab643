// Stand-in for the marketing SDK's push helper (not served by any registry here). The service is not
// rebuilt: it keeps the message listener the app registers; no push message ever arrives.
package com.moengage.pushbase;

import com.moengage.pushbase.push.PushMessageListener;

public final class MoEPushHelper {
    private static final MoEPushHelper INSTANCE = new MoEPushHelper();

    private volatile PushMessageListener messageListener;

    private MoEPushHelper() {}

    public static MoEPushHelper getInstance() {
        return INSTANCE;
    }

    public void registerMessageListener(PushMessageListener listener) {
        messageListener = listener;
    }
}
