/*
 * Describes an e-paper page preview: the shared preview parameters plus the edition, under its own
 * event name.
 */
package app.analytics5

data class EPaperPreviewed(
    val ePaperEdition: String,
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
     * Extends the base map in place, so toJson also includes epaper_edition.
     */
    override fun getParams() = super.getParams().apply {
        put("epaper_edition", ePaperEdition)
    }

    fun getEventName() = "epaper_page_previewed"
}
