package daltetra

import ui.BaseFragment
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import content.DetailArticleExternalFragment
import callback.DataCallback
import content.ContentSourceTypes
import id.kompas.app.refactor.presentation.view.home.kid.daltetra.DalteTraViewModel
import id.kompas.app.service.model.cds.article.Result
import tabs.Tab
import theme.AppTheme

class DalteTraFragment : BaseFragment() {
    private val viewModel by viewModels<DalteTraViewModel>()

    override fun onInit() {
        // Before the view model loads the articles through tagUrl.
        arguments?.getString("url")?.let { tagUrl = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses requireContext, so the view can only be built while the fragment is attached.
        return ComposeView(requireContext()).also { view ->
            view.setContent {
                AppTheme {
                    // activity is the fragment's nullable activity and is passed on unchecked.
                    SnackbarHelper(viewModel = viewModel,
                        openListener = ArticleOpenListener(
                            activity, this@DalteTraFragment, requireContext()
                        )
                    )
                }
            }
        }
    }

    class ArticleOpenListener(
        private val activity: Activity?,
        private val fragment: Fragment,
        private val context: Context
    ) : DataCallback<Result> {
        /**
         * Opens the tapped article tagged with the SAJIAN_SEDAP content source.
         */
        override fun accept(data: Result) {
            DetailArticleExternalFragment.openArticle(
                activity, data,
                ContentSourceTypes.ArticleSource.SAJIAN_SEDAP
            )
        }
    }

    companion object {

        // Replaced by the tab's URL in newInstance, and again from the arguments in onInit
        var tagUrl: String = "https://cds.example/api/v2/article/list/tag/x-hide-daltetra"

        /**
         * tagUrl lives in the companion, so every instance sees the URL from the latest call. It
         * is also stored in the fragment's arguments, so a recreated fragment restores it.
         */
        fun newInstance(tab: Tab): DalteTraFragment {
            tagUrl = tab.url
            return DalteTraFragment().apply { arguments = bundleOf("url" to tab.url) }
        }
    }
}
