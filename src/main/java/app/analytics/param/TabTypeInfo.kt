package app.analytics.param

/**
 * The kinds of news tab that the tab events report as tab_type.
 */
object TabTypeInfo {
    enum class TabTypes(private val label: String) {
        Core("core"),
        Partner("partner"),
        Category("category");

        fun value(): String = label
    }
}
