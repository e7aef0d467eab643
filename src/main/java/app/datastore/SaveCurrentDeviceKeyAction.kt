/*
 * Writes the device key given at construction into CURRENT_DEVICE_KEY, overwriting any previous
 * value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveCurrentDeviceKeyAction(private val deviceKey: String) {
    fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreKeys.CURRENT_DEVICE_KEY] = deviceKey
    }
}
