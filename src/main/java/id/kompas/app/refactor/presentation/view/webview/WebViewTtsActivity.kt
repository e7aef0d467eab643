/*
 * Shows a TTS web page in a WebView and logs a page view when it opens. setContentViewBinding
 * reads the "slug" extra and calls init, which gets DataStoreViewModel and sends the "page_viewed"
 * event. It then calls openWebView, which configures the WebView, sets cookies built from that
 * view model and loads the URL. init must run before openWebView, because openWebView reads
 * _dataStoreVM. Link taps pass through TtsUrlOverrideClient, which applies the same subscription,
 * checkout, payment and intent rules as WebViewActivity.
 */
package id.kompas.app.refactor.presentation.view.webview

import analytics4.UserPropertiesTrackerParams
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityWebViewTtsBinding
import app.analytics4.EventTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import kotlinx.coroutines.launch
import logging.Logger
import app.state.AppState
import app.tracking3.AnalyticsTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tts.DataTtsTrackerParams
import app.paywall2.ToastUtils
import app.webview.WebViewHelper
import id.kompas.app.refactor.presentation.view.BaseActivity2
import app.paywall2.ToastUtils.showLongToast

class WebViewTtsActivity : BaseActivity2(), AnalyticsTracker {

    /**
     * analytics sends the TTS page event, while webEventHandler takes the AnalyticsTracker calls
     * forwarded below.
     */
    private val analytics = EventTracker()
    private val webEventHandler = FirebaseAnalyticsTracker()
    private lateinit var _binding: ActivityWebViewTtsBinding
    private lateinit var _dataStoreVM : DataStoreViewModel
    /**
     * onDestroy tears down the WebView only when this flag is exactly true, so both null and false
     * skip the teardown.
     */
    private var shouldClearOnDestroy: Boolean? = true
    override fun createContentView(inflater: LayoutInflater): View {
        _binding = ActivityWebViewTtsBinding.inflate(layoutInflater)
        return _binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {

        // Unlike in WebViewActivity, the slug is used as given, with no https rewrite. A missing
        // extra becomes an empty string.
        val url = intent.getStringExtra("slug").orEmpty()
        init()
        shouldClearOnDestroy = true
        openWebView(url)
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

    private lateinit var _webView: WebView
    @SuppressLint("SetJavaScriptEnabled")
    fun openWebView(url: String) {
        // _webView is assigned only here, and onDestroy reads it later.
        _webView = _binding.webView
        _binding.back.setOnClickListener { onBackClicked(this, it) }
        // lifecycleScope runs on the main thread by default, so the WebView can be configured
        // here, and the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch {

            _webView.settings.javaScriptEnabled = true
            _webView.settings.domStorageEnabled = true
            _webView.webChromeClient = WebChromeClient()
            _webView.webViewClient = TtsUrlOverrideClient(this@WebViewTtsActivity)
            // Cookies are placed for the URL before loading, so the first request sends them.
            val cookies = WebViewHelper.createCookies(_dataStoreVM)
            WebViewHelper.setCookies(url, cookies)

            CookieManager.getInstance().setAcceptThirdPartyCookies(_webView, true)

            runOnUiThread {
                // History and cache are cleared right before loadUrl, so the page opens fresh with
                // no back stack.
                _webView.clearHistory()
                _webView.clearCache(true)
                _webView.loadUrl(url)
            }
        }
    }

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        webEventHandler.sendEventFirebase(event, data)
    }

    /**
     * Passes the event name and TTS params straight to EventTracker.
     */
    fun trackEvent(context: Context, eventName: String, data: DataTtsTrackerParams) =
        analytics.trackEvent(context, eventName, data)

    fun init() {
        // ViewModelProvider(this) scopes the view model to this activity, so the instance survives
        // configuration changes.
        _dataStoreVM = ViewModelProvider(this).get(DataStoreViewModel::class.java)
        sendPageViewEvent()
    }

    private fun sendPageViewEvent() {
        // The user type and subscription status come from the app's user session.
        // subscriptionPackage is filled with AppState.getRegion(), and openFrom is the PLATFORM
        // constant.
        trackEvent(
            context = this,
            eventName = "page_viewed",
            data = DataTtsTrackerParams(
                pageTitle = "Homepage TTS",
                openFrom = PLATFORM,
                userType = KompasApp.userSession.getStatusDescription(),
                subscriptionStatus = KompasApp.userSession.getStatusText(),
                subscriptionPackage = AppState.getRegion(),
                pageDomain = "torrevo.example/tts",
            ),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is cleared, emptied of child views and destroyed so it releases its
        // resources along with the activity.
        if (shouldClearOnDestroy == true) {
            _webView.clearCache(true)
            _webView.removeAllViews()
            _webView.destroy()
        }
        finish()
    }

    // Sends subscription links to the paywall screen and blocks checkout, payment and intent links.
    private class TtsUrlOverrideClient(
        private val activity: WebViewTtsActivity
    ) : WebViewClient() {
        /**
         * The prefixes are matched in order and the first match wins. Returning true blocks the
         * load, and false lets the WebView load the URL itself. A null request becomes "null",
         * which matches no prefix and loads normally.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url.toString()
            Logger.log("Web view url: $url")
            // Subscription links open PaywallLandingActivity instead of the web page.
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

        /**
         * This value is sent as openFrom in the page-view event.
         */
        const val PLATFORM = "Android"
        const val MAX_HISTORY_ENTRIES = 8

        private fun onBackClicked(activity: WebViewTtsActivity, view: View) {
            activity.finish()
        }
    }
}
