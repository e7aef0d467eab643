// Stand-in for the reader-analytics SDK's tracker (not served by any registry here). Analytics is
// not rebuilt: it keeps the account, the site, the last interaction, the view being read (id, title, sections,
// authors) and the last view left, in memory only.
package com.chartbeat.androidsdk;

import android.content.Context;

public final class Tracker {
    private static String accountId;
    private static String siteId;
    private static String lastLeftView;
    private static long lastInteraction;
    private static String viewId;
    private static String viewTitle;
    private static String sections;
    private static String authors;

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

    public static synchronized void setSections(String sections) {
        Tracker.sections = sections;
    }

    public static synchronized void setAuthors(String authors) {
        Tracker.authors = authors;
    }

    public static synchronized void trackView(Context context, String viewId, String viewTitle) {
        Tracker.viewId = viewId;
        Tracker.viewTitle = viewTitle;
    }
}
