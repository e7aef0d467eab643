/*
 * Immutable record of a viewed recommendation; callers must always supply contentId and status,
 * since only they lack defaults.
 */
package analytics.event

/**
 * Category fields are nullable but default to empty values.
 */
data class RecommendedViewed(
    val contentId: String,
    val contentCategory: String? = "",
    val contentCategories: List<String>? = listOf(),
    val status: Int,
    val meteredType: String = "",
    val meteredBalance: Int = 0,
    val pageDomain: String = "torrevo.example",
    val subscriptionPackage: String = ""
)
