package app.searchevent

/**
 * Parameters of the search events (search_started, search_result_filtered and opening a result).
 * Firebase reads the single-string filter type and category, the other trackers the lists.
 */
data class SearchEventParams(
    val searchedKeyword: String? = null,
    val searchFilterType: String? = null,
    val searchFilterTypes: List<String>? = null,
    val contentId: String? = null,
    val contentTitle: String? = null,
    val contentCategory: String? = null,
    val contentCategories: List<String>? = null,
    val userType: String? = null,
    val subscriptionStatus: String? = null,
    val meteredWallType: String? = null,
    val meteredWallBalance: Int? = null,
    val pageDomain: String = "torrevo.example",
)
