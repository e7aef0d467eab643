/*
 * Opens a page whose address and title arrive as intent extras, trying a Chrome Custom Tab first
 * and falling back to an in-app WebView when that attempt throws. Both paths first call
 * loadUserInfo to read the user's guid, name parts and refresh token from the DataStore view
 * model, then pass them to the page: the custom tab gets them as URL query parameters and the
 * WebView gets them as cookies. isWebViewFallback records which path ran, so onDestroy tears the
 * WebView down only after the fallback. Analytics calls go to one FirebaseAnalyticsTracker, and
 * the custom-tab path logs a screen view picked by matching the title against section name
 * strings.
 */
package id.kompas.app.view.ui.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityWebviewBinding
import analytics4.UserPropertiesTrackerParams
import c60.ShareContent
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.tracking3.AnalyticsTracker
import app.tracking3.FirebaseAnalyticsTracker
import logging.Logger
import app.routing.DeepLinkRouter
import org.json.JSONObject
import base.BaseActivity
import java.net.URLEncoder

class WebViewActivity : BaseActivity(), AnalyticsTracker {

    private lateinit var _binding: ActivityWebviewBinding
    /**
     * Assigned inside the WebView path's coroutine, and touched by onDestroy only when
     * isWebViewFallback is true.
     */
    private lateinit var _webView: WebView
    private lateinit var _dataStoreVM: DataStoreViewModel

    /**
     * Single tracker instance that trackScreen and every AnalyticsTracker override in this class
     * delegate to.
     */
    private val tracker: FirebaseAnalyticsTracker = FirebaseAnalyticsTracker()

    /**
     * True means the WebView path was taken; onCreate sets it to false before trying the custom
     * tab and back to true in the catch.
     */
    private var isWebViewFallback: Boolean? = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityWebviewBinding.inflate(layoutInflater)
        val view = _binding.root
        setContentView(view)
        // The "title" extra is shown and tracked as the title, and the "slug" extra is used as the
        // page address; a missing extra becomes an empty string.
        val url = intent.getStringExtra("title")
        val link = intent.getStringExtra("slug").orEmpty()
        // Must run before either open path, because loadUserInfo reads _dataStoreVM.
        initViewModel()
        try {
            // Cleared before the attempt so that onDestroy skips the WebView teardown when the
            // custom tab is used.
            isWebViewFallback = false
            openCustomTab(link, url.orEmpty())
        } catch (ex: Exception) {
            isWebViewFallback = true
            loadInWebView(link, url.orEmpty())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the fallback path sets up _webView, so teardown is limited to that case.
        if (isWebViewFallback == true) {
            _webView.clearCache(true)
            _webView.removeAllViews()
            _webView.destroy()
        }
        finish()
    }

    private fun initViewModel() {
        _dataStoreVM = ViewModelProvider(this@WebViewActivity)[DataStoreViewModel::class.java]
    }

    /**
     * Suspends until each DataStore source emits once and keeps that first value. A null token
     * becomes "", and a null name list becomes two empty strings, so the map's values for GUID,
     * FIRST_NAME, LAST_NAME and REFRESH_TOKEN are all present.
     */
    suspend fun loadUserInfo(): Map<String, String?> {
        // ambil user info dari datastore
        val guid = _dataStoreVM.getStateTokenFlow().first().orEmpty()
        val listData = _dataStoreVM.getLastNameLive().asFlow().first() ?: listOf("", "")
        val code = _dataStoreVM.getRefreshTokenFlow().first().orEmpty()
        return mapOf(
            GUID to guid,
            FIRST_NAME to listData[0],
            LAST_NAME to listData[1],
            REFRESH_TOKEN to code
        )
    }

    /**
     * The tab gets a blue_main toolbar in the light scheme, a visible page title, a URL bar that
     * stays shown, and sharing turned on. User data is read inside the coroutine, so the launch
     * happens after onCreate has returned.
     */
    private fun openCustomTab(url: String, title: String) {
        val builder = CustomTabsIntent.Builder()

        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(this, R.color.blue_main))
            .build()

