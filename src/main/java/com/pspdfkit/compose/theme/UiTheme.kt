/*
 * Lets composables read colors and icons from the current LocalPdfUiScheme value, so reads need
 * composition.
 */
package com.pspdfkit.compose.theme

import androidx.compose.runtime.Composable

object UiTheme {

    val colors: UiColorScheme
        @Composable
        get() = LocalPdfUiScheme.current.colors

    val icons: UiIconScheme
        @Composable
        get() = LocalPdfUiScheme.current.icons
}
