package app.paywall.di;

import id.kompas.app.refactor.presentation.view.paywall.PaymentSuccessActivityV2;

/**
 * This interface is used to inject dependencies in {@link PaymentSuccessActivityV2}.
 */
public interface PaymentSuccessActivityInjector {
    /**
     * Receives the activity whose fields the implementing component fills in.
     */
    void inject(PaymentSuccessActivityV2 activity);
}
