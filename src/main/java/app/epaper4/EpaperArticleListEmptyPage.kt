/*
 * Holds one nullable empty-page flag, which defaults to true when omitted.
 */
package app.epaper4

data class EpaperArticleListEmptyPage(
        val isEmpty: Boolean? = true
)
