package logindi;

import id.kompas.app.refactor.presentation.view.auth.login.LoginSSOActivity;

/**
 * Injector of the SSO login screen; the activity component implements it.
 */
public interface LoginSSOActivityInjector {
    void injectLoginSSOActivity(LoginSSOActivity loginSSOActivity);
}
