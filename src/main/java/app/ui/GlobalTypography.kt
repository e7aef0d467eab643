/*
 * Bundles text layout settings: whether font padding is included, how line height is trimmed and
 * aligned, and an optional default font family.
 */
package app.ui

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.LineHeightStyle

data class GlobalTypography @OptIn(ExperimentalTextApi::class) constructor(
    val includeFontPadding: Boolean,
    val lineHeightTrim: LineHeightStyle.Trim,
    val lineHeightAlignment: LineHeightStyle.Alignment,
    val defaultFontFamily: FontFamily?
)
