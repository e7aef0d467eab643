/*
 * Loads the dark drawable when isAppDarkMode() returns true and the light one otherwise, and
 * returns it as a Painter.
 */
package app.ui3

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.ui.isAppDarkMode

@Composable
fun themePainterResource(
    @DrawableRes lightResId: Int,
    @DrawableRes darkResId: Int,
): Painter {
    val isDarkTheme = isAppDarkMode()

    return painterResource(
        id = if (isDarkTheme) darkResId else lightResId,
    )
}
