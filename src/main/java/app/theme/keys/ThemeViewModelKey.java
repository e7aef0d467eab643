/*
 * Passes the theme view model's class name to Providers.toKey to form its key.
 */
package app.theme.keys;

import modules.ProviderModule;
import providers.Providers;

public final class ThemeViewModelKey implements ProviderModule {
    public static String getKey() {
        return Providers.toKey(ThemeViewModelName.getClassName());
    }
}
