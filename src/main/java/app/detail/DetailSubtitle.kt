/*
 * Pairs a required integer key with a required subtitle title.
 */
package app.detail

data class DetailSubtitle(
    val key: Int,
    val title: String,
)
