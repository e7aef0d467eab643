/*
 * Extension functions that set an Activity's requested orientation from DeviceOrientation entries,
 * by default taken from AppState, and that finish the Activity with a fixed result code.
 */
package app.util

import androidx.activity.result.ActivityResult as ActivityResultData
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import id.kompas.app.service.model.device.DeviceOrientation
import logging.Logger
import app.state.AppState

@SuppressLint("SourceLockedOrientationActivity")
fun Activity.adjustOrientation(orientations: List<DeviceOrientation> = AppState.instance.getOrientations()) {
    // Compared first so the setter runs only when the resolved value differs from the current one.
    val requestedOrientation = requestedOrientation
    val sensorOrientation = resolveOrientation(orientations)
    Logger.instance.log("RequestedOrientation::adjustOrientation: $sensorOrientation")
    if (requestedOrientation != sensorOrientation) {
        this.requestedOrientation = sensorOrientation
    }
}

@SuppressLint("SourceLockedOrientationActivity")
fun Activity.autoRotateOnTablet(orientations: List<DeviceOrientation> = AppState.instance.getOrientations()) {
    val requestedOrientation = requestedOrientation
    // Tablets (smallest width at least 600dp) ignore the list and get full sensor rotation.
    val autoOrient =
        if (isTablet()) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else resolveOrientation(
            orientations
        )
    Logger.instance.log("RequestedOrientation::autoRotationOnTablet: $autoOrient")
    if (requestedOrientation != autoOrient) {
        this.requestedOrientation = autoOrient
    }
}

fun Activity.finishWithResult(result: ActivityResultData): Boolean {
    // Same result code as the one set by finishIfAikoIntent
    if (result.resultCode == 2025627837) {
        // Forwards the matching code as this Activity's own result; true means the Activity is
        // finishing, false means nothing was done.
        setResult(result.resultCode)
        finish()
        return true
    }
    return false
}

fun Activity.finishIfAikoIntent(intentType: String?): Boolean {
    // Exact, case-sensitive match; null or any other value returns false and leaves the Activity
    // running.
    if (intentType == "fromAiko") {
        setResult(2025627837)
        finish()
        return true
    }
    return false
}
