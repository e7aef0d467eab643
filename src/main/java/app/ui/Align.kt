package app.ui

/**
 * Horizontal placement of a linked image in its box.
 */
enum class Align {
    Left,
    Center,
    Right,
}
