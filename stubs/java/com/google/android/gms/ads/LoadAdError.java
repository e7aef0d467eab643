// Stand-in for the mobile-ads SDK's LoadAdError (play-services-ads-api is not served by any registry here).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
