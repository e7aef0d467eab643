package app.ui

/**
 * Horizontal placement of an image block in rich text; parsed images are centred.
 */
enum class ImageAlignment {
    Center,
}
