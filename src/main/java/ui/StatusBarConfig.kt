package ui

/**
 * The status bar colour a start-up screen asks for.
 */
data class StatusBarConfig(val statusBarColor: Int)
