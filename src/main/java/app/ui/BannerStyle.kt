/*
 * Holds a banner's text and its color, which defaults to blue.
 */
package app.ui

import androidx.compose.ui.graphics.Color

data class BannerStyle(val text: String, val color: Color = Color.Blue)
