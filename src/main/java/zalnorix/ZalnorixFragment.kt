package zalnorix

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import callbacks.Consumer
import content.DetailArticleExternalFragment
import id.kompas.app.service.model.cds.article.Result
import content.ContentSourceTypes.ArticleSource
import tabs.Tab
import theme.AppTheme

/**
 * The Zalnorix tab of the news pager: ZalnorixScreen lists the section the tab points at
 * (ZalnorixArticleUseCase reads sectionKey), and a tapped article opens in the external detail.
 */
class ZalnorixFragment : InjectableFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Before the screen's view model loads the section through sectionKey.
        arguments?.getString("url")?.let { sectionKey = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                ZalnorixScreen(listener = ArticleOpener(activity))
            }
        }
    }

    class ArticleOpener(private val activity: Activity?) : Consumer<Result> {
        override fun accept(data: Result) {
            DetailArticleExternalFragment.openArticle(activity, data, ArticleSource.ZALNORIX)
        }
    }

    companion object {
        // The section's list URL; newInstance sets it from the tab, and onCreate from the arguments.
        var sectionKey: String = ""

        fun newInstance(tab: Tab): ZalnorixFragment {
            sectionKey = tab.url
            return ZalnorixFragment().apply { arguments = bundleOf("url" to tab.url) }
        }
    }
}
