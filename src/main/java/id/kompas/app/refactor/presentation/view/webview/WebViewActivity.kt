/*
 * Shows a web page in an in-app WebView under a title bar with back and share buttons.
 * setContentViewBinding reads the "slug" extra as the page URL and the "title" extra as the
 * header, then passes both to openWebView. openWebView configures the WebView, sets cookies built
 * from DataStoreViewModel and loads the page. Link taps go through UrlOverrideClient, which keeps
 * subscription, checkout, payment and intent links out of the WebView. The AnalyticsTracker calls
 * overridden here are forwarded to one FirebaseAnalyticsTracker.
 */
package id.kompas.app.refactor.presentation.view.webview

import analytics4.UserPropertiesTrackerParams
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.WebViewActivityBinding
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.refactor.presentation.view.BaseActivity2
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.intent.util.IntentUtils
import app.routing.DeepLinkRouter
import c60.ShareContent
import app.tracking3.AnalyticsTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.paywall2.ToastUtils
import app.webview.WebViewHelper
import app.paywall2.ToastUtils.showLongToast

class WebViewActivity : BaseActivity2(), AnalyticsTracker {

    private lateinit var binding: WebViewActivityBinding
    private val webEventHandler = FirebaseAnalyticsTracker()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()

    override fun createContentView(inflater: LayoutInflater): View {
        // openWebView, onShareClicked and onDestroy all read binding, so it has to be assigned
        // here before any of them runs.
        binding = WebViewActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        val title = intent.getStringExtra("title").orEmpty()
            .replace("http://", "https://")
        val url = intent.getStringExtra("slug").orEmpty()
            .replace("http://", "https://")
        openWebView(url, title)
    }

    override fun setUserPropertiesOld(
        guid: String,
        userData: MembershipUserDTO?,
        theme: String?,
    ) {
        webEventHandler.setUserPropertiesOld(guid, userData, theme)
    }

    override fun setUserPropertiesFirebase(
        guid: String,
        userData: UserPropertiesTrackerParams?,
        theme: String?,
    ) {
        webEventHandler.setUserPropertiesFirebase(guid, userData, theme)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun openWebView(url: String, title: String) {

        binding.tvTitle.text = title
        binding.ivBack.setOnClickListener { onBackClicked(this, it) }
        // The share button captures the same url and title that this call loads and shows.
        binding.ivShare.setOnClickListener { onShareClicked(this, url, title, it) }

        // The WebView settings and clients are changed inside a coroutine on the main dispatcher,
        // because WebView has to be touched on the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {

            binding.wvContents.settings.javaScriptEnabled = true
            binding.wvContents.settings.domStorageEnabled = true
            binding.wvContents.webChromeClient = WebChromeClient()
            binding.wvContents.webViewClient = UrlOverrideClient(this@WebViewActivity)
            // The match is a plain substring test, so "widget" anywhere in the URL sends it to
            // IntentUtils.openInPlayStore and closes this screen.
            if (url.contains("widget")) {
                IntentUtils.openInPlayStore(this@WebViewActivity, url)
                finish()
            } else {
                // Cookies are set for this URL before loadUrl so that the first request already
                // carries them.
                val cookies = WebViewHelper.createCookies(dataStoreViewModel)
                WebViewHelper.setCookies(url, cookies)

                // Third-party cookies are also accepted for this particular WebView.
                CookieManager.getInstance()
                    .setAcceptThirdPartyCookies(binding.wvContents, true)
            }

            runOnUiThread {
                // History and cache are cleared just before loading, so each open starts with no
                // back stack and no cached content.
                binding.wvContents.clearHistory()
                binding.wvContents.clearCache(true)
                binding.wvContents.loadUrl(url)
            }
        }
    }

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        webEventHandler.sendEventFirebase(event, data)
    }

    /**
     * runCatching swallows any exception during teardown, for example if binding was never
     * assigned.
     */
    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            binding.wvContents.clearCache(true)
            binding.wvContents.removeAllViews()
            binding.wvContents.destroy()
        }
        finish()
    }

    // Sends subscription links to the paywall screen and blocks checkout, payment and intent links.
    private class UrlOverrideClient(
        private val activity: WebViewActivity
    ) : WebViewClient() {
        /**
         * Returning true stops the WebView from loading the URL, and returning false lets it load
         * normally. The prefixes are checked in order and the first match wins. A null request
         * turns into the string "null", which matches no prefix and so loads normally.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url.toString()
            Logger.log("Web view url: $url")
            // Subscription links open the native PaywallLandingActivity, and the WebView stays on
            // its current page.
            if (url.startsWith("https://www.torrevo.example/berlangganan/")) {
                val intent = Intent(activity, PaywallLandingActivity::class.java)
                activity.startActivity(intent)
                return true
            } else if (url.startsWith("https://checkoutv2.torrevo.example/")) {
                activity.showLongToast("Tersedia eksklusif hanya di website torrevo.example.")
                return true
            } else if (url.startsWith("https://payment.torrevo.example/")) {
                activity.showLongToast("Tersedia eksklusif hanya di website torrevo.example.")
                return true
            } else if (url.startsWith("intent://")) {
                return true
            }
            return false
        }
    }

    companion object {

        private fun onBackClicked(activity: WebViewActivity, view: View) {
            activity.finish()
        }

        /**
         * The URL and title are shared through DeepLinkRouter, using the context of the root view.
         */
        private fun onShareClicked (activity: WebViewActivity, url: String, title: String, webView: View) {
            DeepLinkRouter.shareViaIntent(
                activity.binding.root.context,
                ShareContent.fromUrlAndTitle(url, title, false)
            )
        }
    }
}
