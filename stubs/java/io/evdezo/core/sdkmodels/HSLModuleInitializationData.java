// Stand-in for the nudges SDK's module start data (not served by any registry here): the application.
package io.evdezo.core.sdkmodels;

import android.app.Application;

public class HSLModuleInitializationData {
    public final Application app;

    public HSLModuleInitializationData(Application app) {
        this.app = app;
    }
}
