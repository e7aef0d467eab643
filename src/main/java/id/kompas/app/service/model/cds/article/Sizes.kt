/*
 * Holds optional image sizes and picks a URL from the first size with a permalink, in two
 * different orders.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sizes(
    val large: ImageSize? = null,
    val medium: ImageSize? = null,
    val mediumLarge: ImageSize? = null,
    val postThumbnail: ImageSize? = null,
    val thumbnail: ImageSize? = null,
    val thumbnailMedium: ImageSize? = null,
) {
    /**
     * thumbnail is never read here; the result is an empty string, never null, when none match.
     */
    val primaryUrl: String
        get() = medium?.permalink
            ?: mediumLarge?.permalink
            ?: large?.permalink
            ?: postThumbnail?.permalink
            ?: thumbnailMedium?.permalink
            ?: ""

    /**
     * large comes before mediumLarge, and postThumbnail and thumbnailMedium are skipped, so the
     * two URLs can differ.
     */
    val defaultUrl: String
        get() =
            medium?.permalink
                ?: large?.permalink
                ?: mediumLarge?.permalink
                ?: thumbnail?.permalink
                ?: ""

}
