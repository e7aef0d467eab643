/*
 * Picks a screen orientation for the current device. A list of device-to-orientation names is
 * searched for the entry whose device equals Build.DEVICE. toOrientationCode then turns the
 * orientation name into an ActivityInfo constant, and it falls back to portrait for any name it
 * does not know.
 */
package app.state

import android.content.pm.ActivityInfo
import android.os.Build
import id.kompas.app.service.model.device.DeviceOrientation

object OrientationUtils {
    /**
     * Holds the same three pairs as AppConstants.defaultOrientations, but as a separate list.
     */
    val orientations = listOf(
        DeviceOrientation(device = "RSE", orientation = "SCREEN_ORIENTATION_LANDSCAPE"),
        DeviceOrientation(device = "TABLET", orientation = "SCREEN_ORIENTATION_PORTRAIT"),
        DeviceOrientation(device = "HANDPHONE", orientation = "SCREEN_ORIENTATION_PORTRAIT")
    )

    /**
     * The device name must equal Build.DEVICE exactly, case included. The first such entry is
     * returned, or null when none matches.
     */
    fun List<DeviceOrientation>.findForDevice(): DeviceOrientation? =
        find { it.device == Build.DEVICE }


    /**
     * Names must match exactly, case included, and "ALL_ORIENTATION" is another name for full
     * sensor. Null, empty, lowercase or unknown names give portrait, so
     * "screen_orientation_landscape" yields SCREEN_ORIENTATION_PORTRAIT.
     */
    fun toOrientationCode(orientation: String?): Int = when (orientation) {
        "SCREEN_ORIENTATION_PORTRAIT" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        "SCREEN_ORIENTATION_LANDSCAPE" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        "SCREEN_ORIENTATION_USER" -> ActivityInfo.SCREEN_ORIENTATION_USER
        "SCREEN_ORIENTATION_BEHIND" -> ActivityInfo.SCREEN_ORIENTATION_BEHIND
        "SCREEN_ORIENTATION_SENSOR" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
        "SCREEN_ORIENTATION_NOSENSOR" -> ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        "SCREEN_ORIENTATION_SENSOR_LANDSCAPE" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        "SCREEN_ORIENTATION_SENSOR_PORTRAIT" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        "SCREEN_ORIENTATION_REVERSE_LANDSCAPE" -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        "SCREEN_ORIENTATION_REVERSE_PORTRAIT" -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
        "SCREEN_ORIENTATION_FULL_SENSOR" -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        "ALL_ORIENTATION" -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        "SCREEN_ORIENTATION_USER_LANDSCAPE" -> ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        "SCREEN_ORIENTATION_USER_PORTRAIT" -> ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        "SCREEN_ORIENTATION_FULL_USER" -> ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        "SCREEN_ORIENTATION_LOCKED" -> ActivityInfo.SCREEN_ORIENTATION_LOCKED
        "SCREEN_ORIENTATION_UNSPECIFIED" -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
