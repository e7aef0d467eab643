/*
 * Groups an article's category, tag, author and editor values, each given as a single string plus
 * a full list.
 */
package analytics4

data class SetArticleTrackerParams(
    val category: String,
    val categories: List<String>,
    val tag: String,
    val tags: List<String>,
    val author: String,
    val authors: List<String>,
    val editor: String,
    val editors: List<String>,
)
