/*
 * Shows a remote or inline image through Coil, with SVG decoding added by a remembered image
 * loader. The composable builds an ImageRequest from the source and optional pixel sizes, checks
 * with isSvgUrl whether the source is SVG, and only then turns an optional tint into a color
 * filter. The image sits in a full-width Box and is placed left, center or right by the Align
 * value.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.decode.SvgDecoder
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size

@Composable
fun LinkImage(
    src : String,
    contentDescription : String?,
    modifier : Modifier = Modifier,
    placeholder: Int? = null,
    error: Int? = null,
    alignment : Align = Align.Center,
    contentScale: ContentScale = ContentScale.Fit,
    tint : Color? = null
) {
    val context = LocalContext.current

    // Remembered without keys, so the loader with its SvgDecoder is built once per call site and
    // kept across recompositions, even if the context changes.
    val imageLoader = remember {
        ImageLoader.Builder(context).components {
            add(SvgDecoder.Factory())
        }.build()
    }
    
    val imageRequest = remember(
        src, placeholder, error
    ) { 
        ImageRequest.Builder(context)
            .data(src)
            .crossfade(true)
            .apply {
                // placeholder and error, when set, give the requested width and height in pixels
                if (placeholder != null || error != null) {
                    // Example: placeholder = 100 and error = null give Size(Pixels(100),
                    // Undefined), which fixes the width at 100 px and leaves the height open; with
                    // both null no size is set at all.
                    val resolvedPlaceholder = if(placeholder != null) Dimension.Pixels(placeholder) else Dimension.Undefined
                    val resolvedError = if(error != null) Dimension.Pixels(error) else Dimension.Undefined
                    size(Size(resolvedPlaceholder, resolvedError))
                }
            }
            .build()
    }

    val isSvg = remember(src) {
        src.isSvgUrl()
    }

    // A tint on a non-SVG source is dropped; on an SVG, SrcIn keeps the image's alpha and paints
    // its opaque parts in the tint color.
    val tintColor = remember(isSvg, tint) {
        if (isSvg && tint != null) {
            ColorFilter.tint(tint, BlendMode.SrcIn)
        } else {
            null
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth(),
        content = {
            AsyncImage(
                model = imageRequest,
                contentDescription = contentDescription,
                imageLoader = imageLoader,
                modifier = when (alignment) {
                    Align.Left -> Modifier.align(Alignment.CenterStart)
                    Align.Center -> Modifier.align(Alignment.Center)
                    Align.Right -> Modifier.align(Alignment.CenterEnd)
                },
                contentScale = contentScale,
                colorFilter = tintColor
            )
        }
    )

}

/**
 * Example: " icons/Logo.SVG?v=2#top " trims and strips to "icons/logo.svg" and gives true, while
 * "image.svg.png" gives false.
 */
fun String.isSvgUrl() : Boolean {
    val normalized = this.trim()
    // If it's an inline SVG data URL, treat as SVG
    if (normalized.startsWith("data:image/svg+xml", ignoreCase = true)) return true

    // Otherwise check extension, ignoring query and fragment
    val cleanUrl = normalized.substringBefore('#').substringBefore('?').lowercase()
    return cleanUrl.endsWith(".svg") || cleanUrl.endsWith(".svgz")
}
