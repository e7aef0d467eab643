package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Function that returns a [Bitmap] with [width] and [height] representing the
 * [Drawable]
 *
 * @param width width of returned [Bitmap] in pixels
 * @param height height of returned [Bitmap] in pixels
 * @param config bitmap config to create when creating the [Bitmap]
 * @return [Bitmap] representation of the [Drawable] with specified [width],
 * [height] and [config]
 */
fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    // A BitmapDrawable whose bitmap already has the wanted config is returned as is, or scaled,
    // without drawing. The caller may get the drawable's own bitmap.
    if (this is BitmapDrawable) {
        if (bitmap == null) {
            throw IllegalArgumentException("bitmap is null")
        }
        if (config == null ||
            bitmap.config == config) {
            if (width == bitmap.width &&
                height == bitmap.height) {
                return bitmap
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }

    // Drawing needs the bounds set to the target size. They are restored afterwards so the
    // drawable keeps its layout.
    val oldBounds = bounds
    val left = oldBounds.left
    val top = oldBounds.top
    val right = oldBounds.right
    val bottom = oldBounds.bottom

    val bitmap =
        Bitmap.createBitmap(
            /*width*/ width,
            /*height*/ height,
            /*config*/ config ?: Bitmap.Config.ARGB_8888
        )

    /*setBounds*/ this.setBounds(0, 0, width, height)
    /*draw*/ draw(Canvas(bitmap))
    /*setBounds*/ this.setBounds(left, top, right, bottom)

    return bitmap
}
