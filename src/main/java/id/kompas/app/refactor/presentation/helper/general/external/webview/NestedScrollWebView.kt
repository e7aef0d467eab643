/*
 * WebView that configures itself when constructed: no caching, wide viewport, JavaScript and DOM
 * storage, and default clients so pages load inside the view. On each touch it stops parents from
 * intercepting while two or more fingers are down, so pinch gestures stay with the page. With one
 * finger it lets parents intercept again, so nested scrolling still works.
 */
package id.kompas.app.refactor.presentation.helper.general.external.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class NestedScrollWebView(context: Context?, attrs: AttributeSet?) : WebView(context!!, attrs) {

    @JvmField
    var url: String = ""

    @JvmField
    var title: String = ""

    init {
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        settings.run {
            // Every load comes from the network, never from the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE

            useWideViewPort = true
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        webViewClient = WebViewClient()
        webChromeClient = WebChromeClient()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // If pointer id 0 is absent, the event skips the interception change and gets default
        // handling.
        if(event.findPointerIndex(EVENT_DEFAULT_POINT_INDEX) == EVENT_NOT_FOUND_POINT_INDEX) return super.onTouchEvent(event)

        if(event.pointerCount >= EVENT_MINIMUM_FINGER_FOR_CAPABLE) {
            this.requestDisallowInterceptTouchEvent(true)
        }else {
            this.requestDisallowInterceptTouchEvent(false)
        }

        return super.onTouchEvent(event)
    }

    companion object {
        @JvmField
        val TAG: String = NestedScrollWebView::class.java.simpleName

        private const val EVENT_DEFAULT_POINT_INDEX = 0
        private const val EVENT_NOT_FOUND_POINT_INDEX = -1

        private const val EVENT_MINIMUM_FINGER_FOR_CAPABLE = 2
    }
}
