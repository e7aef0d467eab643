// Stand-in for the mobile-ads SDK's AdManagerAdRequest (play-services-ads-api is not served by any registry here):
// keeps the custom targeting it is built with.
package com.google.android.gms.ads.admanager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdManagerAdRequest {
    private final Map<String, String> customTargeting;

    private AdManagerAdRequest(Map<String, String> customTargeting) {
        this.customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(customTargeting));
    }

    @Override
    public String toString() {
        return "AdManagerAdRequest" + customTargeting;
    }

    public static final class Builder {
        private final Map<String, String> customTargeting = new LinkedHashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(customTargeting);
        }
    }
}
