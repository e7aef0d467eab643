package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Corner size in density independent pixels.
 *
 * @param size The corner radius of this size.
 */
data class DpCornerSize(val size: Dp) : CornerSize {

    /**
     * Depends on the current density: 4.dp at density 2.0 gives 8 px. The shape size is ignored.
     */
    override fun a(shapeSize: Size, density: Density) =
        density.run { size.toPx() }

    override fun toString() = "CornerSize(size = ${size.value}.dp)"
}
