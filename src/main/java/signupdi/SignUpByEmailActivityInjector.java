package signupdi;

import id.kompas.app.refactor.presentation.view.auth.signup.SignUpByEmailActivity;

/**
 * The activity component implements this; SignUpByEmailBase casts its component to it.
 */
public interface SignUpByEmailActivityInjector {
    void injectSignUpByEmailActivity(SignUpByEmailActivity signUpByEmailActivity);
}
