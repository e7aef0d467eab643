package components

/** Which way a page's content was last scrolled. */
enum class PageDirection {
    Up,
    Down
}
