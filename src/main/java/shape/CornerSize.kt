package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

/**
 * Defines the size of rounded corner
 *
 * A [CornerSize] may be used in order to describe the size of the corresponding corner
 * of a [RoundedCornerShape].
 */
interface CornerSize {
    /**
     * Create an absolute corner radius for a given [shapeSize] and [density].
     *
     * @param shapeSize Size of the shape which requests corner size calculation
     * @param density current density instance
     *
     * @return The raw corner size in pixels.
     */
    fun a(shapeSize: Size, density: Density): Float
}
