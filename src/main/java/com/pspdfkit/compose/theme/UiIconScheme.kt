/*
 * Wraps the document info icon scheme, and getDefaultUiIcons supplies its default.
 */
package com.pspdfkit.compose.theme

import androidx.compose.runtime.Immutable
import io.nutrient.ui.theme.getDefaultUiIcons

@Immutable
data class UiIconScheme(
    val documentInfoIconScheme: DocumentInfoIconScheme,
) {
    companion object {
        fun default(): UiIconScheme = getDefaultUiIcons()
    }
}
