package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** A shadow of [elevation] in the given [shape], drawn in black at [alpha] so it stays light. */
fun Modifier.softShadow(elevation: Dp, alpha: Float, shape: Shape = RectangleShape): Modifier =
    shadow(
        elevation = elevation,
        shape = shape,
        clip = false,
        ambientColor = Color.Black.copy(alpha = alpha),
        spotColor = Color.Black.copy(alpha = alpha),
    )
