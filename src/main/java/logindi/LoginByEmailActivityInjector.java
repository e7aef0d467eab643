package logindi;

import id.kompas.app.refactor.presentation.view.auth.login.LoginByEmailActivity;

/**
 * The activity component implements this; LoginByEmailBase casts its component to it.
 */
public interface LoginByEmailActivityInjector {
    void injectLoginByEmailActivity(LoginByEmailActivity loginByEmailActivity);
}
