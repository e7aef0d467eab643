/*
 * Holds arguments for opening a related article; only articleType is required, and the others
 * default to empty strings or zero.
 */
package app.route

data class RelatedArticleRoute(
    val articleType: String,
    val title: String = "",
    val postName: String = "",
    val category: String = "",
    val permalink: String? = "",
    val referral: String? = "",
    val section: String? = "",
    val openFrom: String? = "",
    val index: Int? = 0,
    val recoId: String? = "",
    val recoModel: String? = "",
)
