package logindi;

import id.kompas.app.refactor.presentation.view.auth.login.SubscribedLoginActivity;

/**
 * The activity component implements this; SubscribedLoginBase casts its component to it.
 */
public interface SubscribedLoginActivityInjector {
    void injectSubscribedLoginActivity(SubscribedLoginActivity subscribedLoginActivity);
}
