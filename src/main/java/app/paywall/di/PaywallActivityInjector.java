package app.paywall.di;

import id.kompas.app.refactor.presentation.view.paywall.PaywallBottomSheetFragment;

/**
 * This interface is used to inject dependencies in {@link PaywallBottomSheetFragment}.
 */
public interface PaywallActivityInjector {
    /**
     * HiltInjectableFragment casts its generated component to this type and calls it once.
     */
    void inject(PaywallBottomSheetFragment fragment);
}
