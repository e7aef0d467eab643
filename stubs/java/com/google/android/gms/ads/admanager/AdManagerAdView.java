// Stand-in for the mobile-ads SDK's banner view (play-services-ads-api is not served by any registry here).
// An ad service is not rebuilt: the view stays empty, and every load reports, on the main thread, that no
// ad was filled.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public final class AdManagerAdView extends FrameLayout {
    /** The SDK's code for a request that got no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdManagerAdRequest request) {
        final LoadAdError error = new LoadAdError(ERROR_CODE_NO_FILL,
                "No ad service on this host (ad unit " + adUnitId + ", size " + adSize + ")",
                "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }
}
