/*
 * Builds rounded placeholder boxes for loading states, either filled with a brush the caller
 * passes in or styled by the shimmerPlaceholder modifier. Both clip to the corner radius before
 * any fill, so the fill follows the rounded shape.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.molecules.shimmerPlaceholder

@Composable
internal fun Shimmer(
    brush: Brush?,
    modifier: Modifier,
    cornerRadius: Dp = 4.dp,
) {
    var modifier =
        modifier
            .clip(RoundedCornerShape(cornerRadius))

    // With a null brush the box is only clipped and shows no fill.
    if (brush != null) {
        modifier = modifier.background(brush = brush)
    }

    Box(modifier)
}

@Composable
internal fun Shimmer(
    modifier: Modifier,
    cornerRadius: Dp = 4.dp,
) {
    val modifier =
        modifier
            .clip(RoundedCornerShape(cornerRadius))
            .shimmerPlaceholder()

    Box(modifier)
}
