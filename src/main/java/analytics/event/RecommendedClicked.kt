package analytics.event

import util.CollectionUtils

/**
 * contentId, slug, guid, status and the three reco fields plus recoIndex are required; only
 * contentCategories falls back to CollectionUtils.defaultList().
 */
data class RecommendedClicked(
    val contentId: String,
    val contentCategory: String = "",
    val contentCategories: List<String> = CollectionUtils.defaultList(),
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
