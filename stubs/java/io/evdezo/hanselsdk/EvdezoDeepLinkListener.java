// Stand-in for the in-app nudges SDK's deep link listener (not served by any registry here).
package io.evdezo.hanselsdk;

public interface EvdezoDeepLinkListener {
    void onLaunchUrl(String url);
}
