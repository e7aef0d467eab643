/*
 * Holds bookmark-click analytics values as plain data, with no map or JSON conversion of its own.
 */
package analytics4

/**
 * Every field has a default, and the nullable ones default to empty values rather than null.
 */
data class BookmarkClickTrackerParams(
    val bookMarkLocation: String = "",
    val contentId: String = "",
    val contentTitle: String = "",
    val contentCategory: String? = "",
    val contentCategories: List<String>? = emptyList(),
    val userType: String? = "",
    val subscriptionStatus: String? = "",
    val meteredWallType: String? = "",
    val meteredWallBalance: Int? = 0,
    val pageDomain: String = "torrevo.example",
)
