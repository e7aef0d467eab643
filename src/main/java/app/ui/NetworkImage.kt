/*
 * A thin wrapper over Coil's AsyncImage that passes no content description, so the image is
 * treated as decorative.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.AsyncImage

/** Image loaded from [url]; [placeholder] shows while it loads and when it fails. */
@Composable
fun NetworkImage(
    url: String,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    tint: Color? = null,
) {
    // The same painter stands in for loading and error; with no placeholder nothing is drawn then.
    // A tint becomes a colour filter over the loaded image.
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier,
        placeholder = placeholder,
        error = placeholder,
        colorFilter = tint?.let { ColorFilter.tint(it) },
    )
}
