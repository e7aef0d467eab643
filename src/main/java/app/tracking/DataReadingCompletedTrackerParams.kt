/*
 * Holds the fields of a reading-completed tracking event as one immutable Parcelable value, which
 * can travel inside an Android Bundle or Intent.
 */
package app.tracking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * contentCategory is a list and is the only field without a default, so every construction must
 * pass it; userType here defaults to empty.
 */
@Parcelize
data class DataReadingCompletedTrackerParams(
    val pageTitle: String = "",
    val pageType: String = "",
    val contentId: String = "",
    val contentTitle: String = "",
    val contentAuthor: String = "",
    val contentAuthors: List<String> = emptyList(),
    val contentEditor: String = "",
    val contentEditors: List<String> = emptyList(),
    val contentTag: String = "",
    val contentTags: List<String> = emptyList(),
    val contentCategory: List<String>,
    val contentCategories: List<String> = emptyList(),
    val contentPublishedDate: String = "",
    val contentType: String = "",
    val openFrom: String = "",
    val userType: String = "",
    val subscriptionStatus: String = "",
    val meteredWallType: String = "MRW",
    val meteredWallBalance: Int = 0,
    val subscriptionPackage: String = "",
    val pageDomain: String = "torrevo.example",
    val type: String = ""
) : Parcelable
