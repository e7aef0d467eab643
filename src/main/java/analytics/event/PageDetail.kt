/*
 * Flat record of an article page's view attributes. Most fields default to an empty string, zero
 * or false. contentCategory, contentVariant and contentLocation have no default and must be
 * supplied. sponsors and campaignId are var, so they can be changed after construction.
 */
package analytics.event

data class PageDetail(
    val screenName: String = "",
    val screenClass: String = "",
    val isFreemium: Boolean = false,
    val articleId: String = "",
    val title: String = "",
    val authorName: String = "",
    val editorName: String = "",
    val articleTag: String = "",
    val date: String = "",
    val contentCategory: List<String>,
    val contentVariant: String,
    val contentLocation: List<String>,
    val openFrom: String = "",
    val status: Int = 0,
    val meteredType: String = "",
    val meteredBalance: Int = 0,
    val pageDomain: String = "Newsroom.example",
    val subscriptionPackage: String = "",
    val type: String = "",
    var sponsors : String = "",
    var campaignId : String = "",

    )
