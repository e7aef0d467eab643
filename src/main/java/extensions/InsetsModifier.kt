package extensions

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.util.InsetsDp

/** Pads by the given insets on each side, so content keeps clear of the system bars they measure. */
fun Modifier.applyInsets(insets: InsetsDp): Modifier =
    padding(start = insets.left, top = insets.top, end = insets.right, bottom = insets.bottom)
