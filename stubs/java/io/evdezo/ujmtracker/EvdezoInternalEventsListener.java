// Stand-in for the in-app nudges SDK's internal events listener (not served by any registry here).
package io.evdezo.ujmtracker;

import java.util.HashMap;

public interface EvdezoInternalEventsListener {
    void onEvent(String eventName, HashMap<String, Object> dataFromEvdezo);
}
