/*
 * Returns the string from WebCredentials.clientId(), taking no inputs, and throws
 * NullPointerException if it is null.
 */
package app.di3;

import dagger.internal.Preconditions;


public final class SecondConfigValueProvider {

    public static String provideSecondConfigValue() {
        String value = WebCredentials.INSTANCE.clientId();
        return Preconditions.checkNotNullFromProvides(value);
    }
}
