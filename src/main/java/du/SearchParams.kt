package du

import search2.Search

/**
 * A search as the older search screen asks for it: the request, whether it refreshes the list
 * (rather than loading it the first time), and the error to show while it runs, if any.
 */
data class SearchParams(val search: Search, val isRefresh: Boolean, private val error: Throwable? = null) {
    fun query(): String = search.keyword

    fun error(): Throwable? = error
}
