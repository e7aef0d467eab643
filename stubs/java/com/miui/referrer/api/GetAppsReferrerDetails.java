// Stand-in for the store-referrer client (not served by any registry here): the referrer details,
// which this host never has.
package com.miui.referrer.api;

public final class GetAppsReferrerDetails {
    public String getInstallReferrer() { return null; }
    public String getInstallVersion() { return null; }
    public long getInstallBeginTimestampSeconds() { return 0L; }
    public long getInstallBeginTimestampServerSeconds() { return 0L; }
    public long getReferrerClickTimestampSeconds() { return 0L; }
    public long getReferrerClickTimestampServerSeconds() { return 0L; }
}
