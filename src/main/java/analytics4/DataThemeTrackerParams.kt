/*
 * Carries theme-mode analytics values and, being Parcelable, can be passed inside Android bundles
 * and intents.
 */
package analytics4

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DataThemeTrackerParams(
    val themeModeLocation: String? = "",
    val themeModeType: String? = "",
    val userType: String? = "",
    val pageDomain: String = "torrevo.example",
) : Parcelable
