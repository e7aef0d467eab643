/*
 * Holds arguments for opening a related e-paper article, adding page and print date; every field
 * defaults to an empty string or zero.
 */
package app.route

data class RelatedEpaperArticleRoute(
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
    val page: Int = 0,
    val printDate: String? = ""
)
