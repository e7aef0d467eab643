package logindi;

import id.kompas.app.refactor.presentation.view.auth.login.ForgotPasswordActivity;

/**
 * The activity component implements this; ForgotPasswordBase casts its component to it.
 */
public interface ForgotPasswordActivityInjector {
    void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity);
}
