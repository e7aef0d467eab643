/*
 * Immutable book record; each property is nullable, but omitted arguments default to empty, false
 * or zero.
 */
package book

data class BookEntities(
    val title: String? = "",
    val exist: Boolean? = false,
    val slug: String? = "",
    val author: String? = "",
    val publisher: String? = "",
    val date: Int? = 0,
    val isbn: String? = "",
    val img: String? = "",
    val url: String? = "",
    val synopsis: String? = ""
)
