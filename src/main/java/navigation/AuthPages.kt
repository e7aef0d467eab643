package navigation

import android.app.Activity
import android.content.Intent
import analytics.event.EbookDataModel
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import id.kompas.app.refactor.presentation.view.BaseActivity

/**
 * Opens a sign-in or sign-up screen ([intent]) with the context the login started from: the
 * entry type, the subscription status before it, the referrer and the article, e-book or audio.
 */
fun Activity.openAuthPage(
    type: String,
    intent: Intent,
    articleData: ArticleDataModel?,
    ebookData: EbookDataModel?,
    audioData: ArticleAudio?,
    docReferrer: String?,
    status: Int,
) {
    intent.putExtra("type", type)
        .putExtra("subsStatusBefore", status)
        .putExtra("doc_referrer", docReferrer)
        .putExtra("articleAudio", audioData)
        .putExtra("detailDataIntent", articleData ?: ebookData)
    startActivity(intent)
}

/**
 * Leaves the login flow for the dashboard, which routes by [type], and closes this screen.
 */
fun Activity.openMainApp(type: String?) {
    startActivity(
        Intent(this, BaseActivity::class.java)
            .putExtra("type", type)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    )
    finish()
}
