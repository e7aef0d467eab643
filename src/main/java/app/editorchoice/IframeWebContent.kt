/*
 * Renders an HTML string in a width-filling AutoHeightWebView, with an error view or a progress
 * bar over it, all driven by three remembered flags. The listener built in the factory writes
 * those flags from page events. Recomposition reads them to swap between the error view and the
 * web view. The update block passes the ready flag as reload, so setting it, as the error view's
 * retry does, reloads the content.
 */
package app.editorchoice

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.view.ViewGroup
import androidx.compose.ui.viewinterop.AndroidView
import id.kompas.app.refactor.presentation.view.component.custom.AutoHeightWebView
import app.ui.WebViewCache
import app.compose.molecules.ErrorWebView
import app.compose.molecules.ProgressBarWebView

@Composable
fun IframeWebContent(
    modifier: Modifier = Modifier,
    htmlContent: String,
    heightRatio: Float? = 0f,
    showErrorView: Boolean = true,
    enableZoom: Boolean = true,
    enableScroll: Boolean = false,
    enableJavaScript: Boolean = false,
    cache: WebViewCache? = null,
    webViewKey: String? = null,
    onUrlClickListener: (url: String?, referral: String?) -> Unit
) {
    // Error, loading and ready flags are remembered per composition and shared with the listener
    // by reference, so its writes recompose this function; loading starts true so the progress bar
    // shows before any page event arrives.
    var errorShowing: MutableState<Boolean> = remember { mutableStateOf(false) }
    var loadingShowing = remember { mutableStateOf(true) }
    var readyShowing = remember { mutableStateOf(false) }

    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        val webViewWidth = maxWidth
        // Height is the ratio times the available width, e.g. 360dp wide at 0.5625 gives 202.5dp;
        // a null or non-positive ratio yields 0dp, which marks the height as unset so the view
        // sizes itself.
        val webViewHeight = webViewWidth * (heightRatio ?: 0f)
        val isHeightUnset = webViewHeight <= 0.dp

        if (showErrorView && isErrorShowing(errorShowing)) {
            ErrorWebView(
                modifier = Modifier.align(Alignment.TopStart),
                false,
                onRetry = remember {
                    {
                        // Retry clears the error so the web view is composed again, shows the
                        // progress bar and sets ready, which makes the next update call pass
                        // reload as true.
                        readyShowing.value = true
                        errorShowing.value = false
                        loadingShowing.value = true
                    }
                }
            )
        } else {
            var baseModifier = Modifier.width(maxWidth)

            if (!isHeightUnset) {
                baseModifier = baseModifier.height(webViewHeight)
            }

            // With no fixed height the view wraps its content and gets adjustWrapHeight below;
            // otherwise both width and height are fixed.
            val finalModifier = if (isHeightUnset) {
                baseModifier.wrapContentSize()
            } else {
                baseModifier
            }

            // The app's AutoHeightWebView in an AndroidView; with a cache and a key one view is
            // reused under that key.
            AndroidView(
                modifier = finalModifier,
                factory = { context ->
                    val cached = webViewKey?.let { cache?.getView(it) }?.also { (it.parent as? ViewGroup)?.removeView(it) }
                    (cached ?: AutoHeightWebView(context).also { view -> webViewKey?.let { cache?.putView(it, view) } }).apply {
                        // Settings and a new listener are applied to cached and new views alike,
                        // so a reused view writes to this composition's flags, not those of the
                        // composition that created it.
                        adjustWrapHeight = isHeightUnset
                        disableScroller = !enableScroll
                        settings.javaScriptEnabled = enableJavaScript
                        settings.setSupportZoom(enableZoom)
                        webListener = IframeWebViewListener(
                            onUrlClickListener = onUrlClickListener,
                            errorShowing = errorShowing,
                            loadingShowing = loadingShowing,
                            readyShowing = readyShowing,
                        )
                    }
                },
                update = { view -> view.loadContent(htmlContent, reload = isReadyShowing(readyShowing)) },
            )
        }

        // Drawn after the other content, the progress bar sits on top of either the error view or
        // the web view whenever loading is true.
        if (isLoadingShowing(loadingShowing)) {
            ProgressBarWebView(
                modifier = Modifier.align(Alignment.TopStart)
            )
        }
    }
}

/**
 * Thin accessors over a flag's value; the composable reads through the getters and the listener
 * writes through the setters.
 */
fun isErrorShowing(state: MutableState<Boolean>) = state.value

fun setErrorShowing(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun isLoadingShowing(state: MutableState<Boolean>) = state.value

fun setLoadingShowing(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun isReadyShowing(state: MutableState<Boolean>) = state.value

fun setReadyShowing(state: MutableState<Boolean>, value: Boolean) { state.value = value }
