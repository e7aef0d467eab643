/*
 * Shows remote images through Coil, using drawable resources for previews, loading and failure,
 * and sizes boxes to a width-to-height ratio. KompasImage builds a remembered request, then picks
 * a child from the painter state. ResponsiveRatioContainer turns a width and height into a ratio
 * for ResponsiveRatioBox, which fills the available width and derives its height.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import id.kompas.app.R
import app.compose.molecules.shimmerPlaceholder as shimmerEffect

/**
 * Fills the enclosing box with the cropped hot-topics empty-state drawable; its BoxScope receiver
 * lets it be passed as KompasImage's errorContent.
 */
@Composable
fun BoxScope.DefaultErrorImageHotTopics() {
    Image(
        painter = painterResource(id = R.drawable.empty_state_hot_topics),
        contentDescription = "Failed to load topic image",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

/**
 * errorImage defaults to placeholder, so one drawable covers loading and failure unless
 * overridden; a non-null errorContent takes precedence over errorImage.
 */
@Composable
fun KompasImage(
    modifier: Modifier = Modifier,
    url: String?,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    placeholder: Int = R.drawable.ic_placeholder_articles,
    errorImage: Int = placeholder,
    errorContent: (@Composable BoxScope.() -> Unit)? = null
) {
    val context = LocalContext.current
    // True only under LocalInspectionMode, not while a network load is in progress.
    val isLoading = LocalInspectionMode.current
    // In inspection mode (previews) only the placeholder drawable is shown
    if (isLoading) {
        Image(
            painter = painterResource(id = placeholder),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale,
        )
        return
    }

    // Keyed on url alone, so the request is rebuilt only when the url changes; crossfade is off,
    // so the loaded image replaces the placeholder at once.
    val req = remember(url) {
        ImageRequest.Builder(context)
            .data(url)
            .crossfade(false)
            .build()
    }

    // Any state other than Loading and Error, such as Success or Empty, falls through to
    // SubcomposeAsyncImageContent.
    SubcomposeAsyncImage(
        model = req,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        content = {
            when (painter.state) {
                is AsyncImagePainter.State.Loading -> {
                    // Fills the image bounds and shimmers, using a fresh Modifier because the
                    // caller's modifier is already applied to SubcomposeAsyncImage.
                    Image(
                        painter = painterResource(id = placeholder),
                        contentDescription = contentDescription,
                        modifier = Modifier.fillMaxSize().shimmerEffect(true),
                        contentScale = contentScale,
                    )
                }

                is AsyncImagePainter.State.Error -> {
                    // Custom error content is centred in a full-size box; otherwise errorImage is
                    // shown with a fixed description instead of the caller's.
                    if (errorContent != null) Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        errorContent()
                    }
                    else Image(
                        painter = painterResource(id = errorImage),
                        contentDescription = "Error loading image",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = contentScale,
                    )
                }

                else -> SubcomposeAsyncImageContent()
            }
        }
    )
}

@Composable
fun ResponsiveRatioContainer(
    modifier: Modifier = Modifier,
    width: Float,
    height: Float,
    align: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit
) {
    // Non-positive dimensions fall back to a square; width 16 and height 9 give about 1.78, while
    // height 0 gives 1.
    val ratio = remember(width, height) {
        if (height > 0 && width > 0) (width / height) else 1f
    }
    ResponsiveRatioBox(
        modifier = modifier,
        ratio = ratio,
        align = align,
        content = content
    )
}

@Composable
fun ResponsiveRatioBox(
    modifier: Modifier = Modifier,
    ratio: Float,
    align: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit
) {
    // Width is fixed first and height follows as width divided by ratio, so a 360-wide box with
    // ratio 2 is 180 tall.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(ratio, matchHeightConstraintsFirst = false),
        contentAlignment = align,
        content = content
    )
}
