/*
 * Passes the my-account view model name through Providers.checkProvided and returns whatever that
 * call gives back.
 */
package account.viewmodel;

import di.Providers;
import provider.ProviderModule;

public final class MyAccountViewModelNameProvider implements ProviderModule {

    public static String getName() {
        return Providers.checkProvided(MyAccountViewModelName.getName());
    }
}
