/*
 * Singleton observer function that maps a stored integer to an AppCompat default night mode,
 * applied process-wide through AppCompatDelegate.
 */
package id.kompas.app.view.ui.splashscreen;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThemeModeApplier extends Lambda implements Function1 {
    public static final ThemeModeApplier INSTANCE = new ThemeModeApplier();

    public ThemeModeApplier() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // The cast expects an Integer or null; any other value type would throw ClassCastException
        // here.
        handle((Integer) value);
        return Unit.INSTANCE;
    }

    // Stored value 0 follows the system, 1 forces light mode, 2 forces dark mode
    public final void handle(Integer nightMode) {
        // Null, or any value other than 0, 1 or 2, passes all three checks and returns without
        // changing the mode. For example, 5 leaves in place whatever mode was set last.
        if (nightMode == null || nightMode.intValue() != 0) {
            if (nightMode == null || nightMode.intValue() != 1) {
                if (nightMode != null && nightMode.intValue() == 2) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    return;
                }
                return;
            }
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
