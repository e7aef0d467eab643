/*
 * Converts dp to pixels with several rounding and density sources, applies small integer fallbacks
 * and maps subscription ranks. The Float and Int extensions read system display metrics,
 * dpToPxRounded reads a Context's metrics, and the composable variants read LocalDensity.
 */
package app.util3

import android.content.Context
import android.util.TypedValue
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

object DimensionUtils {

    /**
     * Uses system-wide display metrics rather than a Context, and keeps the fractional result.
     */
    fun Float.intDpToPxFloat(): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
        )
    }

    fun Int.dpToPxFloat(): Float {
        return this.toFloat().intDpToPxFloat()
    }

    /**
     * Rounds to the nearest pixel, whereas dpToPxTruncated drops the fraction.
     */
    fun dpToPxRounded(context: Context, dp: Int): Int {
        val resources = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).roundToInt()
    }

    fun Float.dpToPxTruncated(): Int {
        return this.intDpToPxFloat().toInt()
    }

    /**
     * Must be called from composition, because it reads LocalDensity.current.
     */
    @Composable
    fun Float.toPx(): Float {
        return LocalDensity.current.run { this@toPx.dp.toPx() }
    }

    @Composable
    fun Float.toPxInt(): Int {
        return LocalDensity.current.run { this@toPxInt.dp.toPx().toInt() }
    }

    /**
     * Zero is kept here but replaced by orIfNotPositive below. The lambda runs only when
     * replacement is needed.
     */
    fun Int.orIfNegative(replace: () -> Int): Int {
        return if (this < 0) replace.invoke() else this
    }

    fun Int.orIfNotPositive(replace: () -> Int): Int {
        return if (this <= 0) replace.invoke() else this
    }

    fun Int.addIf(
        value: Int,
        statement: Boolean
    ): Int {
        return if (statement) this + value else this
    }

    /**
     * Reverses the rank within its tier: status 0 maps ranks 1 to 3 onto 3 to 1, and status 1 maps
     * 1 to 5 onto 5 to 1. For example, 2.toSubscriptionIndex(1) gives 4. Anything outside those
     * ranges gives 0.
     */
    fun Int.toSubscriptionIndex(subscriptionStatus: Int): Int {
        return when (subscriptionStatus) {
            0 -> when (this) {
                1 -> 3
                2 -> 2
                3 -> 1
                else -> 0
            }

            1 -> when (this) {
                1 -> 5
                2 -> 4
                3 -> 3
                4 -> 2
                5 -> 1
                else -> 0
            }

            else -> 0
        }
    }

    /**
     * The rank checks have no lower bound, so zero or negative ranks also get MRW or MP. Statuses
     * other than 0 and 1 give an empty string.
     */
    fun getSubscriptionLabel(rank: Int, subscriptionStatus: Int): String {
        return when {
            subscriptionStatus == 0 && rank <= 3 -> "MRW"
            subscriptionStatus == 1 && rank <= 5 -> "MP"
            subscriptionStatus == 1 || subscriptionStatus == 0 -> "HP"
            else -> ""
        }
    }
}
