package otpdi;

import id.kompas.app.view.ui.otpverification.OtpActivity;

/**
 * The activity component implements this; OtpBase casts its component to it.
 */
public interface OtpActivityInjector {
    void injectOtpActivity(OtpActivity otpActivity);
}
