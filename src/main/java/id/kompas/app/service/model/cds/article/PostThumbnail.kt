/*
 * Holds an image's pixel size, MIME type and permalink, with value-based equality over all four
 * properties so equal thumbnails compare and hash alike.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PostThumbnail(

    val height: Int,

    val mimeType: String,

    val permalink: String,

    val width: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostThumbnail) return false

        if (height != other.height) return false
        if (mimeType != other.mimeType) return false
        if (permalink != other.permalink) return false
        if (width != other.width) return false

        return true
    }

    /**
     * Folds the properties with multiplier 31 in declaration order; for height 2, width 3 and
     * string hashes m and p, the result is ((2*31+m)*31+p)*31+3, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = height
        result = result * 31 + mimeType.hashCode()
        result = result * 31 + permalink.hashCode()
        result = result * 31 + width
        return result
    }

    override fun toString(): String {
        return "PostThumbnail(height=$height, mimeType=$mimeType, permalink=$permalink, width=$width)"
    }
}
