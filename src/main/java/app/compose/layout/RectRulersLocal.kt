/*
 * Provides a composition local for a LayoutContainer, which is null when no provider is set.
 */
package app.compose.layout

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object RectRulersLocal {
    val compositionLocal: ProvidableCompositionLocal<LayoutContainer?> = compositionLocalOf { null }
}
