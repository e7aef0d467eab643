/*
 * Captures the width, height and orientation of an activity's window from its decor view into this
 * mutable object, which read returns for chaining. Orientation follows the display rotation, not
 * the dimensions.
 */
package io.evdezo.i0;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import io.evdezo.core.logger.HSLLogger;
import io.evdezo.e0.WindowProvider;

public final class ScreenProps {

    public int width;
    public int height;

    public boolean portrait;

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    public final ScreenProps read(Activity activity) {
        try {
            final View decorView = WindowProvider.getWindow(activity).getDecorView();

            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int rotation = windowManager.getDefaultDisplay().getRotation();
            this.width = decorView.getWidth();
            this.height = decorView.getHeight();
            // Before the first layout a view reports zero size; measuring with UNSPECIFIED specs
            // yields its desired size, used only for the sides still zero.
            if (width == 0 || height == 0) {
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                decorView.measure(spec, spec);
                if (width == 0) {
                    width = decorView.getMeasuredWidth();
                }
                if (height == 0) {
                    height = decorView.getMeasuredHeight();
                }
            }

            portrait = true;
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                portrait = false;
            }
        } catch (Throwable e) {
            HSLLogger.printStackTraceMin(e, "Error in getmScreenProps.");
        }

        return this;
    }
}
