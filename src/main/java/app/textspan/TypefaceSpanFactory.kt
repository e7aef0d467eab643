/*
 * Wraps a Typeface in a text span that applies that typeface.
 */
package app.textspan

import android.graphics.Typeface
import android.text.style.TypefaceSpan

internal object TypefaceSpanFactory {
    fun createSpan(typeface: Typeface): TypefaceSpan = TypefaceSpan(typeface)
}
