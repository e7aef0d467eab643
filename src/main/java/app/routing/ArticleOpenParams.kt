package app.routing

import android.app.Activity

/**
 * An article to open from a list, with where it was opened from. categories carries the title the
 * detail screen shows while the article loads.
 */
data class ArticleOpenParams(
    val articleTitle: String,
    val permalink: String?,
    val categories: String?,
    val articleType: String,
    val activity: Activity,
    val namePage: String,
    val contentTag: String,
    val contentSection: String,
    val isFreeArticle: Boolean,
    val refferedPage: String,
)
