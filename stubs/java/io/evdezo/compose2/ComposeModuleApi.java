// Stand-in for the nudges SDK's Compose module interface (not served by any registry here): what the
// registry asks of the module.
package io.evdezo.compose2;

import android.graphics.RectF;

import io.evdezo.i0.ScreenProps;

public interface ComposeModuleApi {
    ScreenProps getScreenProps();

    void repositionNudge(String tag, RectF rect, boolean visibility);
}
