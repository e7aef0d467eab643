package app.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp

/** A shadow of the given elevation below the content; null draws none. */
fun Modifier.dropShadow(elevation: Dp?): Modifier =
    if (elevation == null) this else this.shadow(elevation)
