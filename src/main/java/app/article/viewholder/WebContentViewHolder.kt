/*
 * Shows a content block's body in an AutoHeightWebView, either loading it as a URL or rendering it
 * as HTML, with progress, error and retry views around it. bind installs a NewWebViewListener2
 * whose page callbacks switch the progress and error views, then starts loading. The retry button
 * starts the load again. showProgress and showError each hide the other two views when they show,
 * and they show the web view again when they hide.
 */
package app.article.viewholder

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setSafeClickListener
import app.paywall2.gone
import app.paywall2.show
import app.paywall2.visible
import app.ui.binding.ItemDetailarticleIframeBinding
import app.util3.DimensionUtils
import app.util3.StringHelper
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.component.custom.AutoHeightWebView
import app.util3.DimensionUtils.dpToPxTruncated

class WebContentViewHolder(private val binding: ItemDetailarticleIframeBinding) : RecyclerView.ViewHolder(binding.root) {

    private fun showProgress(isShow: Boolean) {
        binding.progressView.visible(isShow)
        if (isShow) {
            binding.wvContent.gone()
            binding.errorView.gone()
        } else {
            binding.wvContent.show()
        }
    }

    private fun showError(isShow: Boolean) {
        binding.errorView.visible(isShow)
        if (isShow) {
            binding.wvContent.gone()
            binding.progressView.gone()
        } else {
            binding.wvContent.show()
        }
    }

    /**
     * The progress view is shown directly, without calling showProgress, so the error view keeps
     * its state until a page-start callback clears it.
     */
    private fun showContent(data: DetailArticleEntities.ContentEntities?, hasPremiumTag: Boolean) {
        binding.progressView.show()
        // Posted to the web view's queue, so the web view is shown again after the current work
        // finishes.
        binding.wvContent.post { hideWebView() }
        val url = data?.body ?: ""
        when {
            // A valid URL is loaded directly; anything else, including an empty body, is rendered
            // as HTML with 4dp corners and with links disabled when the flag is true.
            StringHelper.isValidUrl(url) -> binding.wvContent.loadContent(url)
            else -> binding.wvContent.loadHtml(
                data = url,
                disableLink = hasPremiumTag,
                radius = 4F.dpToPxTruncated()
            )
        }
    }

    private fun hideWebView() {
        binding.wvContent.show()
    }

    private fun onRetryClick(events: (Boolean) -> Unit, it: View) {
        events(true)
    }

    fun bind(data: DetailArticleEntities.ContentEntities?, onUrlClickListener: (String, String) -> Unit) {
        val showProgress: (Boolean) -> Unit = this::showProgress
        val showError: (Boolean) -> Unit = this::showError
        // The Boolean becomes hasPremiumTag: the first load passes false, and a retry passes true
        // through onRetryClick, so content loaded again after a retry renders with links disabled.
        val showContent: (Boolean) -> Unit = { this.showContent(data, it) }

        binding.errorLayout.btTryAgain.setSafeClickListener { onRetryClick(showContent, it) }

        val web = NewWebViewListener2(onUrlClickListener, showProgress, showError)
        binding.wvContent.webListener = web
        showContent.invoke(false)
    }

    class NewWebViewListener2(
        private val onUrlClickListener: (String, String) -> Unit,
        private val onProgress: (Boolean) -> Unit,
        private val onError: (Boolean) -> Unit
    ) : AutoHeightWebView.WebViewListener {

        override fun onPageStarted2(url: String) {
            super.onPageStarted2(url)
            // A new page start shows progress and clears any earlier error.
            onProgress(true)
            onError(false)
        }

        override fun onPageFinished2(url: String) {
            super.onPageFinished2(url)
            onProgress(false)
        }

        override fun onReceivedError2(request: WebResourceRequest?, error: WebResourceError?) {
            // Only main-frame failures show the error view; errors on sub-resources, or with a
            // null request, are ignored.
            if (request != null && request.isForMainFrame) onError(true)
        }

        override fun onHttpError(request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        }

        /**
         * Navigation requests are passed straight to the caller's listener along with their
         * referral.
         */
        override fun onOverrideUrl(url: String, referral: String) {
            onUrlClickListener(
                /* url = */ url,
                /* referral = */ referral
            )
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean): Boolean {
            return super.onRequestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }
}
