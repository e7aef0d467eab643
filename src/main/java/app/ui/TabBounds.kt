/*
 * Holds a left edge and width as Floats, both zero by default.
 */
package app.ui

data class TabBounds(
    val left: Float = 0f,
    val width: Float = 0f
)
