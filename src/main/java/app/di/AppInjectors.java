/*
 * Stores the given SubscriptionManager in the KompasApp's field, replacing any earlier value.
 */
package app.di;

import id.kompas.app.refactor.presentation.view.KompasApp;

import app.subscription.SubscriptionManager;

public final class AppInjectors {
    public static void attachComponent(KompasApp kompasApp, SubscriptionManager subscriptionManager) {
        kompasApp.subscriptionManager = subscriptionManager;
    }
}
