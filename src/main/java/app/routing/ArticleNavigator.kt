package app.routing

import androidx.fragment.app.Fragment
import id.kompas.app.refactor.presentation.view.BaseActivity
import router.ArticleRouter

/** Opens an article's detail screen on the dashboard; from any other activity nothing opens. */
object ArticleNavigator {
    fun openArticle(params: ArticleOpenParams) {
        val activity = params.activity as? BaseActivity ?: return
        activity.intentBySlug(
            articleType = params.articleType,
            postTitle = params.categories,
            postName = params.articleTitle,
            url = params.permalink,
            openFrom = params.refferedPage,
        )
    }

    fun openArticle(args: article.ArticleArgs) {
        val activity = args.context as? BaseActivity ?: return
        // An e-paper article also carries its edition's date and page, which its detail reads for
        // the other articles of that page.
        if (args.publishDate.isNotEmpty()) {
            ArticleRouter.routeDeepLink(
                args.articleType, args.title, args.articleId, args.permalink, null, args.fromMenu,
                object : ArticleRouter.ArticleFragmentCallback {
                    override fun onFragmentReady(fragment: Fragment) {
                        fragment.arguments?.putString("published date", args.publishDate)
                        fragment.arguments?.putInt("ePaper Detail Page", args.pageNumber)
                        activity.addFragment(fragment, fragment.javaClass.simpleName)
                    }
                }
            )
            return
        }
        activity.intentBySlug(
            articleType = args.articleType,
            postTitle = args.title,
            postName = args.articleId,
            url = args.permalink,
            openFrom = args.fromMenu,
        )
    }

    /** Opens a link on the dashboard, which routes the site's own pages inside the app. */
    fun openLink(params: LinkOpenParams) {
        val activity = params.context as? BaseActivity ?: return
        BaseActivity.openUrl(activity, params.url, params.openFrom)
    }
}
