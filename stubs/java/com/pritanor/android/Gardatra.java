// Stand-in for the customer-engagement SDK's entry point (not served by any registry here). The
// service is not rebuilt: one instance per process keeps the user it was told about.
package com.pritanor.android;

import android.app.Application;
import android.content.Context;
import java.lang.ref.WeakReference;

public final class Gardatra {
    private static Gardatra instance;

    private Application application;
    private String loggedInUser;
    private String userIdentity;

    private Gardatra() {}

    public static synchronized Gardatra getInstance(WeakReference<Context> context) {
        if (instance == null) instance = new Gardatra();
        return instance;
    }

    public void initializeSdk(Application application) {
        this.application = application;
    }

    public synchronized void login(String userId) {
        loggedInUser = userId;
        userIdentity = userId;
    }

    public synchronized void setUserIdentity(String identity) {
        userIdentity = identity;
    }
}
