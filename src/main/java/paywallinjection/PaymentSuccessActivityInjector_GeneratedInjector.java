package paywallinjection;

import id.kompas.app.refactor.presentation.view.paywall.PaymentSuccessActivityV2;

/**
 * The activity component implements this; PaymentSuccessActivityInjector casts its component to it.
 */
public interface PaymentSuccessActivityInjector_GeneratedInjector {
    void injectPaymentSuccessActivityV2(PaymentSuccessActivityV2 paymentSuccessActivityV2);
}
