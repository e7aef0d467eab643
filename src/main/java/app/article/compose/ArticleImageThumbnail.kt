/*
 * Draws an article thumbnail: a remote image at a fixed aspect ratio with overlays placed by
 * alignment inside ResponsiveRatioContainer. A label sits at the top start corner. Depending on
 * mediaType, a photo count badge goes at the bottom end or a play icon goes at the bottom start.
 * Every overlay uses the same padding value.
 */
package app.article.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.molecules.ArticleLabel
import app.compose.molecules.PhotoCountLabel
import app.ui.PlayVideoIcon
import app.ui.ResponsiveRatioContainer
import app.ui.kompasImage
import id.kompas.app.R

/**
 * aspectRatio defaults to 16 / 9f, about 1.78 widths per height. A cornerRadius of 0.dp leaves the
 * image corners square.
 */
@Composable
fun ArticleImageThumbnail(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 0.dp,
    imageUrl: String? = null,
    aspectRatio: Float = 16 / 9f,
    labels: List<String> = kotlin.collections.emptyList(),
    labelText: String = "",
    mediaType: MediaType = MediaType.Image,
    photoCount: Int = 0,
    padding: Dp = 9.dp,
    @DrawableRes placeholderRes: Int = R.drawable.ic_placeholder_articles,
    // Falls back to the placeholder drawable when no error drawable is given
    @DrawableRes errorRes: Int = placeholderRes
) {
    ResponsiveRatioContainer(
        modifier = modifier,
        aspectRatio = aspectRatio,
        alignment = Alignment.TopCenter,
        content = {
            kompasImage(
                modifier = Modifier
                    .clip(RoundedCornerShape(cornerRadius))
                    .fillMaxWidth(),
                imageUrl = imageUrl,
                contentDescription = "Headlines Image Thumbnail",
                placeholderRes = placeholderRes,
                errorRes = errorRes
            )

            ArticleLabel(
                modifier = Modifier.align(Alignment.TopStart)
                    .padding(padding),
                labels = labels,
                labelText = labelText
            )

            if (mediaType == MediaType.Image && photoCount > 0) {
                // Shown only for image media with at least one photo, so a count of 0 or below
                // hides the badge.
                PhotoCountLabel(
                    modifier = Modifier.padding(padding)
                        .align(Alignment.BottomEnd),
                    label = photoCount
                )
            }

            if (mediaType == MediaType.Video) {
                // Video media gets a fixed 60 by 47 dp play icon and never the photo count; any
                // media type other than Image or Video shows neither.
                PlayVideoIcon(
                    modifier = Modifier
                        .padding(padding)
                        .width(60.dp)
                        .height(47.dp)
                        .align(Alignment.BottomStart)
                )
            }
        }
    )
}
