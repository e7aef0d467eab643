/*
 * Shows a campaign widget as embedded web content. It picks the widget URL that fits the app's
 * dark or light mode and sizes the content either by a fixed height ratio or by the content's own
 * height. The result goes to IframeWebContent together with an optional WebViewCache, and link
 * taps are passed up through onUrlClick as plain strings.
 */
package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.WebViewCache
import app.ui.isAppDarkMode
import app.editorchoice.IframeWebContent
import headline2.HeadlineItem
import theme.LocalAppTheme

@Composable
fun IframeSection(
    item: HeadlineItem.CampaignItem,
    bgColor: Color? = LocalAppTheme.current.colors.background,
    isTransition: Boolean = false,
    isShow: Boolean = false,
    webViewCache: WebViewCache? = null,
    onUrlClick: (String) -> Unit = {},
) {

    // Prefer the URL matching the current mode, fall back to the other one
    val dummyUrl = if (isAppDarkMode()) {
        // Null values become empty strings first, so ifEmpty covers both cases. For example, in
        // dark mode with dark null and light set, the light URL is used.
        item.widgetUrl.dark.orEmpty().ifEmpty {
            item.widgetUrl.light.orEmpty()
        }
    } else {
        item.widgetUrl.light.orEmpty().ifEmpty {
            item.widgetUrl.dark.orEmpty()
        }
    }
    // When both URLs are missing or empty, the section draws nothing.
    if (dummyUrl.isEmpty()) return

    // The theme background sits under the 16 by 24 dp padding. An optional bgColor is added after
    // the padding, so it fills only the inner area inside that inset.
    var modifier: Modifier = Modifier
        .background(LocalAppTheme.current.colors.background)
        .padding(horizontal = 16.dp, vertical = 24.dp)
    bgColor?.also {
        modifier = modifier.background(it)
    }

    val ratio = item.frame.ratio
    // A frame that wraps its content's height is not fixed; otherwise the ratio sets the height.
    val isFixed = !item.frame.wrapHeight

    // heightRatio is null for wrapping frames. The uuid from a link tap is dropped, and a null URL
    // reaches onUrlClick as an empty string.
    IframeWebContent(
        modifier = modifier,
        htmlContent = dummyUrl,
        heightRatio = if (isFixed) ratio else null,
        cache = webViewCache,
        onUrlClickListener = { url, uuid -> onUrlClick.invoke(url.orEmpty()) },
    )
}
