/*
 * Two composables draw headline thumbnails at fixed aspect ratios. The wide one (16:9) layers an
 * article label, an optional photo count and an optional play icon over the image. The square one
 * (1:1) shows only the image, caller content passed into AppImageTag, and an optional camera icon.
 * Each puts a Box inside ResponsiveRatioContainer, so the image and its overlays share one
 * ratio-sized area. Children declared later in the Box are drawn on top of earlier ones.
 */
package app.compose.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import components.AppImageTag
import components.MediaPlayIcon
import app.ui.ResponsiveRatioContainer
import id.kompas.app.R

@Composable
fun HeadlinesImageThumbnail(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 0.dp,
    imageUrl: String? = null,
    labels: List<String> = emptyList(),
    tag: String = "",
    showPhotoCount: Boolean = false,
    photoCount: Int = 0,
    showPlayIcon: Boolean = false,
) {
    // 16:9 container
    ResponsiveRatioContainer(modifier, 16f, 9f) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            // The corner radius defaults to 0.dp in this variant, so the image stays
            // square-cornered unless a caller passes a radius.
            AppImageTag(
                modifier = Modifier
                    .clip(RoundedCornerShape(cornerRadius))
                    .fillMaxWidth(),
                imageUrl = imageUrl,
                description = "Headlines Image Thumbnail",
            )

            // The label is always composed, even when labels is empty and tag is blank, so what
            // shows in that case depends on ArticleLabel.
            ArticleLabel(
                modifier = Modifier.align(Alignment.TopStart).padding(8.dp),
                labelText = labels,
                text = tag,
            )

            // Both conditions must hold: with showPhotoCount true and photoCount 0, no badge
            // appears.
            if(showPhotoCount && photoCount > 0) {
                PhotoCountLabel(
                    modifier = Modifier.padding(8.dp).align(Alignment.BottomEnd),
                    count = photoCount,
                )
            }

            // The icon sits at the bottom start, opposite the photo count at the bottom end, so
            // both can appear together.
            if(showPlayIcon) {
                MediaPlayIcon(
                    modifier = Modifier.padding(8.dp).width(60.dp).height(48.dp).align(Alignment.BottomStart),
                )
            }
        }
    }
}

/**
 * The tag argument is what is passed to AppImageTag as the image URL. The default corner radius is
 * 24.dp.
 */
@Composable
fun HeadlinesImageThumbnailSmall(
    modifier: Modifier = Modifier,
    tag: String? = null,
    showIcon: Boolean? = false,
    cornerRadius: Dp = 24.dp,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // 1:1 container
    ResponsiveRatioContainer(modifier, 1f, 1f) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            AppImageTag(
                modifier = Modifier
                    .clip(RoundedCornerShape(cornerRadius))
                    .fillMaxWidth(),
                imageUrl = tag,
                description = "Headlines Image Thumbnail",
                content = content,
            )

            // showIcon is nullable, and comparing with true treats null the same as false. With no
            // alignment modifier, the icon takes the Box's centre alignment.
            if(showIcon == true)
                Image(
                    painter = painterResource(R.drawable.ic_camera_white_40),
                    contentDescription = null,
                    modifier = Modifier,
                    colorFilter = ColorFilter.tint(Color.White),
                )
        }
    }
}
