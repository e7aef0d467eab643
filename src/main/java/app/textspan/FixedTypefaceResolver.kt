/*
 * Resolves every weight, style and synthesis request to the one typeface given at construction.
 */
package app.textspan

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight

internal class FixedTypefaceResolver(
    private val typeface: Typeface,
) : TypefaceResolver {
    override fun resolve(
        weight: FontWeight,
        fontStyle: Int,
        fontSynthesis: Int,
    ) = typeface
}