        lifecycleScope.launch {
            val userData = loadUserInfo()
            builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT, colorSchemeParams)

            builder.setShowTitle(true)
            builder.setUrlBarHidingEnabled(false)
            builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)

            val customTabsIntent = builder.build()

            // set up json
            val user = JSONObject()
            // Produces {"user":{"first_name":…,"guid":…,"last_name":…}}; the refresh token is sent
            // separately, not inside this JSON.
            user.put(
                USER,
                JSONObject().apply {
                    put("first_name", userData[FIRST_NAME])
                    put("guid", userData[GUID])
                    put("last_name", userData[LAST_NAME])
                }
            )

            // Encodes the JSON as UTF-8 on the IO dispatcher so its quotes and braces can sit
            // safely in a query string.
            val encodeUser = withContext(Dispatchers.IO) {
                URLEncoder.encode(user.toString(), UTF_8)
            }

            // set token params & user
            val newUrl = "$url?$PARAM_REFRESH_TOKEN=$encodeUser&$REFRESH_TOKEN=${userData[REFRESH_TOKEN]}"
            // Limits the launch to the Chrome package instead of letting the system choose a
            // browser.
            customTabsIntent.intent.setPackage("com.android.chrome")
            // Plain assignment replaces any flags already on the intent; BROUGHT_TO_FRONT is then
            // added on top of CLEAR_TASK.
            customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            customTabsIntent.launchUrl(this@WebViewActivity, Uri.parse(newUrl))

            trackSectionFor(this@WebViewActivity, title)
            // This activity finishes after launching, so it does not stay behind the tab.
            finish()
        }
    }

    /**
     * Title and button handlers are set straight away; the WebView is configured only after the
     * user data has been read.
     */
    private fun loadInWebView(url: String, title: String) {
        _binding.tvTitle.text = title

        _binding.btnBack.setOnClickListener { finish() }
        _binding.btnShare.setOnClickListener {
            DeepLinkRouter.shareViaIntent(
                this@WebViewActivity,
                ShareContent.fromUrlAndTitle(
                    url,
                    title,
                    isTag = false
                )
            )
        }

        lifecycleScope.launch {
            val userData = loadUserInfo()
            // Subtracting the REFRESH_TOKEN key keeps the token out of the logged map; only guid
            // and the name parts are printed.
            Logger.log("Data nya ${userData - REFRESH_TOKEN}")
            _webView = _binding.wvContents
            with(_webView) {
                settings.javaScriptEnabled = true // enable js
                settings.domStorageEnabled = true // enable dom

                // Plain default clients keep link navigation inside this view rather than handing
                // it to an outside browser.
                webViewClient = WebViewClient()
                webChromeClient = WebChromeClient()

                val user = JSONObject()
                user.put(
                    USER,
                    JSONObject().apply {
                        put("first_name", userData[FIRST_NAME])
                        put("guid", userData[GUID])
                        put("last_name", userData[LAST_NAME])
                    }
                )

                // Unlike the custom-tab path, the user JSON goes into the cookie value without URL
                // encoding.
                val cookies = listOf(
                    "$PARAM_REFRESH_TOKEN=$user",
                    "$PARAM_KOMPAS_TOKEN=${userData[REFRESH_TOKEN]}"
                )

                // Cookies are set for the page address before loadUrl, so the first request
                // already carries them.
                cookies.forEach { cookie -> CookieManager.getInstance().setCookie(url, cookie) }
                // Lets this WebView accept cookies set by third-party content.
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            }

            _webView.loadUrl(url)
        }
    }

    /**
     * Compares the title with each localized section name, and the first match logs a fixed screen
     * name with TAG as the screen class. A null title or an unmatched title logs nothing; for
     * example, a title equal to R.string.name_data logs "Hal. Indeks Data".
     */
    private fun trackSectionFor(context: Context, title: String?) {
        when (title) {
            context.getString(R.string.name_financial) -> {
                trackScreen("Hal. Indeks Financial", TAG)
            }

            context.getString(R.string.name_lembaga) -> {
                trackScreen("Hal. Indeks Lembaga", TAG)
            }

            context.getString(R.string.name_pendidikan) -> {
                trackScreen("Hal. Indeks Pendidikan", TAG)
            }

            context.getString(R.string.name_otomotif) -> {
                trackScreen("Hal. Indeks Otomotif", TAG)
            }

            context.getString(R.string.name_property) -> {
                trackScreen("Hal. Indeks Properti", TAG)
            }

            context.getString(R.string.name_gaya_hidup) -> {
                trackScreen("Hal. Indeks Gaya Hidup", TAG)
            }

            context.getString(R.string.name_otomotif_klasika) -> {
                trackScreen("Hal. Indeks Otomotif Klasika", TAG)
            }

            context.getString(R.string.name_properti_klasika) -> {
                trackScreen("Hal. Indeks Properti Klasika", TAG)
            }

            context.getString(R.string.name_finansial_klasika) -> {
                trackScreen("Hal. Indeks Finansial Klasika", TAG)
            }

            context.getString(R.string.name_teknologi_klasika) -> {
                trackScreen("Hal. Indeks Teknologi Klasika", TAG)
            }

            context.getString(R.string.name_gaya_hidup_klasika) -> {
                trackScreen("Hal. Indeks Gaya Hidup Klasika", TAG)
            }

            context.getString(R.string.name_review_klasika) -> {
                trackScreen("Hal. Indeks Review Klasika", TAG)
            }

            context.getString(R.string.name_travia_klasika) -> {
                trackScreen("Hal. Indeks Infografik Klasika", TAG)
            }

            context.getString(R.string.name_stories_klasika) -> {
                trackScreen("Hal. Indeks Tap Stories Klasika", TAG)
            }

            context.getString(R.string.name_nusantara_klasika) -> {
                trackScreen("Hal. Indeks Nusantara Bertutur Klasika", TAG)
            }

            context.getString(R.string.name_langgam_klasika) -> {
                trackScreen("Hal. Indeks Langgam Klasika", TAG)
            }
            context.getString(R.string.name_paparan) -> {
                trackScreen("Hal. Indeks Paparan Topik", TAG)
            }
            context.getString(R.string.name_profil) -> {
                trackScreen("Hal. Indeks Profil", TAG)
            }
            context.getString(R.string.name_infografis) -> {
                trackScreen("Hal. Indeks Infografis", TAG)
            }
            context.getString(R.string.name_data) -> {
                trackScreen("Hal. Indeks Data", TAG)
            }
            context.getString(R.string.jelajah) -> {
                trackScreen("Hal. Indeks Jelajah", TAG)
            }
        }
    }

    /**
     * Public wrapper that passes the screen name and class straight to the shared tracker.
     */
    fun trackScreen(screenName: String, screenClass: String) {
        tracker.logScreenView(screenName, screenClass)
    }

    /**
     * The three AnalyticsTracker overrides forward their arguments unchanged to the tracker.
     */
    override fun setUserPropertiesFirebase(guid: String, params: UserPropertiesTrackerParams?, eventName: String?) {
        tracker.setUserPropertiesFirebase(guid, params, eventName)
    }

    override fun sendEventFirebase(event: String, params: Map<String, Any?>?) {
        tracker.sendEventFirebase(event, params)
    }

    override fun setUserPropertiesOld(guid: String, params: MembershipUserDTO?, eventName: String?) {
        tracker.setUserPropertiesOld(guid, params, eventName)
    }

    companion object {
        private const val TAG = "Webview"
        private const val GUID = "guid"
        /**
         * Serves both as the key in loadUserInfo's map and as the query parameter name for the
         * token in the custom-tab URL.
         */
        private const val REFRESH_TOKEN = "refreshtoken"
        private const val FIRST_NAME = "firstname"
        private const val LAST_NAME = "lastname"
        private const val PARAM_KOMPAS_TOKEN = "kompas._token_refresh"
        /**
         * Names the parameter or cookie that carries the user JSON, not the token itself.
         */
        private const val PARAM_REFRESH_TOKEN = "kantormu"
        private const val USER = "user"
        private const val UTF_8 = "UTF-8"
    }
}
