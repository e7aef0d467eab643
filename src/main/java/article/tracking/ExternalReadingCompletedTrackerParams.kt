/*
 * Carries the values for an external reading-completed event, with the same fields as the
 * page-view params except the variant, category and format names.
 */
package article.tracking

import android.content.Context

/**
 * Data-class equality also covers the Context and the category list.
 */
data class ExternalReadingCompletedTrackerParams(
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
        val contentPublisher: String
)
