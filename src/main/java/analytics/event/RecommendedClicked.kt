package analytics.event

/**
 * contentId, slug, guid, status and the three reco fields plus recoIndex are required; only
 * contentCategories falls back to an empty list.
 */
data class RecommendedClicked(
    val contentId: String,
    val contentCategory: String = "",
    val contentCategories: List<String> = emptyList(),
    val slug: String,
    val guid: String,
    val recoIndex: Int,
    val recoId: String,
    val recoModel: String,
    val status: Int,
    val meteredType: String = "",
    val meteredBalance: Int = 0,
    val pageDomain: String = "Newsroom.example",
    val subscriptionPackage: String = ""
)
