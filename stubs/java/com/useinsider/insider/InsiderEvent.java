// Stand-in for the engagement SDK's event builder (not served by any registry here): build()
// hands the event to the in-memory log of Insider.
package com.useinsider.insider;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InsiderEvent {
    final String name;
    final Map<String, Object> parameters = new LinkedHashMap<>();

    InsiderEvent(String name) {
        this.name = name;
    }

    public InsiderEvent addParameters(Map<String, ?> parameters) {
        this.parameters.putAll(parameters);
        return this;
    }

    public void build() {
        Insider.Instance.record(this);
    }
}
