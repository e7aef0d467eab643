/*
 * Holds the four colors a snackbar uses: container, content, action and border.
 */
package app.ui

import androidx.compose.ui.graphics.Color

data class SnackbarColors(
    val container: Color,
    val content: Color,
    val action: Color,
    val border: Color
)
