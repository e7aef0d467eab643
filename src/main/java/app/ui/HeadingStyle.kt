/*
 * Groups heading typography: a weight and font family shared across levels, plus optional
 * per-level sizes and line heights for h1 to h6.
 */
package app.ui

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.ui.theme.appFontFamily

data class HeadingStyle(
    val weight: FontWeight = FontWeight.Normal,
    val size: HSize? = null,
    val lineHeight: HLineHeight? = null,
    val fontFamily: FontFamily = appFontFamily()
) {
    /**
     * One value per heading level; HLineHeight has the same shape for line heights.
     */
    data class HSize(
        val h1: TextUnit, val h2: TextUnit, val h3: TextUnit, val h4: TextUnit, val h5: TextUnit, val h6: TextUnit
    )

    data class HLineHeight(
        val h1: TextUnit, val h2: TextUnit, val h3: TextUnit, val h4: TextUnit, val h5: TextUnit, val h6: TextUnit
    )
}
