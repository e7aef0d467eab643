// Stand-in for the in-app nudges SDK's entry point (not served by any registry here). The service
// is not rebuilt: listeners and the user are kept, and no nudge or deep link ever arrives.
package io.evdezo.hanselsdk;

import java.util.HashMap;
import java.util.Map;

public final class Evdezo {
    private static final EvdezoUser user = new EvdezoUser();
    private static final Map<String, EvdezoActionListener> actionListeners = new HashMap<>();
    private static EvdezoDeepLinkListener deepLinkListener;
    private static String pairingUrl;

    private Evdezo() {}

    public static EvdezoUser getUser() {
        return user;
    }

    /** Takes the link a test device was opened with; pairing needs the service, so it is only kept. */
    public static void pairTestDevice(String url) {
        pairingUrl = url;
    }

    public static synchronized void registerEvdezoActionListener(String action, EvdezoActionListener listener) {
        actionListeners.put(action, listener);
    }

    public static synchronized void registerEvdezoDeeplinkListener(EvdezoDeepLinkListener listener) {
        deepLinkListener = listener;
    }
}
