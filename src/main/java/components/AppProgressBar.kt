package components

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** A determinate bar: progress gives the filled fraction (0..1), clipped to shape. */
@Composable
fun AppProgressBar(modifier: Modifier, progress: () -> Float, shape: Shape, gapSize: Dp) =
    LinearProgressIndicator(progress = progress, modifier = modifier.clip(shape), gapSize = gapSize, drawStopIndicator = {})
