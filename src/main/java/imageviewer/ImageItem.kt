package imageviewer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One picture of the image viewer: its two sizes, its caption and its photo credit. The gallery
 * hands a list of these to the viewer as parcelable extras.
 */
@Parcelize
data class ImageItem(
    val imageViewerMedia: ImageViewerMedia,
    val caption: String,
    val infoFoto: String,
) : Parcelable {

    @Parcelize
    data class ImageViewerMedia(
        val largeUrl: String,
        val mediumLargeUrl: String,
    ) : Parcelable
}
