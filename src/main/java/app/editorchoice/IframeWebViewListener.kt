/*
 * Turns AutoHeightWebView page events into writes on the three shared flags and passes link clicks
 * to the caller's callback. A page start clears the error and shows loading, a finish hides
 * loading and clears ready, and a load error shows the error view.
 */
package app.editorchoice

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.compose.runtime.MutableState
import id.kompas.app.refactor.presentation.view.component.custom.AutoHeightWebView

internal class IframeWebViewListener(
    private val onUrlClickListener: (url: String?, referral: String?) -> Unit,
    private val errorShowing: MutableState<Boolean>,
    private val loadingShowing: MutableState<Boolean>,
    private val readyShowing: MutableState<Boolean>,
) : AutoHeightWebView.WebViewListener {

    /**
     * Link taps go straight to the caller with their referral and change no flag.
     */
    override fun onOverrideUrl(url: String, referral: String) {
        onUrlClickListener.invoke(url, referral)
    }

    /**
     * Loading is cleared together with setting the error so the progress bar does not stay over
     * the error view.
     */
    override fun onReceivedError2(request: WebResourceRequest?, error: WebResourceError?) {
        setErrorShowing(errorShowing, true)
        setLoadingShowing(loadingShowing, false)
    }

    override fun onHttpError(request: WebResourceRequest?, errorResponse: WebResourceResponse?) {}

    override fun onPageStarted2(url: String) {
        setErrorShowing(errorShowing, false)
        setLoadingShowing(loadingShowing, true)
    }

    /**
     * Clearing ready makes the next update call pass reload as false.
     */
    override fun onPageFinished2(url: String) {
        setLoadingShowing(loadingShowing, false)
        setReadyShowing(readyShowing, false)
    }
}
