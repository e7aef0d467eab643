package torrevo

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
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
         * Shared by every instance; newInstance overwrites it, so getBaseUrl returns the url of
         * the most recently created tab.
         */
        private var BASE_URL = "https://api.torrevo.example/cds-middleware/api/v1/feed"
        fun getBaseUrl(): String {
            return BASE_URL
        }

        fun newInstance(tab: Tab): TorreVoFragment {
            // Stored in the companion instead of the fragment's arguments, so it is not part of
            // the fragment's saved state.
            BASE_URL = tab.url
            return TorreVoFragment()
        }
    }

    private val viewModel by viewModels<TordaRexViewModel>()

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
