package paywallinjection;

import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity;

/**
 * The activity component implements this; PaywallLandingActivityInjector casts its component to it.
 */
public interface PaywallLandingActivityInjector_GeneratedInjector {
    void injectPaywallLandingActivity(PaywallLandingActivity paywallLandingActivity);
}
