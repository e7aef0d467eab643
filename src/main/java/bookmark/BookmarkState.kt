package bookmark

/** The outcome of a bookmark request as the detail screens handle it. */
sealed class BookmarkState {

    /** A failed request: [code] is the HTTP status, or null when the request never got an answer. */
    data class Error(val code: Int?, val message: String?) : BookmarkState()
}
