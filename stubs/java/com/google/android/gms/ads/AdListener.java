// Stand-in for the mobile-ads SDK's AdListener (play-services-ads-api is not served by any registry here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdFailedToLoad(LoadAdError adError) {}

    public void onAdLoaded() {}
}
