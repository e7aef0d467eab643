package loginmodel

import app.storage.entity.ArticleAudio
import detail.DetailData
import detail.DetailDataInfo

/**
 * What a login started from: the entry type, the article or book, the payment source, the audio,
 * the post to bookmark, whether it follows a purchase made signed out, and the login type.
 */
data class LoginExtras(
    val type: String,
    val detailData: DetailData?,
    val detailDataInfo: DetailDataInfo?,
    val paymentSuccess: String?,
    val articleAudio: ArticleAudio?,
    val bookmarkingId: String?,
    val purchasedAnon: Boolean,
    val loginSource: Int
)
