/*
 * Parcelable holder for personalization tracking attributes; every field has a default, so any
 * subset can be passed.
 */
package io

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties.
 */
@Parcelize
data class DataPersonalizationTrackerParams(
    val pilihankuSelected: String? = "",
    val pilihankuSelectedList: List<String>? = emptyList(),
    val openFrom: String? = "",
    val userType: String? = "",
    val subscriptionStatus: String? = "",
    val subscriptionPackage: String? = "",
    val meteredWallType: String? = "",
    val meteredWallBalance: Int? = 0,
    val pageDomain: String = "torrevo.example"
) : Parcelable
