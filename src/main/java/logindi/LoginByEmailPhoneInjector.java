package logindi;

import id.kompas.app.refactor.presentation.view.auth.login.LoginByEmailPhone;

/**
 * The activity component implements this; LoginByEmailPhoneBase casts its component to it.
 */
public interface LoginByEmailPhoneInjector {
    void injectLoginByEmailPhone(LoginByEmailPhone loginByEmailPhone);
}
