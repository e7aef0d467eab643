/*
 * Returns the string from WebCredentials.clientSecret(), taking no inputs, and throws
 * NullPointerException if it is null.
 */
package app.di3;

import dagger.internal.Preconditions;


public final class ConfigValueProvider {

    public static String provideConfigValue() {
        String configValue = WebCredentials.INSTANCE.clientSecret();
        return Preconditions.checkNotNullFromProvides(configValue);
    }

}
