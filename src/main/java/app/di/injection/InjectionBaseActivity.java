package app.di.injection;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the activities that inject themselves: each subclass registers a context-available
 * listener in its constructor and runs its injector from {@link #inject()}. The nested types are
 * the kinds of input, snackbar, profile and warning the sign-in and sign-up screens switch on.
 */
public abstract class InjectionBaseActivity extends AppCompatActivity {

    /** Runs the activity's field injection; subclasses make it happen only once. */
    public abstract void inject();

    public enum InputType { LOGIN_EMAIL, SIGNUP_EMAIL, OTP_VIEW }

    public enum SnackbarType { CHECK_EMAIL, NO_CONNECTION }

    public enum UserProfile { LOGIN_EMAIL }

    public enum WarningType { OTP_DELAY, OTP_INVALID, OTP_LIMIT, LOGIN_15X }
}
