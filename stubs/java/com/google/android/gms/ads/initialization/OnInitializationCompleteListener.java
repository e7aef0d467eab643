// Stand-in for the mobile-ads SDK's OnInitializationCompleteListener (play-services-ads-api is not served here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
