/*
 * Has the shape of a suspend (MutablePreferences) -> Unit block, so it can serve as a preferences
 * edit lambda that writes the captured orientations string.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

// Edit block that stores the device orientations.
class DeviceOrientationsSaveBlock(private val orientations: String) :
    Function2<MutablePreferences, Continuation<Unit>, Any?> {
    override fun invoke(prefs: MutablePreferences, cont: Continuation<Unit>): Any? {
        prefs[DataStoreKeys.DEVICE_ORIENTATION_LIST] = orientations
        // Returning Unit directly completes the block without suspending, and the continuation is
        // never used.
        return Unit
    }
}
