/*
 * Passes the settings view model name through Providers.checkProvided and returns whatever that
 * call gives back.
 */
package setting.viewmodel;

import di.Providers;
import provider.ProviderModule;

public final class SettingViewModelNameProvider implements ProviderModule {

    public static String getName() {
        return Providers.checkProvided(SettingViewModelName.getName());
    }
}
