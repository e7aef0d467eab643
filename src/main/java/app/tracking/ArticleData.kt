package app.tracking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The article an article event is about (page views, comments). Firebase takes the authors,
 * editors and tags joined into one string; the other trackers take the lists.
 */
@Parcelize
data class ArticleData(
    val pageType: String = "",
    val contentType: String = "",
    val contentId: String = "",
    val contentTitle: String = "",
    val firebaseAuthors: String = "",
    val authors: List<String> = emptyList(),
    val firebaseEditors: String = "",
    val editors: List<String> = emptyList(),
    val firebaseTags: String = "",
    val tags: List<String> = emptyList(),
    val publishedDate: String = "",
    val categories: List<String> = emptyList(),
    val userType: String = "",
    val subscriptionStatus: String = "",
    val meteredWallType: String = "",
    val meteredWallBalance: Int = 0,
    val pageDomain: String = "torrevo.example",
    val commentType: String = "",
) : Parcelable
