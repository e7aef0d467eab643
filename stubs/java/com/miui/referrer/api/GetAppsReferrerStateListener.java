// Stand-in for the store-referrer client that the attribution SDK links against (not served by any
// registry here): the SDK's connection listener.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
