/*
 * Holds the values for an external page-view event: an Android Context, content metadata, where
 * the page was opened from, subscription status and package, and variant, category and format
 * names.
 */
package article.tracking

import android.content.Context

/**
 * As a data class, equality, hashCode and copy cover every field, including the Context, so equal
 * content with different Contexts compares unequal.
 */
data class ExternalPageViewTrackerParams(
        val context: Context,
        val pageType: String,
        val contentId: String,
        val contentTitle: String,
        val contentAuthors: String,
        val contentEditors: String,
        val contentTags: String,
        val contentPublishedDate: String,
        val contentCategories: List<String>,
        val openFrom: String,
        val subscriptionStatus: Int,
        val subscriptionPackage: String,
        val contentPublisher: String,
        val contentVariant: String,
        val categoryName: String,
        val formatName: String
)
