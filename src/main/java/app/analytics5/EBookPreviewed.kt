/*
 * Describes an e-book page preview: the shared preview parameters plus ISBN and title, under its
 * own event name.
 */
package app.analytics5

data class EBookPreviewed(
    val eBookISBN: String,
    val eBookTitle: String,
    override val userType: String,
    override val subscriptionStatus: String,
    override val meteredWallType: String = "",
    override val meteredWallBalance: String = "0",
    override val subscriptionPackage: String,
    override val openFrom: String,
) : PreviewEvent(
    userType,
    subscriptionStatus,
    meteredWallType,
    meteredWallBalance,
    subscriptionPackage,
    openFrom
) {
    /**
     * Adds two keys to the map built by the base class and returns that map, so toJson carries
     * them too.
     */
    override fun getParams() = super.getParams().apply {
        put("ebook_isbn", eBookISBN)
        put("ebook_title", eBookTitle)
    }

    fun getEventName(): String = "ebook_page_previewed"
}
