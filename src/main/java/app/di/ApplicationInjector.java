/*
 * Contract that KompasApplication.injectOnce casts its generated component to before injecting the
 * KompasApp.
 */
package app.di;

import id.kompas.app.refactor.presentation.view.KompasApp;

public interface ApplicationInjector {
    void injectApp(KompasApp app);
}
