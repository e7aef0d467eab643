package cu

import analytics.event.EbookDataModel
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio

/** The context a sign-in started from, handed on to the sign-in screen that continues it. */
data class AuthConfig(
    val type: String,
    val detailData: ArticleDataModel?,
    val detailDataInfo: EbookDataModel?,
    val paymentSuccess: String?,
    val articleAudio: ArticleAudio?,
    val isBookmarkingId: String?,
    val purchasedAnon: Boolean,
    val otpLength: Int
)
