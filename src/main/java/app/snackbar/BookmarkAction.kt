package app.snackbar

/** What a bookmark snackbar reports; BookmarkSnackbar picks its text and style from it. */
enum class BookmarkAction {
    BOOKMARK,
    UN_BOOKMARK,
    BOOKMARK_READ_LATER,
    UN_BOOKMARK_READ_LATER,
    DELETE_ALL_BOOKMARK,
    TIMEOUT,
    API_FAILED
}
