// Stand-in for the nudges SDK's Compose screen tracker (not served by any registry here). The
// service is not rebuilt: the current screen name and each tag's visibility are only kept.
package io.evdezo.compose;

import java.util.HashMap;
import java.util.Map;

public final class SmtCompose {
    private static String screenName = "";
    private static final Map<String, Boolean> visibility = new HashMap<>();

    private SmtCompose() {}

    public static synchronized void setScreenName(String name) {
        screenName = name;
    }

    public static synchronized void updateVisibility(String screen, String tag, boolean isVisible) {
        visibility.put(screen + "/" + tag, isVisible);
    }
}
