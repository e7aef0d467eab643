/*
 * Bundles one search's parameters; token, keyword and isLoadMore are required, the rest default to
 * null.
 */
package search2

data class Search(
    val token: String,
    val page: Int? = null,
    val from: String? = null,
    val to: String? = null,
    val keyword: String,
    val termsValue: List<RubrikFilter>? = null,
    val priority: String? = null,
    val isLoadMore: Boolean
)
