package app.fragment.inject

/**
 * The kind of search filter FilterViewModel holds. No screen sets one yet, so the enum names no
 * kinds.
 */
object SearchFilter {
    object Type {
        enum class SearchFilterEnum
    }
}
