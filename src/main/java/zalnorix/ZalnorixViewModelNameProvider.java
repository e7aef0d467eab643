package zalnorix;

import di.Providers;
import provider.ProviderModule;

/**
 * Returns the Zalnorix view model name after passing it through Providers.checkProvided.
 */
public final class ZalnorixViewModelNameProvider implements ProviderModule {

    public static String getName() {
        return Providers.checkProvided(ZalnorixViewModelName.getName());
    }
}
