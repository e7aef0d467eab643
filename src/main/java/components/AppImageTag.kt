/*
 * Builds article image blocks: AppImageTag stacks an optional overlay on a full-width loaded
 * image, and MediaPlayIcon is a play badge that could be passed in as that overlay.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui.KompasImage
import id.kompas.app.R

/** A loaded image with an optional slot drawn over it. */
@Composable
fun AppImageTag(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    description: String? = null,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    Box(modifier = modifier) {
        KompasImage(modifier = Modifier.fillMaxWidth(), url = imageUrl, contentDescription = description)
        // Drawn after the image, so it sits on top of it; with no content the box holds only the
        // image.
        content?.invoke(this)
    }
}

/** The play badge over a video's thumbnail. */
@Composable
fun MediaPlayIcon(modifier: Modifier = Modifier) {
    // No content description, so screen readers pass over the badge.
    Image(painter = painterResource(R.drawable.ic_play_comper_40), contentDescription = null, modifier = modifier)
}
