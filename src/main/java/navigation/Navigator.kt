package navigation

import android.content.Context
import androidx.fragment.app.Fragment
import app.route.RelatedEpaperArticleRoute
import app.webview.WebViewHelper
import app.window.ExternalLinkOpener
import id.kompas.app.refactor.presentation.view.BaseActivity
import navigationdata.ExternalLinkNavigation
import navigationdata.PostNavigation
import router.ArticleRouter

/**
 * Where the links of an article detail page lead: another article or an e-paper article in the
 * dashboard's back stack, and outside links in the web view or another app.
 */
object Navigator {

    /** Opens the e-paper article with the edition date and page it was printed on. */
    fun openEpaper(route: RelatedEpaperArticleRoute, context: Context) {
        val activity = context as? BaseActivity ?: return
        ArticleRouter.routeDeepLink(
            null, route.title, route.postName, route.permalink, null, route.openFrom,
            object : ArticleRouter.ArticleFragmentCallback {
                override fun onFragmentReady(fragment: Fragment) {
                    fragment.arguments?.putString("published date", route.printDate)
                    fragment.arguments?.putInt("ePaper Detail Page", route.page)
                    activity.addFragment(fragment, fragment.javaClass.simpleName)
                }
            }
        )
    }

    fun openExternalLink(link: ExternalLinkNavigation) {
        if (link.openInApp) {
            WebViewHelper.openInWebView(link.activity, link.url, link.url)
            return
        }
        ExternalLinkOpener().openUrl(link.url, link.activity)
    }

    /** Opens the article in a new detail screen on the dashboard; other activities open nothing. */
    fun openPost(post: PostNavigation) {
        val activity = post.activity as? BaseActivity ?: return
        ArticleRouter.routeDeepLink(
            post.articleType, post.title, post.postName, post.permalink, post.slugAudio, post.openFrom,
            object : ArticleRouter.ArticleFragmentCallback {
                override fun onFragmentReady(fragment: Fragment) {
                    fragment.arguments?.putString("referral", post.referral)
                    fragment.arguments?.putString("section", post.section)
                    activity.addFragment(fragment, fragment.javaClass.simpleName)
                }
            }
        )
    }
}
