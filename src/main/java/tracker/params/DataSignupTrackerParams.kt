/*
 * Holds sign-up tracking values as a Parcelable that can be written to and read from an Android
 * Parcel, and every field has a default so callers set only what they know.
 */
package tracker.params

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Nullable fields default to empty or false or zero values rather than null, and pageDomain alone
 * is non-nullable; Parcelize generates the parcel code from these constructor properties.
 */
@Parcelize
data class DataSignupTrackerParams(
    val signUpTrigger: String? = "",
    val signUpMethod: String? = "",
    val contentId: String? = "",
    val contentTitle: String? = "",
    val contentCategory: String? = "",
    val contentCategories: List<String>? = emptyList(),
    val contentType: String? = "",
    val userType: String? = "",
    val subscriptionStatus: String? = "",
    val meteredWallType: String? = "",
    val meteredWallBalance: Int? = 0,
    val pageDomain: String = "portal.example",
    val epaperType: String? = "",
    val epaperPublisher: String? = "",
    val epaperEdition: String? = "",
    val ebookIsbn: String? = "",
    val ebookTitle: String? = "",
    val subsLocation: String? = "",
    val isPremium: Boolean? = false,
    val isExpired: Boolean? = false,
): Parcelable
