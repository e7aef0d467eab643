package cydalix

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize stores every constructor property. Defaults are empty strings or 0 rather than
 * null, except paywallSubscriptionPrice, and only pageDomain rejects null.
 */
@Parcelize
data class DataCydaLixParams(
    val paywallLocation: String? = "",
    val contentId: String? = "",
    val contentTitle: String? = "",
    val contentCategory: String? = "",
    val contentCategories: List<String>? = emptyList(),
    val contentType: String? = "",
    val userType: String? = "",
    val subscriptionStatus: String? = "",
    val meteredWallType: String? = "",
    val meteredWallBalance: Int? = 0,
    val pageDomain: String = "daily.example",
    val epaperEdition: String? = "",
    val ebookIsbn: String? = "",
    val paywallSubscriptionPackage: String? = "",
    val paywallSubscriptionId: String? = "",
    val paywallSubscriptionPrice: Int? = null,
    val paywallOrderId: String? = "",
    val paywallPosition: String? = "",
    val contentTags: String? = "",
    val contentAuthor: String? = "",
    val contentIndex: Int? = 0,
    val contentSection: String? = "",
    val contentPublishedDate: String? = "",
    val isPremium: Boolean? = false,
    val isExpired: Boolean? = false,
    val packageName: String? = "",
    val packageSku: String? = "",
    val subscriptionCycle: String? = "",
    val packageCount: Int? = 0
) : Parcelable
