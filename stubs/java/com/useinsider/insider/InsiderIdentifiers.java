// Stand-in for the engagement SDK's user identifiers (not served by any registry here).
package com.useinsider.insider;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InsiderIdentifiers {
    final Map<String, String> identifiers = new LinkedHashMap<>();

    public InsiderIdentifiers addUserID(String userId) {
        identifiers.put("uuid", userId);
        return this;
    }

    public InsiderIdentifiers addCustomIdentifier(String key, String value) {
        identifiers.put(key, value);
        return this;
    }
}
