package router

import android.content.Context
import android.os.Bundle
import app.route.RelatedArticleRoute
import androidx.fragment.app.Fragment
import detail.DetailArticleHostFragment
import id.kompas.app.refactor.presentation.view.BaseActivity

/**
 * Builds the article screen for a link or a notification: the detail host for the article's type,
 * with the arguments its pages read.
 */
object ArticleRouter {

    interface ArticleFragmentCallback {
        fun onFragmentReady(fragment: Fragment)
    }

    fun routeDeepLink(
        articleType: String?,
        postTitle: String?,
        postName: String?,
        url: String?,
        slugAudio: String?,
        openFrom: String?,
        callback: ArticleFragmentCallback,
        tag: String? = null,
        campaignId: String? = null
    ) {
        val fragment = DetailArticleHostFragment.newInstance(articleType.orEmpty())
        fragment.arguments = Bundle().apply {
            putString("articleUrl", url)
            putString("postTitle", postTitle)
            putString("postName", postName)
            putString("postTag", tag)
            putString("slugAudio", slugAudio)
            putString("open_from", openFrom)
            putString("campaignId", campaignId)
        }
        callback.onFragmentReady(fragment)
    }

    /**
     * Opens a related article in the dashboard's back stack; a context that is not the dashboard
     * opens nothing.
     */
    fun openRelatedArticle(route: RelatedArticleRoute, context: Context) {
        val activity = context as? BaseActivity ?: return
        routeDeepLink(
            route.articleType,
            route.title,
            route.postName,
            route.permalink,
            null,
            route.openFrom,
            object : ArticleFragmentCallback {
                override fun onFragmentReady(fragment: Fragment) {
                    activity.addFragment(fragment, fragment.javaClass.simpleName)
                }
            }
        )
    }
}
