package model

/**
 * One row of the about-the-paper list: its title and the page it opens.
 */
data class AboutLinkItem(val title: String, val url: String)
