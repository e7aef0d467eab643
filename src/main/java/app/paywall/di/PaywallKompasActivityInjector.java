package app.paywall.di;

import id.kompas.app.refactor.presentation.view.paywall.PaywallKompasActivity;

/**
 * This interface is used to inject dependencies in the paywall activity.
 */
public interface PaywallKompasActivityInjector {
    /**
     * HiltInjectableActivity casts its generated component to this type and calls it once.
     */
    void inject(PaywallKompasActivity activity);
}
