package ui

/** How an activity wants its status bar drawn; null keeps the theme's colour. */
data class StatusBarConfig(
    val statusBarColor: Int? = null
)
