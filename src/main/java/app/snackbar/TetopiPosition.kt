package app.snackbar

/** Where the audio player (tetopi) stands; the snackbar bottom margin depends on it. */
enum class TetopiPosition {
    TETOPI_FULL,
    TETOPI_LIST,
    TETOPI_COMPER
}
