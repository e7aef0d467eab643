/*
 * Loads an image from a URL with Coil and shows it through AsyncImage, with an optional
 * placeholder, error painter, tint and target pixel size. The loader, which can decode SVG, is
 * remembered per context. The request is rebuilt only when the URL or a requested size changes, so
 * recomposition reuses both.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.decode.SvgDecoder
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Dimension

@Composable
fun UrlImage(
    url: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    placeholder: Painter? = null,
    error: Painter? = placeholder,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.FillHeight,
    tint: Color? = null,
    widthPx: Int? = null,
    heightPx: Int? = null,
) {
    val context = LocalContext.current

    val imageLoader =
        remember(context) {
            ImageLoader.Builder(context)
                .components {
                    add(SvgDecoder.Factory())
                }
                .build()
        }

    val request =
        remember(widthPx, url, heightPx) {
            val builder =
                ImageRequest.Builder(context)
                    .data(url)
                    .crossfade(true)

            // Size is set only when at least one side is given, and a missing side becomes
            // Dimension.Undefined. For example, widthPx = 200 with no height asks for 200 pixels
            // wide and leaves the height unconstrained.
            if (widthPx != null || heightPx != null) {
                val wSize = widthPx?.let { Dimension.Pixels(it) } ?: Dimension.Undefined
                val hSize = heightPx?.let { Dimension.Pixels(it) } ?: Dimension.Undefined
                builder.size(wSize, hSize)
            }

            builder.build()
        }

    // SrcIn keeps the image's alpha and replaces its colors with the tint, and a null tint draws
    // the image unchanged.
    val colorFilter = tint?.let { ColorFilter.tint(it, BlendMode.SrcIn) }

    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        alignment = alignment,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}
