package logindi;

import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2;

/**
 * The activity component implements this; LoginActivityV2Base casts its component to it.
 */
public interface LoginActivityV2Injector {
    void injectLoginActivityV2(LoginActivityV2 loginActivityV2);
}
