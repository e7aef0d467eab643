package app.paywall.di;

import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity;

/**
 * This interface is used to inject dependencies in {@link PaywallLandingActivity}.
 */
public interface PaywallLandingActivityInjector {
    /**
     * Receives the activity whose fields the implementing component fills in.
     */
    void inject(PaywallLandingActivity activity);
}
