/*
 * A carrier of tracking values in which every field has a default, so a caller fills in only what
 * its event needs; pageDomain alone starts non-empty. The getters in the body are computed from
 * the constructor fields and hold no state of their own. Parcelize writes only the constructor
 * properties, so the parcel carries just those, and equality and copy use only them.
 */
package app.tracking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The article and user values an article event (comments, opens) is tracked with. It travels to
 * the comment screen as "commentDataTracker".
 */
@Parcelize
data class ArticleData(
    val pageType: String = "",
    val contentType: String = "",
    val contentId: String = "",
    val contentIds: List<String> = emptyList(),
    val contentTitle: String = "",
    val contentAuthor: String = "",
    val contentAuthors: List<String> = emptyList(),
    val contentEditor: String = "",
    val contentEditors: List<String> = emptyList(),
    val contentTag: String = "",
    val contentTags: List<String> = emptyList(),
    val contentCategory: String = "",
    val contentCategories: List<String> = emptyList(),
    val contentCategoryList: List<String> = emptyList(),
    val contentPublishedDate: String = "",
    val userType: String = "",
    val subscriptionStatus: String = "",
    val meteredWallType: String = "",
    val meteredWallBalance: Int = 0,
    val commentType: String = "",
    val signInLocation: String = "",
    val signUpTrigger: String = "",
    val signUpMethod: String = "",
    val epaperType: String = "",
    val epaperPublisher: String = "",
    val pageDomain: String = "torrevo.example",
) : Parcelable {

    // Firebase takes the joined single values, the other destinations the lists.
    val firebaseAuthors: String get() = contentAuthor
    /**
     * Returns the constructor's list itself, so the single and list forms of a field can differ if
     * a caller fills only one of them.
     */
    val authors: List<String> get() = contentAuthors
    val firebaseEditors: String get() = contentEditor
    val editors: List<String> get() = contentEditors
    val firebaseTags: String get() = contentTag
    val tags: List<String> get() = contentTags
    /**
     * The stored string is returned as it is, with no parsing or formatting.
     */
    val publishedDate: String get() = contentPublishedDate
    /**
     * Reads contentCategories; contentCategoryList is a separate field that no getter exposes.
     */
    val categories: List<String> get() = contentCategories
}
