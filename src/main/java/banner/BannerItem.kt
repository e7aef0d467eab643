package banner

/**
 * The subscription offering banner as a row of an article list, at its absolute list position.
 */
data class BannerItem(val position: Int)
