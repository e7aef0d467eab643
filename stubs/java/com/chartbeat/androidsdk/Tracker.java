// Stand-in for the reader-analytics SDK's tracker (not served by any registry here). Analytics is
// not rebuilt: it keeps the account, the site, the last interaction and the last view left, in memory only.
package com.chartbeat.androidsdk;

import android.content.Context;

public final class Tracker {
    private static String accountId;
    private static String siteId;
    private static String lastLeftView;
    private static long lastInteraction;

    private Tracker() {}

    public static synchronized void setupTracker(String accountId, String siteId, Context context) {
        Tracker.accountId = accountId;
        Tracker.siteId = siteId;
    }

    public static synchronized void userInteracted() {
        lastInteraction = System.currentTimeMillis();
    }

    public static synchronized void userLeftView(String viewId) {
        lastLeftView = viewId;
    }
}
