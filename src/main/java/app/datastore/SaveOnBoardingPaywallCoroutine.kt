/*
 * Records the paywall onboarding flag from the constructor under ON_BOARDING_PAYWALL in the
 * supplied mutable preferences.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveOnBoardingPaywallCoroutine(private val isOnBoardingPaywall: Boolean) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[DataStoreKeys.ON_BOARDING_PAYWALL] = isOnBoardingPaywall
    }

}
