/*
 * Builds a device label, prefixed with "(Android) ", from the build manufacturer and model.
 */
package app.device

import android.os.Build
import app.util3.StringHelper
import java.util.Locale

object DeviceInfo {

    fun describeDevice(): String {

        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Leaves out the manufacturer when the lowercased model already contains it, so the brand
        // name is not repeated.
        return "(Android) " + if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault()))) {
            with(StringHelper) { model.toUpperFirst() }
        } else {
            "${with(StringHelper) { manufacturer.toUpperFirst() }} $model"
        }
    }
}
