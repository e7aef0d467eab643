package logindi;

import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity;

/**
 * The activity component implements this; AutoLoginBase casts its component to it.
 */
public interface AutoLoginActivityInjector {
    void injectAutoLoginActivity(AutoLoginActivity autoLoginActivity);
}
