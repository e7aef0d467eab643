package app.di3;

import ao.b_2;

import k90.a_2;

public final class ConfigValueProvider implements a_2 {

    /**
     * Reads the client secret from WebCredentials on each call; nothing is stored here.
     */
    public static String provideConfigValue() {
        String configValue = WebCredentials.INSTANCE.getClientSecret();
        return b_2.d(configValue);
    }

}
