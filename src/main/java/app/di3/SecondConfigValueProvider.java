package app.di3;

import ao.b_2;

import k90.a_2;

public final class SecondConfigValueProvider implements a_2 {

    /**
     * Reads the client id from WebCredentials each time; takes no arguments.
     */
    public static String provideSecondConfigValue() {
        String value = WebCredentials.INSTANCE.getClientId();
        return b_2.d(value);
    }
}
