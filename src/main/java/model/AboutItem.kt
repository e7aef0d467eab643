package model

/**
 * One row of the about-app list: its title and the page it opens; an empty url opens the app's
 * own detail screen.
 */
data class AboutItem(val title: String, val url: String)
