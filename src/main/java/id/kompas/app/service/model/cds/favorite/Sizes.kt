/*
 * Holds the optional image renditions of an item and picks one URL from them, with each getter
 * returning the permalink of the first rendition present in its own priority order.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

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
     * Tries medium, mediumLarge, large, postThumbnail and then thumbnailMedium; thumbnail is never
     * consulted, and "" comes back when all five are null.
     */
    val bestUrl: String
      get() {
          medium?.let {
              return it.permalink
          }
          mediumLarge?.let {
              return it.permalink
          }
          large?.let {
              return it.permalink
          }
          postThumbnail?.let {
              return it.permalink
          }
          thumbnailMedium?.let {
              return it.permalink
          }

          return ""
      }

    /**
     * Unlike bestUrl, this tries large before mediumLarge, adds thumbnail, and ignores
     * postThumbnail and thumbnailMedium.
     */
    val thumbnailUrl: String
        get() {
            medium?.let {
                return it.permalink
            }
            large?.let {
                return it.permalink
            }
            mediumLarge?.let {
                return it.permalink
            }
            thumbnail?.let {
                return it.permalink
            }

            return ""
        }
}
