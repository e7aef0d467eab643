/*
 * A WebView that fits its height to the loaded page, hands link taps and load events to a
 * listener, and negotiates touch interception with its parent. loadContent or loadHtml records the
 * loaded value and clears pageLoaded before loading. When the page finishes, the client injects
 * scripts and marks it loaded. Those scripts report sizes back through JavascriptBridge,
 * registered as "AndroidInterface", which posts layout changes to the view. Each touch dispatch
 * and overscroll goes through requestDisallowInterceptTouchEvent, where a flag or the listener can
 * stop the request from reaching the parent.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util3.DimensionUtils
import logging.Logger
import app.util3.DimensionUtils.dpToPxTruncated

@SuppressLint("SetJavaScriptEnabled")
class AutoHeightWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    /**
     * Callbacks for navigation, errors and page events. The default
     * onRequestDisallowInterceptTouchEvent returns false, so the request still reaches the parent
     * unless a listener overrides it.
     */
    interface WebViewListener {
        fun onOverrideUrl(url: String, referral: String)
        fun onReceivedError2(request: WebResourceRequest?, error: WebResourceError?)
        fun onHttpError(request: WebResourceRequest?, errorResponse: WebResourceResponse?)
        fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean): Boolean {
            return false
        }
        fun onPageStarted2(url: String) {}
        fun onPageFinished2(url: String) {}
    }

    /**
     * Holds the last value passed to loadContent (a URL or markup) or loadHtml (raw body HTML).
     * Together with pageLoaded it lets a repeat call skip reloading.
     */
    private var lastHtml: String? = null
    /**
     * Set true only in onPageFinished; each new load and each reported error resets it to false.
     */
    private var pageLoaded = false
    /**
     * Set on ACTION_DOWN and cleared by the first navigation that follows, so
     * shouldOverrideUrlLoading can tell a tapped link from a scripted or redirect navigation.
     */
    private var touchDown = false
    private var currentUrl: String? = null
    /**
     * Two dp converted to pixels, compared against scrollY in onOverScrolled.
     */
    private val scrollThresholdPx = 2f.dpToPxTruncated()

    /**
     * adjustWrapHeight gates setHeight, and adjustDimension gates setDimensions; both are false by
     * default, so neither resizes the view until enabled.
     */
    var adjustWrapHeight = false
    var adjustDimension = false
    var webListener: WebViewListener? = null
    /**
     * Returned for navigations not preceded by a touch; true keeps the WebView from following
     * them.
     */
    var shouldOverrideUrlLoading = true
    var disableScroller = true
    var enableInterceptTouchEvent = true

    /**
     * Its JavascriptInterface methods are called from WebView's JavaScript thread, not the UI
     * thread, so every layout change is posted to the view.
     */
    class JavascriptBridge(private val webView: AutoHeightWebView) {
        @JavascriptInterface
        fun setDimensions(widthPx: Float, heightPx: Float) {
            if (!webView.adjustDimension) return
            webView.post {
                runCatching {
                    val wm = webView.measuredWidth
                    // Keeps the content's aspect ratio at the measured width. For example, with
                    // measured width 1080 and content 360x640, the ratio is 0.5625 and the height
                    // is 1920. A zero heightPx makes the ratio infinite and hc zero, so nothing
                    // changes.
                    val hc = wm / (widthPx / heightPx)
                    if (hc > 0f) {
                        // The second post applies the new layout params on a later UI-thread
                        // message, after the measurement above.
                        webView.post {
                            val layoutParams = webView.layoutParams
                            layoutParams.height = hc.toInt()
                            layoutParams.width = wm
                            webView.layoutParams = layoutParams
                            webView.requestLayout()
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun setHeight(height: Float) {
            if (!webView.adjustWrapHeight) return

            webView.post {
                val layoutParams = webView.layoutParams
                // The script's value is converted with dpToPxTruncated before use, so the view's
                // height scales with screen density.
                layoutParams.height = height.dpToPxTruncated()
                webView.layoutParams = layoutParams
                webView.requestLayout()

                Logger.d("WebViewContent::Content newHeight = $height px")
            }
        }
    }

    init {
        // Consuming every long press blocks the WebView's default long-press handling, such as
        // text selection.
        setOnLongClickListener { return@setOnLongClickListener true }
        // Returns false so the WebView still handles every event; the listener only records the
        // down and triggers performClick on up.
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDown = true
                }

                MotionEvent.ACTION_UP -> {
                    v.performClick()
                }
            }
            return@setOnTouchListener false
        }

        settings.run {
            runCatching {
                javaScriptEnabled = true
            }
            // Cached resources are used whenever present, even if expired; the network is used
            // only on a cache miss.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            domStorageEnabled = true
            databaseEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = true
            allowContentAccess = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        }

        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // These scripts run only after the page finishes, because they need document.head
                // and document.body. measureContentHeight reports back asynchronously through the
                // bridge.
                disableTapHighlight()
                measureContentHeight()

                currentUrl = url
                webListener?.onPageFinished2(url.orEmpty())
                if (view != null) {
                    hideWebOverflow(view)
                }
                // Set last, after the listener is notified, so a duplicate load request coming
                // from onPageFinished2 would still reload.
                pageLoaded = true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webListener?.onPageStarted2(url.orEmpty())
            }

            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                webListener?.onReceivedError2(request, error)
                // Clearing the flag makes the next load of the same value run again instead of
                // being skipped.
                pageLoaded = false
            }

            override fun onReceivedHttpError(
                view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                webListener?.onHttpError(request, errorResponse)
                pageLoaded = false
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // A navigation following a touch is passed to the listener and blocked. touchDown
                // is cleared, so later redirects fall through to shouldOverrideUrlLoading.
                if (touchDown) {
                    touchDown = false
                    val url = request?.url.toString()
                    if (url.isNotEmpty()) {
                        webListener?.onOverrideUrl(url, "")
                    }
                    return true
                }

                return shouldOverrideUrlLoading
            }
        }

        runCatching {
            // The name must match window.AndroidInterface in the injected and templated scripts;
            // if registration fails, those scripts find no bridge.
            addJavascriptInterface(JavascriptBridge(this@AutoHeightWebView), "AndroidInterface")
        }

        isLongClickable = false
        isHapticFeedbackEnabled = false
        scrollBarStyle = SCROLLBARS_OUTSIDE_OVERLAY
    }

    // Ambil measured height dan update layout
    private fun measureContentHeight() {
        // Takes the largest of the document and body scroll and offset heights and every element's
        // bounding-box bottom. It calls setHeight only when the bridge exists.
        if (adjustWrapHeight) {
            runCatching {
                evaluateJavascript(
                    """
                    (function() {
                        function getMaxHeight() {
                            var elements = document.body.getElementsByTagName("*");
                            var maxHeight = 0;
                            for (var i = 0; i < elements.length; i++) {
                            var el = elements[i];
                            var rect = el.getBoundingClientRect();
                            maxHeight = Math.max(maxHeight, rect.bottom);
                        }
                            return maxHeight;
                        }
            
                        var realHeight = Math.max(
                            document.documentElement.scrollHeight,
                            document.body.scrollHeight,
                            document.documentElement.offsetHeight,
                            document.body.offsetHeight,
                            getMaxHeight()
                        );
            
                        if (window.AndroidInterface && AndroidInterface.setHeight) {
                            AndroidInterface.setHeight(realHeight);
                        }
                    })();
                """, null
                )
            }
        }
    }

    /**
     * Appends a style rule that makes the tap highlight transparent on every element.
     */
    private fun disableTapHighlight() {
        runCatching {
            evaluateJavascript(
                """
            (function() {
                var style = document.createElement('style');
                style.innerHTML = '* { -webkit-tap-highlight-color: transparent !important; }';
                document.head.appendChild(style);
            })();
        """.trimIndent(), null
            )
        }
    }

    /**
     * Setting overflow hidden on html and body stops the page from scrolling inside the view when
     * disableScroller is true.
     */
    private fun hideWebOverflow(webView: WebView?) {
        if (disableScroller) {
            runCatching {
                webView?.evaluateJavascript(
                    """
                   document.documentElement.style.overflow = 'hidden'; 
                   document.body.style.overflow = 'hidden';
                """, null
                )
            }
        }
    }

    /**
     * Skips reloading when the same content has already finished loading.
     */
    fun loadContent(url: String, reload: Boolean = false) {
        // A repeat of the same value after a finished load only re-fires onPageFinished2 with it.
        // Any value containing "<script" is treated as markup and loaded as data with no base URL;
        // anything else is loaded as a URL.
        if (!reload && pageLoaded && lastHtml == url) {
            webListener?.onPageFinished2(url)
            return
        }

        lastHtml = url
        pageLoaded = false
        if (url.contains("<script")) {
            loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
        } else {
            loadUrl(url)
        }
    }

    fun loadHtml(htmlContent: String, reload: Boolean = false, padding: Int = 0, margin: Int = 0) {
        // The duplicate check compares the raw body, so a call with only a different padding or
        // margin is skipped. This path reports currentUrl rather than the content.
        if (!reload && pageLoaded && lastHtml == htmlContent) {
            webListener?.onPageFinished2(currentUrl.orEmpty())
            return
        }

        lastHtml = htmlContent
        pageLoaded = false
        // The template's script calls setDimensions on load and on resize; it has an effect only
        // when adjustDimension is set.
        loadDataWithBaseURL(
            null, """
            <html>
            <head>
                <meta name="viewport" content="width=device-width, initial-scale=1">
                <style>
                    body { 
                        margin: ${margin}px; 
                        padding: ${padding}px; 
                        overflow: hidden; 
                        user-select: none;
                        -webkit-user-select: none;
                        -moz-user-select: none;
                        -ms-user-select: none;
                    }
                    iframe { 
                        width: 100%; 
                        display: block; 
                        border: none; 
                    }
                    ::-webkit-scrollbar { 
                        display: none; 
                    }
                </style>
                <script>
                    function resizeWebView() {
                        var height = document.documentElement.scrollHeight;
                        var width = document.documentElement.scrollWidth;
                        AndroidInterface.setDimensions(width, height);
                    }
                    
                    window.onload = resizeWebView;
                    window.onresize = resizeWebView;
                </script>
            </head>
            <body>
                $htmlContent
            </body>
            </html>
        """.trimIndent(), "text/html", "UTF-8", null
        )
    }

    // Lets the parent intercept touches again once scrolled back near the top
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        Logger.d("AutoHeightWebView: onOverScrolled: $scrollY")
        // At or near the top, the parent may intercept again; deeper scrolls keep it blocked. At
        // density 3, the threshold is 6 px.
        if (scrollY <= scrollThresholdPx) {
            requestDisallowInterceptTouchEvent(false)
        } else {
            requestDisallowInterceptTouchEvent(true)
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    // Keeps the parent from intercepting while this view is being touched
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Logger.d("AutoHeightWebView: dispatchTouchEvent:")
        // Each event first blocks parent interception; onOverScrolled may then re-allow it based
        // on scroll position.
        requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Holds the URL from the most recent onPageFinished, or null before any page finishes.
     */
    fun getWebUrl() = currentUrl

    // The listener may consume the request before it reaches the parent
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // With the flag off, requests in both directions are dropped, and the listener is not
        // consulted.
        if (!enableInterceptTouchEvent) {
            return
        }

        if (webListener?.onRequestDisallowInterceptTouchEvent(disallowIntercept) == true) {
            return
        }

        Logger.d("AutoHeightWebView: requestDisallowInterceptTouchEvent: $disallowIntercept")
        super.requestDisallowInterceptTouchEvent(disallowIntercept)

    }
}
