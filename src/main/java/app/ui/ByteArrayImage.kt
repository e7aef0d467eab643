/*
 * Shows an image decoded from an in-memory byte array through Coil, or falls back to drawable
 * resources or an empty Spacer when there are no bytes. The same modifier and content description
 * apply to every branch.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.Coil
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ByteArrayImage(
    bytes: ByteArray?,
    modifier: Modifier = Modifier,
    placeholderRes: Int? = null,
    errorRes: Int? = placeholderRes,
    contentDescription: String? = null,
) {
    val context = LocalContext.current
    val loader = Coil.imageLoader(context)

    // Null and empty arrays never reach Coil; the placeholder wins over the error resource, and
    // with neither the Spacer still takes the modifier's size.
    if (bytes == null || bytes.isEmpty()) {
        when {
            placeholderRes != null -> Image(
                painter = painterResource(placeholderRes),
                contentDescription = contentDescription,
                modifier = modifier,
            )
            // Reached only when placeholderRes is null but errorRes was passed explicitly, since
            // errorRes defaults to placeholderRes.
            errorRes != null -> Image(
                painter = painterResource(errorRes),
                contentDescription = contentDescription,
                modifier = modifier,
            )
            else -> Spacer(modifier)
        }
        return
    }

    // Keyed on the array instance and resource ids, so the request is rebuilt only when one
    // changes; a new array with equal contents still counts as a change, because arrays compare by
    // identity.
    val request = remember(bytes, placeholderRes, errorRes) {
        ImageRequest.Builder(context)
            .data(bytes)
            .apply {
                placeholderRes?.let { placeholder(it) }
                errorRes?.let { error(it) }
            }
            .build()
    }

    // Fit scales the image to lie wholly inside the bounds while keeping its aspect ratio.
    AsyncImage(
        model = request,
        imageLoader = loader,
        contentDescription = contentDescription,
        contentScale = ContentScale.Fit,
        modifier = modifier,
    )
}
