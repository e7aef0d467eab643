package app.di3;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ConfigValueProvider implements Factory {

    /**
     * Reads the client secret from WebCredentials on each call; nothing is stored here.
     */
    public static String provideConfigValue() {
        String configValue = WebCredentials.INSTANCE.getClientSecret();
        return Preconditions.checkNotNullFromProvides(configValue);
    }

}
