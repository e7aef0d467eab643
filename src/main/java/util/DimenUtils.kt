package util

import android.content.res.Resources
import android.util.TypedValue

/** Dimension conversion by the system's display metrics. */
object DimenUtils {

    /** At density 2, 60 dp gives 120 px. */
    fun dpToPx(dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)
}
