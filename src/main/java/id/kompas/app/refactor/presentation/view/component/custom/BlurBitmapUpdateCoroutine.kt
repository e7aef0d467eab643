package id.kompas.app.refactor.presentation.view.component.custom

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Blurs the bitmap off the main thread, then applies it to the view on the main thread.
internal suspend fun blurBitmapUpdate(
    bitmap: Bitmap?,
    view: BlurView,
    radius: Float,
    iterations: Int,
    onBlurred: (Bitmap?) -> Unit,
) {
    // A null input skips blurring but still reaches onBlurred, with null.
    val blurred = if (bitmap != null) {
        BlurView.blur(
            context = view.context,
            input = bitmap,
            radius = radius,
            iterations = iterations,
        )
    } else {
        null
    }
    // View updates must run on the main thread. The blur above runs on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        if (blurred != null) {
            BlurView.setBlurBitmap(view, blurred)
            view.invalidate()
        }
        onBlurred(blurred)
    }
}
