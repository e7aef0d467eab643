/*
 * Mirrors BookEntities' nullable, defaulted fields and adds startDate and endDate as strings,
 * while date stays a nullable Int.
 */
package book

data class RecommendedBookEntities(
    val title: String? = "",
    val exist: Boolean? = false,
    val slug: String? = "",
    val author: String? = "",
    val publisher: String? = "",
    val date: Int? = 0,
    val isbn: String? = "",
    val startDate: String? = "",
    val endDate: String? = "",
    val img: String? = "",
    val url: String? = "",
    val synopsis: String? = ""
)
