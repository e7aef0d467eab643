package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonClass
import logging.Logger

@JsonClass(generateAdapter = true)
data class Sizes(
    val large: Large? = null,
    val medium: Medium? = null,
    val mediumLarge: MediumLarge? = null,
    val postThumbnail: PostThumbnail? = null,
    val thumbnail: Thumbnail? = null,
    val thumbnailMedium: ThumbnailMedium? = null
) {

    /**
     * Picks medium first, then large, then mediumLarge, and never postThumbnail, thumbnail or
     * thumbnailMedium. A chosen size whose permalink is null, or none of the three present,
     * gives an empty string.
     */
    fun getSelectedImageSize(): String {
        return when {
            medium != null -> {
                Logger.ConfigServices.log("selected image size is medium")
                return medium.permalink ?: ""
            }
            large != null -> {
                Logger.ConfigServices.log("selected image size is large")
                return large.permalink ?: ""
            }
            mediumLarge != null -> {
                Logger.ConfigServices.log("selected image size is mediumlarga")
                return mediumLarge.permalink ?: ""
            }
            else -> {
                Logger.ConfigServices.log("selected image size is empty")
                return ""
            }
        }
    }
}
