package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * An image block of [HtmlRichText]: loads [url] at the given width and height in dp (the full
 * width and its own height when they are missing), with a solid [placeholderColor] while it loads
 * or when it fails.
 */
@Composable
internal fun HtmlImage(
    url: String,
    alt: String?,
    modifier: Modifier = Modifier,
    width: Int? = null,
    height: Int? = null,
    alignment: ImageAlignment = ImageAlignment.Center,
    placeholderColor: Color = Color.LightGray,
) {
    val boxAlignment = when (alignment) {
        ImageAlignment.Center -> Alignment.Center
    }
    var imageModifier: Modifier = if (width != null) Modifier.width(width.dp) else Modifier.fillMaxWidth()
    if (height != null) imageModifier = imageModifier.height(height.dp)
    val placeholder = ColorPainter(placeholderColor)
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = boxAlignment) {
        AsyncImage(
            model = url,
            contentDescription = alt,
            modifier = imageModifier,
            placeholder = placeholder,
            error = placeholder,
            contentScale = ContentScale.Fit,
        )
    }
}
