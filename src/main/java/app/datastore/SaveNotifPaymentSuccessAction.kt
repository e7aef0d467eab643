/*
 * Writes the constructor's String into the given MutablePreferences under
 * NOTIFICATION_PAYMENT_SUCCESS, replacing any earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveNotifPaymentSuccessAction(
    private val value: String
){
    suspend operator fun invoke(scope: MutablePreferences) {
        scope.set(DataStoreKeys.NOTIFICATION_PAYMENT_SUCCESS, value)
    }
}
