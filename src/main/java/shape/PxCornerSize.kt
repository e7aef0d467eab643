package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

/**
 * Corner size in absolute (raw) numbers.
 *
 * @param size Size of this corner
 */
data class PxCornerSize constructor(val size: Float) : CornerSize {
    /**
     * Returned unchanged, independent of shape size and density.
     */
    override fun a(shapeSize: Size, density: Density) = size

    override fun toString() = "CornerSize(size = $size.px)"
}
