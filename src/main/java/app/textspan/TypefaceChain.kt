/*
 * Captures a State's typeface value at creation; isStale reports true once this entry's State, or
 * any following entry's State, holds a different object.
 */
package app.textspan

import android.graphics.Typeface
import androidx.compose.runtime.State

internal class TypefaceChain(
    val resolveResult: State<Any>,
    val next: TypefaceChain?
) {
    private val value: Any = resolveResult.value

    fun typeface() = value as Typeface

    fun isStale(): Boolean {
        if (resolveResult.value === value) {
            return next != null && next.isStale()
        }
        return true
    }
}
