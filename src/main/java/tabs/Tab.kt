package tabs

/**
 * One tab of the news pager on the home screen: a static menu item (isSpecial, opened by its own
 * fragment) or a dynamic rubric, hidden while the user has not selected it. The id is the tab's
 * name, which is unique within the menu.
 */
data class Tab(
    val id: String,
    val name: String,
    val url: String,
    val isSpecial: Boolean,
    val isHidden: Boolean = false,
)
