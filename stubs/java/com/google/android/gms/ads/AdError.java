// Stand-in for the mobile-ads SDK's AdError (play-services-ads-api is not served by any registry here).
// An ad service is not rebuilt: this only carries the error that AdManagerAdView reports.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "AdError(code=" + code + ", message=" + message + ", domain=" + domain + ")";
    }
}
