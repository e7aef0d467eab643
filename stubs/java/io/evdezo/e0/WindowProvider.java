// Stand-in for the nudges SDK's window lookup (not served by any registry here): the activity's own window.
package io.evdezo.e0;

import android.app.Activity;
import android.view.Window;

public final class WindowProvider {
    private WindowProvider() {}

    public static Window getWindow(Activity activity) {
        return activity.getWindow();
    }
}
