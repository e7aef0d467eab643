package app.routing

import android.content.Context
import androidx.fragment.app.Fragment
import app.util.findFragmentActivity
import id.kompas.app.refactor.presentation.view.BaseActivity
import router.ArticleRouter

/**
 * What a list hands over when one of its articles is tapped: the article, the screen it was
 * opened from (for the detail page's tracking) and whether it is reached by its slug.
 */
data class ArticleOpenParams(
    val postName: String,
    val permalink: String,
    val title: String,
    val articleType: String,
    val context: Context,
    val openFrom: String,
    val contentTag: String,
    val contentSection: String,
    val isSlug: Boolean,
    val referrer: String,
)

/**
 * Opens an article from a list: the detail host for its type, shown on the dashboard. Nothing
 * opens outside the dashboard.
 */
object ArticleNavigator {

    fun openArticle(params: ArticleOpenParams) {
        val activity = params.context.findFragmentActivity() as? BaseActivity ?: return
        ArticleRouter.routeDeepLink(
            articleType = params.articleType,
            postTitle = params.title,
            postName = params.postName,
            url = params.permalink,
            slugAudio = "",
            openFrom = params.openFrom,
            callback = object : ArticleRouter.ArticleFragmentCallback {
                override fun onFragmentReady(fragment: Fragment) = activity.showFragmentSafely(fragment)
            },
            tag = params.contentTag,
        )
    }
}
