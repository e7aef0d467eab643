/*
 * Hosts an AutoHeightWebView inside a composable. KompasWebView resolves defaults and keeps a
 * loading flag, a view factory and an update lambda, then hands them with the modifier to p_2.a.
 * The factory, createWebView, either takes the view stored in webViewCache under cacheKey and
 * detaches it from its old parent, or builds and stores a new one. In both cases it installs a
 * listener that sets the loading flag on page start, clears it on finish, and forwards events to
 * webListener. bindWebView loads a URL or HTML each time it runs and reapplies the flags.
 */
package app.ui

import android.content.Context
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.compose.ui.Modifier
import e4.p_2
import app.paywall2.ViewExtensionsKt
import g2.a_2
import id.kompas.app.refactor.presentation.view.component.custom.AutoHeightWebView
import o1.d5_2
import o1.i2_2
import o1.n3_2
import o1.o_2
import o1.y_2
import app.util3.DimensionUtils
import app.util3.StringHelper

/**
 * defaultBits bits 0 to 8 mark modifier through cacheKey as omitted; changed and dirty use one
 * three-bit slot per argument, starting at bit 1.
 */
fun KompasWebView(
    modifier: Modifier?,
    htmlContent: String,
    adjustWrapHeight: Boolean,
    forceLoad: Boolean,
    shouldOverrideUrlLoading: Boolean,
    enableInterceptTouchEvent: Boolean,
    webListener: AutoHeightWebView.WebViewListener?,
    webViewCache: WebViewCache?,
    cacheKey: String?,
    composer: o_2,
    changed: Int,
    defaultBits: Int
) {
    // These are vars so that defaults can overwrite them before the factory, the update lambda and
    // the lambda registered at the end capture them.
    var adjustWrapHeight = adjustWrapHeight
    var forceLoad = forceLoad
    var shouldOverrideUrlLoading = shouldOverrideUrlLoading
    var enableInterceptTouchEvent = enableInterceptTouchEvent
    var webListener = webListener
    var webViewCache = webViewCache
    var cacheKey = cacheKey
    val composer = composer.i(-492075635)
    var dirty = if ((defaultBits and 1) != 0) changed or 6 else if ((changed and 6) == 0) (if (composer.W(modifier)) 4 else 2) or changed else changed
    dirty = if ((defaultBits and 2) != 0) dirty or 48 else if ((changed and 48) == 0) (if (composer.W(htmlContent)) 32 else 16) or dirty else dirty
    dirty = if ((defaultBits and 4) != 0) dirty or 384 else if ((changed and 384) == 0) (if (composer.b(adjustWrapHeight)) 256 else 128) or dirty else dirty
    dirty = if ((defaultBits and 8) != 0) dirty or 3072 else if ((changed and 3072) == 0) (if (composer.b(forceLoad)) 2048 else 1024) or dirty else dirty
    dirty = if ((defaultBits and 16) != 0) dirty or 24576 else if ((changed and 24576) == 0) (if (composer.b(shouldOverrideUrlLoading)) 16384 else 8192) or dirty else dirty
    dirty = if ((defaultBits and 32) != 0) dirty or 196608 else if ((changed and 196608) == 0) (if (composer.b(enableInterceptTouchEvent)) 131072 else 65536) or dirty else dirty
    // The third bit of webListener's slot (2097152) decides whether the comparison uses composer.F
    // instead of composer.W; the same choice is repeated in the factory check below.
    dirty = if ((defaultBits and 64) != 0) dirty or 1572864 else if ((changed and 1572864) == 0) (if (if ((changed and 2097152) == 0) composer.W(webListener) else composer.F(webListener)) 1048576 else 524288) or dirty else dirty
    dirty = if ((defaultBits and 128) != 0) dirty or 12582912 else if ((changed and 12582912) == 0) (if (composer.W(webViewCache)) 8388608 else 4194304) or dirty else dirty
    dirty = if ((defaultBits and 256) != 0) dirty or 100663296 else if ((changed and 100663296) == 0) (if (composer.W(cacheKey)) 67108864 else 33554432) or dirty else dirty
    // modifier2 becomes Modifier.c when defaulted, and it is this value, not modifier, that is
    // passed back in through updateKompasWebView.
    var modifier2 = modifier
    // 38347923 is bit 0 plus the lower bit of each of the nine slots. The body is replaced by
    // composer.L() only when every slot has that lower bit set, bit 0 is clear and composer.j() is
    // true. Unlike KompasDialog there is no check of bit 0 of changed, so defaults are reapplied
    // every time the body runs.
    if ((38347923 and dirty) != 38347922 || !composer.j()) {
        if ((defaultBits and 1) != 0) {
            modifier2 = Modifier.c
        }
        if ((defaultBits and 4) != 0) {
            // By default only adjustWrapHeight is true. A null cacheKey or webViewCache means
            // createWebView neither reads nor writes the cache.
            adjustWrapHeight = true
        }
        if ((defaultBits and 8) != 0) {
            forceLoad = false
        }
        if ((defaultBits and 16) != 0) {
            shouldOverrideUrlLoading = false
        }
        if ((defaultBits and 32) != 0) {
            enableInterceptTouchEvent = false
        }
        if ((defaultBits and 64) != 0) {
            webListener = null
        }
        if ((defaultBits and 128) != 0) {
            webViewCache = null
        }
        if ((defaultBits and 256) != 0) {
            cacheKey = null
        }
        if (y_2.P()) {
            y_2.Y(-492075635, dirty, -1, "id.kompas.app.refactor.presentation.view.compose.atom.KompasWebView (KompasWebView.kt:29)")
        }
        composer.X(-351691629)
        // A new flag holding false is made only when composer.D() returns the o_2.a.a() sentinel;
        // any other value is reused, so the flag the listeners write is shared across passes.
        var rememberLoading = composer.D()
        if (rememberLoading === o_2.a.a()) {
            rememberLoading = d5_2.i(false, null, 2, null)
            composer.v(rememberLoading)
        }
        composer.R()
        val isLoading = rememberLoading as i2_2<Boolean>
        // The result of a_2.a with 0.999f, not modifier2 itself, is what reaches p_2.a.
        val alphaModifier = a_2.a(modifier2, 0.999f)
        composer.X(-351681310)
        // r2 is nonzero when any of the slots for cacheKey, webViewCache, webListener,
        // adjustWrapHeight, shouldOverrideUrlLoading or enableInterceptTouchEvent reads as
        // changed; for example, cacheKey's slot (mask 234881024) equals 67108864. A new factory is
        // then stored. htmlContent and forceLoad are not in this set.
        val r2 = (if ((dirty and 234881024) == 67108864) 1 else 0) or (if ((dirty and 29360128) == 8388608) 1 else 0) or (if ((dirty and 3670016) != 1048576 && ((dirty and 2097152) == 0 || !composer.F(webListener))) 0 else 1) or (if ((dirty and 896) == 256) 1 else 0) or (if ((dirty and 57344) == 16384) 1 else 0) or (if ((dirty and 458752) == 131072) 1 else 0)
        var rememberViewFactory = composer.D()
        if (r2 != 0 || rememberViewFactory === o_2.a.a()) {
            rememberViewFactory = { newContext: Context ->
                createWebView(cacheKey, webViewCache, adjustWrapHeight, shouldOverrideUrlLoading, enableInterceptTouchEvent, webListener, isLoading, newContext)
            }
            composer.v(rememberViewFactory)
        }
        val viewFactory = rememberViewFactory as Function1<Context, AutoHeightWebView>
        composer.R()
        composer.X(-351543546)
        // r3 covers htmlContent (mask 112 equal to 32), forceLoad and the three flags, but not the
        // listener, cache or key. If only htmlContent changes, r2 is 0 and r3 is 1, so only the
        // update lambda is replaced.
        val r3 = (if ((dirty and 112) == 32) 1 else 0) or (if ((dirty and 7168) == 2048) 1 else 0) or (if ((dirty and 896) == 256) 1 else 0) or (if ((dirty and 57344) == 16384) 1 else 0) or (if ((dirty and 458752) == 131072) 1 else 0)
        var rememberUpdateEffect = composer.D()
        if (r3 != 0 || rememberUpdateEffect === o_2.a.a()) {
            rememberUpdateEffect = { view: AutoHeightWebView ->
                bindWebView(htmlContent, forceLoad, adjustWrapHeight, shouldOverrideUrlLoading, enableInterceptTouchEvent, isLoading, view)
            }
            composer.v(rememberUpdateEffect)
        }
        val updateEffect = rememberUpdateEffect as Function1<AutoHeightWebView, Unit>
        composer.R()
        p_2.a(viewFactory, alphaModifier, updateEffect, composer, 0, 0)
        if (y_2.P()) {
            y_2.X()
        }
    } else {
        composer.L()
    }
    // Registered whether or not the body ran, with the values after defaulting.
    val scopeUpdate = composer.m()
    if (scopeUpdate != null) {
        scopeUpdate.a { composer, force ->
            updateKompasWebView(modifier2, htmlContent, adjustWrapHeight, forceLoad, shouldOverrideUrlLoading, enableInterceptTouchEvent, webListener, webViewCache, cacheKey, changed, defaultBits, composer, force)
        }
    }
}

