/*
 * Adds device build details to a list as labelled rows.
 */
package device

import android.os.Build
import app.compose.molecules.KeyValueItem

/** Builds device info key-value items. */
object DeviceInfo {

    /**
     * Changes and returns the given list itself, adding four rows after any existing ones.
     */
    fun appendDeviceInfo(items: MutableList<KeyValueItem>): List<KeyValueItem> {
        items.add(KeyValueItem("Versi SDK", Build.VERSION.SDK_INT.toString()))
        items.add(KeyValueItem("Merek", Build.BRAND))
        items.add(KeyValueItem("Model", Build.MODEL))
        items.add(KeyValueItem("Perangkat", Build.DEVICE))
        return items
    }
}
