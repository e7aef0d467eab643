// Stand-in for the mobile-ads SDK's InitializationStatus (play-services-ads-api is not served by any registry here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
