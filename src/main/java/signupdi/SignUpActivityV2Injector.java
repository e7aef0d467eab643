package signupdi;

import id.kompas.app.view.ui.signup.SignUpActivityV2;

/**
 * The activity component implements this; SignUpV2Base casts its component to it.
 */
public interface SignUpActivityV2Injector {
    void injectSignUpActivityV2(SignUpActivityV2 signUpActivityV2);
}