/**
 * These two wrappers are the only access to the flag: the listeners write it and bindWebView reads
 * it.
 */
fun isLoading(state: i2_2<Boolean>): Boolean {
    return state.getValue_2()
}

fun setLoading(state: i2_2<Boolean>, loading: Boolean) {
    state.setValue(loading)
}

fun createWebView(
    cacheKey: String?,
    webViewCache: WebViewCache?,
    adjustWrapHeight: Boolean,
    shouldOverrideUrlLoading: Boolean,
    enableInterceptTouchEvent: Boolean,
    webListener: AutoHeightWebView.WebViewListener?,
    loadingState: i2_2<Boolean>,
    context: Context
): AutoHeightWebView {
    var group: ViewGroup? = null
    // Reuse needs both a key and a cache that contains it; the !! throws if get still returns
    // null.
    if (cacheKey != null && webViewCache != null && webViewCache.contains(cacheKey)) {
        // Reuse the cached view after detaching it from its previous parent
        val view = webViewCache.get(cacheKey)!!
        val parent: ViewParent? = view.parent
        if (parent is ViewGroup) {
            group = parent
        }
        // An Android View can have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the cached view is removed from its old parent first.
        if (group != null) {
            group.removeView(view)
        }
        // The listener is replaced so events update this call's loadingState and reach the current
        // webListener rather than those in place when the view was cached.
        view.setWebListener(object : AutoHeightWebView.WebViewListener {
            override fun onReceivedError(request: WebResourceRequest?, error: WebResourceError?) {
                webListener?.onReceivedError(request, error)
            }

            override fun onOpenUrl(url: String, referral: String) {
                webListener?.onOpenUrl(url, referral)
            }

            override fun onPageFinished(url: String) {
                setLoading(loadingState, false)
                webListener?.onPageFinished(url)
            }

            override fun onReceivedHttpError(request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                webListener?.onReceivedHttpError(request, errorResponse)
            }

            override fun onPageStarted(url: String) {
                setLoading(loadingState, true)
                webListener?.onPageStarted(url)
            }

            // Without a webListener the interface's own default is used through super.
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean): Boolean {
                if (webListener != null) {
                    return webListener.onRequestDisallowInterceptTouchEvent(disallowIntercept)
                }
                return super.onRequestDisallowInterceptTouchEvent(disallowIntercept)
            }
        })
        // A cached view keeps its last settings, so all three flags are set again here.
        view.setAdjustWrapHeight(adjustWrapHeight)
        view.setShouldOverrideUrlLoading(shouldOverrideUrlLoading)
        view.setEnableInterceptTouchEvent(enableInterceptTouchEvent)
        return view
    }
    // A fresh view gets the same listener and flags as the reuse path.
    val view = AutoHeightWebView(context)
    view.setWebListener(object : AutoHeightWebView.WebViewListener {
        override fun onReceivedError(request: WebResourceRequest?, error: WebResourceError?) {
            webListener?.onReceivedError(request, error)
        }

        override fun onOpenUrl(url: String, referral: String) {
            webListener?.onOpenUrl(url, referral)
        }

        override fun onPageFinished(url: String) {
            setLoading(loadingState, false)
            webListener?.onPageFinished(url)
        }

        override fun onReceivedHttpError(request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            webListener?.onReceivedHttpError(request, errorResponse)
        }

        override fun onPageStarted(url: String) {
            setLoading(loadingState, true)
            webListener?.onPageStarted(url)
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean): Boolean {
            if (webListener != null) {
                return webListener.onRequestDisallowInterceptTouchEvent(disallowIntercept)
            }
            return super.onRequestDisallowInterceptTouchEvent(disallowIntercept)
        }
    })
    view.setAdjustWrapHeight(adjustWrapHeight)
    view.setShouldOverrideUrlLoading(shouldOverrideUrlLoading)
    view.setEnableInterceptTouchEvent(enableInterceptTouchEvent)
    // The new view is stored only when both key and cache are present; with a key but no cache it
    // is never kept.
    if (cacheKey != null && webViewCache != null) {
        webViewCache.put(cacheKey, view)
    }
    return view
}

