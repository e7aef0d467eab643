/*
 * Immutable bundle of optional values a route can carry, such as intent type, article, ebook,
 * audio, purchase flags and email.
 */
package app.route

import analytics.event.EbookDataModel
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio

/**
 * loginType alone has no default, so every caller must pass it; detailData defaults to a fresh
 * ArticleDataModel, so it is never null.
 */
data class RouteData(
    val intentType: String? = null,
    val detailData: ArticleDataModel = ArticleDataModel(),
    val ebookData: EbookDataModel? = null,
    val notifSub: String? = null,
    val articleAudio: ArticleAudio? = null,
    val isBookmarking: String? = null,
    val purchasedAnon:Boolean = false,
    val purchasedAnonPaywall:Boolean = false,
    val notifPaymentSuccess: String? = null,
    val email: String? = null,
    val loginType: Int,
)
