package signupdi;

import id.kompas.app.refactor.presentation.view.auth.signup.SignUpByEmailPhone;

/**
 * The activity component implements this; SignUpByEmailPhoneBase casts its component to it.
 */
public interface SignUpByEmailPhoneInjector {
    void injectSignUpByEmailPhone(SignUpByEmailPhone signUpByEmailPhone);
}
