/*
 * Holds the optional image renditions of a media item and picks one URL in fixed orders of
 * preference; each getter returns the permalink of the first non-null size, or an empty string if
 * none is set.
 */
package app.detail.media

import android.os.Parcelable
import logging.Logger
import kotlinx.parcelize.Parcelize

@Parcelize
data class SizesEntities(
    val large: ImageInfoEntities? = null,
    val medium: ImageInfoEntities? = null,
    val mediumLarge: ImageInfoEntities? = null,
    val postThumbnail: ImageInfoEntities? = null,
    val thumbnail: ImageInfoEntities? = null,
    val thumbnailMedium: ImageInfoEntities? = null
) : Parcelable {

    /**
     * A permalink may still be null; the getters turn that into an empty string.
     */
    @Parcelize
    data class ImageInfoEntities(
        val permalink: String? = ""
    ) : Parcelable

    // Prefers medium, then large, then medium large
    fun getLargeUrl() = when {
        // A present size with a null permalink still wins and yields an empty string; later sizes
        // are not tried.
        medium != null -> {
            medium.permalink ?: ""
        }
        large != null -> {
            Logger.log2.log("selected image size is large")
            large.permalink ?: ""
        }
        mediumLarge != null -> {
            Logger.log2.log("selected image size is medium large")
            mediumLarge.permalink ?: ""
        }
        else -> {
            // When no size is present, this logs and returns an empty string.
            Logger.log2.log("selected image size is original")
            ""
        }
    }

    fun getMediumLargeUrl() = when {
        mediumLarge != null -> mediumLarge.permalink ?: ""
        else -> ""
    }

    // Prefers the small thumbnail sizes before the larger ones
    fun getThumbnailUrl() = when {
        postThumbnail != null -> postThumbnail.permalink ?: ""
        thumbnailMedium != null -> thumbnailMedium.permalink ?: ""
        medium != null -> medium.permalink ?: ""
        mediumLarge != null -> mediumLarge.permalink ?: ""
        large != null -> large.permalink ?: ""
        else -> ""
    }

    // Prefers the larger sizes before the thumbnail ones
    fun getFallbackUrl() = when {
        medium != null -> medium.permalink ?: ""
        mediumLarge != null -> mediumLarge.permalink ?: ""
        large != null -> large.permalink ?: ""
        postThumbnail != null -> postThumbnail.permalink ?: ""
        thumbnailMedium != null -> thumbnailMedium.permalink ?: ""
        else -> ""
    }
}
