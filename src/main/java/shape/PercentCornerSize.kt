package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

/**
 * Percentage based corner size based on the height of the box.
 *
 * For example, passing `50` to this constructor represents 50 percent of the height,
 * so for a 100 px height size the resolved corner radius will be 50 px.
 *
 * @param percent The value of this size as a percentage (in 0 to 100 range).
 *
 * @throws IllegalArgumentException [percent] is not in 0..100 interval.
 */
data class PercentCornerSize constructor(val percent: Float) : CornerSize {
    init {
        // Written as negations, so NaN passes the check because both comparisons are false for it.
        require(!(percent < 0) && !(percent > 100)) {
            "The percent should be in the range of [0, 100]"
        }
    }

    /**
     * Only the height counts: 25 percent of an 80 px high shape gives 20 px, whatever the width.
     */
    override fun a(shapeSize: Size, density: Density) =
        shapeSize.height * (percent / 100f)

    override fun toString() = "CornerSize(size = $percent%)"
}
