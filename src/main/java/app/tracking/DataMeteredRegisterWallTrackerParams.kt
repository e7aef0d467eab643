/*
 * Holds the fields of a metered register-wall tracking event as one immutable Parcelable value,
 * which can travel inside an Android Bundle or Intent.
 */
package app.tracking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so callers name only the fields they know; most strings default to
 * empty, while userType and meteredWallType start with fixed codes.
 */
@Parcelize
data class DataMeteredRegisterWallTrackerParams(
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
    val contentCategory: String = "",
    val contentCategories: List<String> = emptyList(),
    val contentPublishedDate: String = "",
    val contentType: String = "",
    val userType: String = "G",
    val subscriptionStatus: String = "",
    val meteredWallType: String = "MRW",
    val meteredWallBalance: Int = 0,
    val pageDomain: String = "torrevo.example"
) : Parcelable
