/*
 * Holds the optional image variants of one picture and picks a single permalink from them, trying
 * medium, then large, then mediumLarge, and returning an empty string when none of those is
 * present.
 */
package id.kompas.app.service.model.cds.detail.defaults

import logging.Logger
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SizesX(
    val large: ImageInfo? = null,
    val medium: ImageInfo? = null,
    val mediumLarge: ImageInfo? = null,
    val postThumbnail: ImageInfo? = null,
    val thumbnail: ImageInfo? = null,
    val thumbnailMedium: ImageInfo? = null
) {
    /**
     * The first present variant wins even when its permalink is null, which yields an empty
     * string; later variants are then not tried.
     */
    fun selectedImageUrl(): String {
        if (medium != null) {
            return medium.permalink ?: ""
        }
        if (large != null) {
            Logger.ConfigServices.log("selected image size is large")
            return large.permalink ?: ""
        }
        if (mediumLarge != null) {
            Logger.ConfigServices.log("selected image size is medium large")
            return mediumLarge.permalink ?: ""
        }
        Logger.ConfigServices.log("selected image size is original")
        return ""
    }
}
