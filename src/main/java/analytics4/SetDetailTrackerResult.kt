/*
 * Extends the article grouping with publish date, type, sponsors, variant and locations. Only
 * sponsors may be null.
 */
package analytics4

data class SetDetailTrackerResult(
    val category: String,
    val categories: List<String>,
    val tag: String,
    val tags: List<String>,
    val author: String,
    val authors: List<String>,
    val editor: String,
    val editors: List<String>,
    val publishedDate: String,
    val type: String,
    val sponsors: String?,
    val contentVariant: String,
    val contentLocation: List<String>,
)
