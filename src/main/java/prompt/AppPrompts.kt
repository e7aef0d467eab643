package prompt

/**
 * The one-time prompts that point a reader to a feature. The bookmark prompt is the snackbar
 * that leads to the saved articles; once a reader has seen it, [isBookmarkShown] stays true for
 * the rest of the run.
 */
object AppPrompts {

    var isBookmarkShown: Boolean = false
        private set

    fun onBookmarkShown() {
        isBookmarkShown = true
    }
}
