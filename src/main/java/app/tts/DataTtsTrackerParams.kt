/*
 * Parcelable set of page and subscription tracking values; only openFrom is non-null, and the
 * other fields are nullable with empty-string or zero defaults.
 */
package app.tts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataTtsTrackerParams(
    val pageTitle: String? = "",
    val openFrom: String = "",
    val userType: String? = "",
    val subscriptionStatus: String? = "",
    val meteredWallType: String? = "",
    val meteredWallBalance: Int? = 0,
    val subscriptionPackage: String? = "",
    val pageDomain: String? = ""
): Parcelable
