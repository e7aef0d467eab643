package common

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import theme.LocalAppTheme

/**
 * A see-through surface for a bar over scrolled content: the theme's background at [alpha], raised
 * by a shadow of [blurRadius] so the content passing under it stays apart.
 */
fun Modifier.glassEffect(blurRadius: Dp, alpha: Float): Modifier = composed {
    shadow(elevation = blurRadius, clip = false)
        .background(LocalAppTheme.current.colors.background.copy(alpha = alpha))
}
