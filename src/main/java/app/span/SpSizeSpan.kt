/*
 * Sets an absolute text size given in scale-independent pixels, converted to pixels once at
 * construction using the context's display metrics.
 */
package app.span

import android.content.Context
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue

class SpSizeSpan(context: Context, sp: Float) : AbsoluteSizeSpan(toPixels(context, sp)) {
    companion object {
        private fun toPixels(context: Context, sp: Float): Int {
            // toInt truncates, so 14.7 px becomes 14.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
        }
    }
}
