/*
 * Holds sign-in tracking values as a Parcelable, with nullable text fields defaulting to empty
 * strings and pageDomain to a fixed domain.
 */
package tracker.params

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataSigninTrackerParams(
    val epaperType: String? = "",
    val epaperPublisher: String? = "",
    val signInMethod: String? = "",
    val signInLocation: String? = "",
    val pageDomain: String = "portal.example"
): Parcelable
