package torrevo

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.article4.TordaRexArticle as TorreVoArticle
import theme.AppTheme
import callbacks.Consumer as DataConsumer
import content.DetailArticleExternalFragment
import id.kompas.app.refactor.presentation.view.home.kid.tordarex.TordaRexViewModel
import logging.Logger
import tabs.Tab

class TorreVoFragment : TorreVoBaseFragment() {
    companion object {
        /**
         * Shared by every instance; newInstance and onCreate set it to the tab's url, so
         * getBaseUrl returns the url of the most recently created tab.
         */
        private var BASE_URL = "https://api.torrevo.example/cds-middleware/api/v1/feed"
        fun getBaseUrl(): String {
            return BASE_URL
        }

        fun newInstance(tab: Tab): TorreVoFragment {
            // Also kept in the fragment's arguments, so a recreated fragment restores it.
            BASE_URL = tab.url
            return TorreVoFragment().apply { arguments = bundleOf("url" to tab.url) }
        }
    }

    private val viewModel by viewModels<TordaRexViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Before the view model loads the feed through getBaseUrl.
        arguments?.getString("url")?.let { BASE_URL = it }
    }

    // Nothing to set up here; the content is built in onCreateView.
    override fun setupView() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                TorreVoScreen(
                    viewModel = viewModel,
                    onClick = ArticleClickHandler(activity, requireContext()),
                )
            }
        }
    }

    internal class ArticleClickHandler(
        val activity: Activity?,
        val context: Context
    ) : DataConsumer<TorreVoArticle> {
        /**
         * activity was captured when the content was composed and may be null if the fragment had
         * no host then.
         */
        override fun accept(data: TorreVoArticle) {
            DetailArticleExternalFragment.openFromUrl(activity, data.permalink)
            Logger.log("Article Clicked: ${data.excerpt}")
        }
    }
}
