package signupdi;

import id.kompas.app.refactor.presentation.view.auth.signup.RegisterWallActivity;

/**
 * The activity component implements this; RegisterWallBase casts its component to it.
 */
public interface RegisterWallActivityInjector {
    void injectRegisterWallActivity(RegisterWallActivity registerWallActivity);
}
