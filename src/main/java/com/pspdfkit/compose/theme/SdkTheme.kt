/*
 * Bundles a color scheme and an icon scheme into one immutable theme value that composables can
 * share.
 */
package com.pspdfkit.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

@Immutable
data class SdkTheme(
    val colors: UiColorScheme,
    val icons: UiIconScheme,
) {
    companion object {

        /**
         * Each argument falls back to its own scheme's default, so a caller can replace only the
         * colors or only the icons.
         */
        @Composable
        fun default(
            colors: UiColorScheme = UiColorScheme.default(),
            icons: UiIconScheme = UiIconScheme.default(),
        ): SdkTheme = SdkTheme(
            colors = colors,
            icons = icons,
        )
    }
}
