/*
 * Context, Fragment and Activity extensions that walk ContextWrapper chains to the hosting
 * Activity, cast it to BaseActivity or FragmentActivity, and let it show snackbars and the audio
 * player. Orientation resolution picks a device class and maps that class's entry through
 * OrientationUtils. The show helpers return whether an Activity was found.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import audioplayer.AudioPlayerFragment
import androidx.compose.ui.unit.Density
import app.storage.entity.ArticleAudio
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.service.model.device.DeviceOrientation
import app.state.OrientationUtils
import android.content.ContextWrapper as WrappedContext
import app.state.OrientationUtils.findForDevice

/**
 * fontScale is passed as Compose's fontScale, so sp sizes follow the user's text size setting.
 */
fun Context.toDensityInfo(): Density {
    val displayMetrics = resources.displayMetrics
    val density = displayMetrics.density
    val scaledDensity = resources.configuration.fontScale
    return Density(density, scaledDensity)
}

fun Context?.findActivity(): Activity? {
    var retrieveContext = this
    // Unwraps baseContext until an Activity is reached; a null receiver or a chain ending in a
    // non-wrapper Context yields null.
    while (retrieveContext is ContextWrapper) {
        if (retrieveContext is Activity) return retrieveContext
        retrieveContext = if (retrieveContext is WrappedContext) {
            retrieveContext.baseContext
        } else {
            retrieveContext.baseContext
        }
    }
    return null
}

fun Fragment?.findAudioFragmentFromFragment(): AudioPlayerFragment? {
    return this?.activity?.findAudioFragment()
}

fun FragmentActivity?.findAudioFragment(): AudioPlayerFragment? {
    // Only a fragment registered under the tag "audio" is found; a different type under that tag
    // also gives null.
    val fragment = this?.supportFragmentManager?.findFragmentByTag(
        "audio"
    )
    return fragment as? AudioPlayerFragment
}

fun Context?.findBaseActivity(): BaseActivity? {
    val activity = findActivity()
    return activity as? BaseActivity
}

fun Fragment?.findBaseActivityFromFragment(): BaseActivity? {
    return this?.activity as? BaseActivity
}

fun Context?.findFragmentActivity(): FragmentActivity? {
    val activity = findActivity()
    return activity as? FragmentActivity
}

fun Context.resolveOrientation(orientations: List<DeviceOrientation>): Int {
    val orientationByDevice = orientations.findForDevice()
    // A device-specific entry from findForDevice wins; otherwise RSE is checked before tablet, so
    // an RSE build with a 600dp screen still counts as RSE.
    val device = orientationByDevice?.device ?: when {
        isRseDevice() -> "RSE"
        isTablet() -> "TABLET"
        else -> "HANDPHONE"
    }
    val orientationDevice = orientations.find { it.device == device }
    return OrientationUtils.toOrientationCode(orientationDevice?.orientation)
}

fun isRseDevice(): Boolean {
    return Build.DEVICE.contains("RSE", ignoreCase = true)
}

fun Context.isTablet(): Boolean {
    // The threshold uses smallest width, so rotating the device does not change the result.
    return resources.configuration.smallestScreenWidthDp >= 600
}

fun isBeforeAndroid15(): Boolean {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM
}

internal fun Context?.showSnackbar(
    message: String,
    isError: Boolean = false,
    length: Int = 5000,
    action: Boolean = false,
    actionText: String = "",
    onClickAction: (() -> Unit)? = null,
    onShown: () -> Unit = { },
    onDismiss: () -> Unit = { },
    maxLines: Int? = 5
): Boolean {
    // The type string is "error" or "success"; when no BaseActivity is found the callbacks never
    // run and false is returned.
    val activity = findBaseActivity()
    activity?.showMessageSnackbar(
        message = message,
        type = if (isError) "error" else "success",
        snackDuration = length,
        actionEnable = action,
        actionText = actionText,
        clickerAction = onClickAction,
        onShownSnackbar = onShown,
        onDismissSnackbar = onDismiss,
        maxLines = maxLines
    )
    return activity != null
}

internal fun Context?.showAudioPlayer(audioPlayerEntity: ArticleAudio): Boolean {
    val activity = findBaseActivity()
    activity?.onShowAudioPlayerFragment(audioPlayerEntity)
    return activity != null
}
