/*
 * Describes the parsed body of an article content block, whose JSON is read by Moshi-generated
 * adapters into mostly nullable fields. One block can carry plain text, a single image, or lists
 * of text lines, images, series entries and fact items, each read into its own nested type. The
 * nested types are Parcelable, so they can be passed through Android bundles, while MetaBody
 * itself is not. A few properties are derived once at construction from the parsed fields rather
 * than read from JSON.
 */
package id.kompas.app.service.model.cds.detail.defaults

import android.os.Parcelable
import app.article3.ArticleDetailHelper
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The default values are used when a key is missing from the JSON. title, excerpt, thumbnails and
 * listSeries have no default.
 */
@JsonClass(generateAdapter = true)
data class MetaBody(

    val title: String?,
    val excerpt: String?,
    val thumbnails: String?,
    val src: String? = null,
    val alt: String? = "",
    val caption: String? = "",
    val photographerName: String? = "",
    val sizes: Sizes? = null,
    val text: String? = "",
    val credit: String? = "",
    val cover: String? = null,
    val poster: String? = null,
    val label: String? = null,
    val list: List<String>? = null,
    val listText: List<ListText>? = null,
    val hasDropcap: Boolean? = null,
    val listImage: List<ImageItem>? = null,
    val listSeries: List<SeriesItem>?,
    val listFact: List<FactItem>? = null,

) {
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ListText(
        val align: String?,
        val src: String?,
    ) : Parcelable

    /**
     * Unlike ImageItem, a series entry also has its own title, excerpt and permalink.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class SeriesItem(
        val alt: String?,
        val caption: String?,
        val credit: String?,
        val excerpt: String?,
        val height: Int?,
        val permalink: String?,
        val sizes: ImageSizes?,
        val src: String?,
        val title: String?,
        val width: Int?
    ) : Parcelable

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ImageItem(
        val alt: String?,
        val caption: String?,
        val credit: String?,
        val height: Int?,
        val sizes: ImageSizes?,
        val src: String?,
        val width: Int?,
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ImageSizes(
        val original: ImageSize?,
        val large: ImageSize?,
        val medium: ImageSize?,
        val mediumLarge: ImageSize?,
        val postThumbnail: ImageSize?,
        val thumbnail: ImageSize?,
        val thumbnailMedium: ImageSize?,
        val thumbnailSquareMedium: ImageSize?,
        val full: ImageSize?,
    ): Parcelable {

        /**
         * Falls back from original to full to large. For example, if original and full are null
         * and large is set, the result is large. These body properties are skipped by the parceler
         * and are rebuilt from the constructor fields when the object is recreated.
         */
        @IgnoredOnParcel
        val originalImage: ImageSize? = original ?: if (full == null) large else full

        /**
         * The order is medium, then mediumLarge, then large. Only when large is null does it try
         * thumbnailMedium and then thumbnail.
         */
        @IgnoredOnParcel
        val imagePreview: ImageSize? = medium ?: mediumLarge ?: if (large == null) {
            thumbnailMedium ?: thumbnail
        } else large

        /**
         * Prefers postThumbnail, then thumbnailMedium, then thumbnail.
         */
        @IgnoredOnParcel
        private val imageThumbnail: ImageSize? = postThumbnail ?: thumbnailMedium ?: thumbnail
    }

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ImageSize(
        val mimeType: String?,
        val permalink: String?,
        val width: Int?,
        val height: Int?,
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class FactItem(
        val align: String? = null,
        val body: String? = null,
        val length: Int? = null,
        val metaBody: FactMetaBody? = null,
        val type: String? = null,
    ) : Parcelable {
        /**
         * Computed from type when the object is constructed. Because it is not parcelled, it is
         * recomputed after unparceling.
         */
        @IgnoredOnParcel
        val isHeading: Boolean = ArticleDetailHelper.isHeadingType(type)

        @JsonClass(generateAdapter = true)
        @Parcelize
        data class FactMetaBody(
            val src: String? = null,
            val listText: List<ListTextItem>? = null,
            val text: String? = null,
            val hasDropcap: Boolean? = null,
            val start: String? = null,
        ) : Parcelable {
            @JsonClass(generateAdapter = true)
            @Parcelize
            data class ListTextItem(
                val align: String? = null,
                val src: String? = null,
            ) : Parcelable
        }
    }
}
