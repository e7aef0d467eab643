/*
 * Stores the constructor's isSuccess flag under IS_PAYMENT_SUCCESS, replacing any earlier stored
 * value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SavePaymentStateAction(private val isSuccess: Boolean) {
    fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreKeys.IS_PAYMENT_SUCCESS] = isSuccess
    }
}
