/*
 * Bundles e-paper tracking attributes into a Parcelable value, so they can be passed in a Bundle
 * or Intent between Android components.
 */
package app.tracking2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties. Most of them are
 * nullable but default to an empty string or zero, so an omitted argument is never null, while an
 * explicit null is still kept.
 */
@Parcelize
data class EpaperTrackerParams(
    val epaperType: String? = "",
    val epaperPublisher: String? = "",
    val epaperEdition: String? = "",
    val userType: String? = "",
    val subscriptionStatus: String? = "",
    val meteredWallType: String? = "",
    val meteredWallBalance: Int? = 0,
    val subscriptionPackage: String? = "",
    val openFrom: String? = "",
    val pageMode: String? = "",
    val pageNumber: Int? = 0,
    val otherPageNumber: Int? = 0,
    val pageDomain: String = "news.example"
) : Parcelable {
    /**
     * Replaces the data-class toString; every property is printed, under the label
     * DataEpaperTrackerParams rather than the class name.
     */
    override fun toString(): String {
        return "DataEpaperTrackerParams(epaperType=$epaperType, epaperPublisher=$epaperPublisher, epaperEdition=$epaperEdition, userType=$userType, subscriptionStatus=$subscriptionStatus, meteredWallType=$meteredWallType, meteredWallBalance=$meteredWallBalance, subscriptionPackage=$subscriptionPackage, openFrom=$openFrom, pageMode=$pageMode, pageNumber=$pageNumber, otherPageNumber=$otherPageNumber, pageDomain=$pageDomain)"
    }

}
