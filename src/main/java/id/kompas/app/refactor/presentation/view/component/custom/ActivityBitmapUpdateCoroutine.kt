/*
 * Captures the activity's window as a bitmap and hands it to onBitmap, falling back to
 * awaitDecorBitmap on API 26 and up when the first capture returns null. A null activity ends
 * without a callback.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import app.paywall2.awaitDecorBitmap
import app.paywall2.captureWindowBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import logging.Logger

internal suspend fun activityBitmapUpdate(
    scope: CoroutineScope,
    activity: Activity?,
    onBitmap: suspend (Bitmap?) -> Unit,
) {
    if (activity == null) return
    val bitmap = activity.captureWindowBitmap()
    Logger.instance.log("setActivityRootedView: update bitmap: $bitmap")
    if (bitmap != null) {
        // The scope is checked after the capture, so a cancellation during the capture still
        // suppresses the callback.
        if (scope.isActive) {
            onBitmap(bitmap)
        }
    } else {
        if (!scope.isActive) return
        // Below API 26 there is no fallback capture, so the callback gets null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            onBitmap(null)
        } else {
            onBitmap(activity.awaitDecorBitmap())
        }
    }
}