fun bindWebView(
    htmlContent: String,
    forceLoad: Boolean,
    adjustWrapHeight: Boolean,
    shouldOverrideUrlLoading: Boolean,
    enableInterceptTouchEvent: Boolean,
    loadingState: i2_2<Boolean>,
    webView: AutoHeightWebView
) {
    // StringHelper.isUrl decides between loadFromUrl and loadHtml; forceLoad goes to both, and
    // loadHtml also receives 4 dp converted to pixels.
    if (StringHelper.isUrl(htmlContent)) {
        webView.loadFromUrl(htmlContent, forceLoad)
    } else {
        webView.loadHtml(htmlContent, forceLoad, DimensionUtils.dpToPx(4.0f))
    }
    // The visibility call uses the loading flag as read when this bind runs.
    ViewExtensionsKt.updateVisibility(webView, isLoading(loadingState), true)
    // The flags are set again on every bind, so a change to them reaches the view even when the
    // factory is not rebuilt.
    webView.setAdjustWrapHeight(adjustWrapHeight)
    webView.setShouldOverrideUrlLoading(shouldOverrideUrlLoading)
    webView.setEnableInterceptTouchEvent(enableInterceptTouchEvent)
}

/**
 * force is never read; the call is forwarded with modifier2 and the original defaultBits.
 */
fun updateKompasWebView(
    modifier: Modifier?,
    htmlContent: String,
    adjustWrapHeight: Boolean,
    forceLoad: Boolean,
    shouldOverrideUrlLoading: Boolean,
    enableInterceptTouchEvent: Boolean,
    webListener: AutoHeightWebView.WebViewListener?,
    webViewCache: WebViewCache?,
    cacheKey: String?,
    changed: Int,
    defaultBits: Int,
    composer: o_2,
    force: Int
) {
    // Bit 0 is ORed into changed before n3_2.a.
    KompasWebView(modifier, htmlContent, adjustWrapHeight, forceLoad, shouldOverrideUrlLoading, enableInterceptTouchEvent, webListener, webViewCache, cacheKey, composer, n3_2.a(changed or 1), defaultBits)
}
