/*
 * Reads body-visibility settings from a JSON object: whether the body shows, and whether a click
 * event sets it to a configured state.
 */
package io.evdezo.i0;

import io.evdezo.core.json.CoreJSONObject;

public final class BodyVisibility {
    public boolean initialized = false;
    /**
     * Body visibility
     */
    public boolean showBody;
    public boolean showOnClick;
    public boolean showOnClickValue;

    public BodyVisibility(CoreJSONObject jsonObject) {
        showBody = jsonObject.optBoolean("showbody", true);
        CoreJSONObject showbodyOnEvent = jsonObject.optJSONObject("showbody_onevent");
        showOnClick = false;
        showOnClickValue = true;
        // Only an event of exactly "click" enables the click rule; otherwise showOnClick stays
        // false and its value true.
        if (showbodyOnEvent != null && showbodyOnEvent.optString("event").equals("click")) {
            showOnClick = true;
            showOnClickValue = showbodyOnEvent.optBoolean("show", true);
        }
    }

    public final boolean isShowBody() {
        return showBody;
    }
}
