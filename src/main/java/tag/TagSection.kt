package tag

/** The row that leads from an article to its tag page: the tag's link, the article's title and the tag's name. */
data class TagSection(
    val isVisible: Boolean,
    val tagLink: String?,
    val title: String?,
    val tagName: String?
)
