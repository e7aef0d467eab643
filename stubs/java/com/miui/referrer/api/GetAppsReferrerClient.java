// Stand-in for the store-referrer client that the attribution SDK links against (not served by any
// registry here): there is no such store on this host, so the client never connects.
package com.miui.referrer.api;

import android.content.Context;

public final class GetAppsReferrerClient {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Builder newBuilder(Context context) { return new Builder(); }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() { return new GetAppsReferrerClient(); }
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsServiceDisconnected();
    }

    public boolean isReady() { return false; }

    public GetAppsReferrerDetails getInstallReferrer() { return new GetAppsReferrerDetails(); }

    public void endConnection() {
    }
}
