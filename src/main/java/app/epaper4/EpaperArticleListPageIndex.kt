/*
 * Holds two optional page numbers, both null unless passed in.
 */
package app.epaper4

data class EpaperArticleListPageIndex(
    val pageOne: Int? = null,
    val pageTwo: Int? = null
)
