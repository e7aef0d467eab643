package paywall

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.storage.entity.ArticleAudio
import id.kompas.app.R

/**
 * Closes a sign-in screen once the user is signed in and hands the session back to the screen that
 * opened it, with the result code that screen waits for by [type] (the codes the auto-login
 * screen gives). A paywall that opened the sign-in for another type keeps itself open on return,
 * so a user who came from the paywall lands on it again.
 */
fun doPaywallLogic(
    name: String?,
    type: String,
    context: Context,
    activity: Activity,
    authorization: String,
    guid: String,
    bookmarkingId: String?,
    articleAudio: ArticleAudio?,
    slugAudio: String,
    dataPilihanku: String?,
    themeValue: Int = 1
) {
    val result = Intent()
        .putExtra("name", name.orEmpty())
        .putExtra("access_token", authorization)
        .putExtra("guid", guid)
        .putExtra("isBookmarkingId", bookmarkingId)
        .putExtra("articleAudio", articleAudio)
        .putExtra("slugAudio", slugAudio)
        .putExtra("data-pilihanku", dataPilihanku)
        .putExtra("login_success", true)
    val code = when (type) {
        "add_comment" -> 270422
        "audio_detail", "audio_rubric", "listenAudio" -> 2007221238
        "from_last_video", "from_last_article" -> 2007222142
        "headlines" -> R.string.result_login_bookmark
        "flow_theme" -> {
            result.putExtra("theme_value", themeValue)
            14320
        }
        else -> 2020242111
    }
    activity.setResult(code, result.setPackage(context.packageName))
    activity.finish()
}
