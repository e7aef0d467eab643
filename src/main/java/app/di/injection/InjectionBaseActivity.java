package app.di.injection;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of the activities that inject themselves: each subclass registers a context-available
 * listener in its constructor and runs its injector from {@link #inject()}. The nested types are
 * the kinds of input, snackbar, profile and warning the sign-in and sign-up screens switch on.
 */
public abstract class InjectionBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /** The activity component the subclasses' injectors cast; built on first use. */
    private volatile ActivityComponentManager componentManager;

    @Override
    public ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (this) {
                if (componentManager == null) componentManager = new ActivityComponentManager(this);
            }
        }
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** Runs the activity's field injection; subclasses make it happen only once. */
    public abstract void inject();

    public enum InputType { LOGIN_EMAIL, SIGNUP_EMAIL, OTP_VIEW }

    public enum SnackbarType { CHECK_EMAIL, NO_CONNECTION }

    public enum UserProfile { LOGIN_EMAIL }

    public enum WarningType { OTP_DELAY, OTP_INVALID, OTP_LIMIT, LOGIN_15X }
}
