package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import analytics3.TrackingCallbacks
import analytics.event.EbookDataModel
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import app.di.injection.AuthActivity
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import org.greenrobot.eventbus.EventBus
import uimodel.AudioEvent

/**
 * Opens a sign-in or sign-up screen ([intent]) with the context the login started from: the
 * entry type, the subscription status before it, the referrer and the article, e-book or audio.
 * A login screen opens it for a result, so that a finished sign-in closes the login screen too.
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
    if (this is AuthActivity) activityResultLauncher.launch(intent) else startActivity(intent)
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

/**
 * Ends a finished login: the caller gets the result code its entry [type] waits for (the codes the
 * auto-login screen returns), with the account's [email], [memberId] and [pilihanku], and this screen closes.
 * An audio entry also posts the audio to play; a bookmark entry carries the pending bookmark.
 */
fun Activity.toLogin(
    email: String?,
    type: String,
    context: Context,
    tracker: TrackingCallbacks,
    accessToken: String,
    memberId: String,
    bookmarkingId: String?,
    audioData: ArticleAudio?,
    slugAudio: String?,
    pilihanku: String? = null,
) {
    val result = Intent().putExtra("email", email).putExtra("guid", memberId).putExtra("data-pilihanku", pilihanku)
    when (type) {
        "add_comment" -> setResult(270422, result)
        "audio_detail", "audio_rubric", "listenAudio" -> {
            EventBus.getDefault().post(AudioEvent(slugAudio.orEmpty(), audioData ?: ArticleAudio(), type == "audio_rubric"))
            setResult(2007221238, result)
        }
        "from_last_video", "from_last_article" -> setResult(2007222142, result.putExtra("isBookmarkingId", bookmarkingId))
        "headlines" -> setResult(R.string.result_login_bookmark, result)
        else -> setResult(2020242111, result)
    }
    finish()
}
