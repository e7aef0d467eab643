/*
 * Pairs a title with a description; neither field has a default value.
 */
package app.recommend

data class BookInfo (
    val title: String,
    val description: String,
)
