// Stand-in for the in-app nudges SDK's event tracker (not served by any registry here): keeps the
// listeners; the service that would raise events is not rebuilt.
package io.evdezo.ujmtracker;

import java.util.ArrayList;
import java.util.List;

public final class EvdezoTracker {
    private static final List<EvdezoInternalEventsListener> listeners = new ArrayList<>();

    private EvdezoTracker() {}

    public static synchronized void registerListener(EvdezoInternalEventsListener listener) {
        listeners.add(listener);
    }
}
