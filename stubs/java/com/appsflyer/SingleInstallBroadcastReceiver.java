// Plain stand-in for the attribution SDK's install-referrer receiver (see AppsFlyerLib): it takes the referrer
// broadcast the app hands it; nothing is attributed or sent.
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SingleInstallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
