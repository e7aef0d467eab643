/*
 * Holds the fields of an ebook download start event as an immutable data class; every field has a
 * default.
 */
package app.ebook.tracking

data class EbookDownloadStartTrackerParams(
    val ebookIsbn: String = "",
    val ebookTitle: String = "",
    val userType: String = "",
    val subscriptionStatus: String = "",
    val meteredPaywallType: String = "",
    val meteredPaywallBalance: Int = 0,
    val pageDomain: String = "torrevo.example",
    val subscriptionPackage: String = "",
)
