/*
 * Describes the JSON shape of a response holding three article lists under "data" as nested data
 * classes, with Moshi generating an adapter for each. Every property is nullable with a null
 * default, so an absent or null key leaves that field null rather than stopping the parse. Parsing
 * descends from the root through the lists, each article, its thumbnails and the size variants.
 * The only logic is SizesDTO.imageUrl, which reduces the size variants to a single link string.
 */
package id.kompas.app.refactor.data.remote.dto.home.tordarex

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Root wrapper: a response without a "data" key yields data == null, so callers must null-check
 * before reaching any list.
 */
@JsonClass(generateAdapter = true)
data class TordaRexDTO(
    @Json(name = "data") val data: DataDTO? = null
) {
    /**
     * All three lists share one item type, and each may be null independently, which is distinct
     * from an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class DataDTO(
        @Json(name = "headline") val headline: List<ArticleItemDTO>? = null,
        @Json(name = "terkini") val terkini: List<ArticleItemDTO>? = null,
        @Json(name = "terpopuler") val terpopuler: List<ArticleItemDTO>? = null,
    ) {
        /**
         * Each JSON key matches its property name exactly. The String headline here is unrelated
         * to DataDTO.headline, which is a list of items. Date fields stay raw strings and nothing
         * in this class parses them.
         */
        @JsonClass(generateAdapter = true)
        data class ArticleItemDTO(
            @Json(name = "id") val id: Int? = null,
            @Json(name = "title") val title: String? = null,
            @Json(name = "permalink") val permalink: String? = null,
            @Json(name = "publishedDate") val publishedDate: String? = null,
            @Json(name = "thumbnails") val thumbnails: ThumbnailsDTO? = null,
            @Json(name = "articleByLine") val articleByLine: String? = null,
            @Json(name = "audio") val audio: String? = null,
            @Json(name = "bookmark") val bookmark: Boolean? = null,
            @Json(name = "category") val category: List<String>? = null,
            @Json(name = "content") val content: List<String>? = null,
            @Json(name = "createdDate") val createdDate: String? = null,
            @Json(name = "edition") val edition: String? = null,
            @Json(name = "editors") val editors: List<String>? = null,
            @Json(name = "excerpt") val excerpt: String? = null,
            @Json(name = "external") val external: Boolean? = null,
            @Json(name = "headline") val headline: String? = null,
            @Json(name = "imageCounter") val imageCounter: Int? = null,
            @Json(name = "isFreemium") val isFreemium: Boolean? = null,
            @Json(name = "keyword") val keyword: String? = null,
            @Json(name = "labels") val labels: List<String>? = null,
            @Json(name = "location") val location: String? = null,
            @Json(name = "modifiedDate") val modifiedDate: String? = null,
            @Json(name = "name") val name: String? = null,
            @Json(name = "page") val page: Int? = null,
            @Json(name = "postTag") val postTag: List<PostTagDTO>? = null,
            @Json(name = "publishedDateGmt") val publishedDateGmt: String? = null,
            @Json(name = "site") val site: String? = null,
            @Json(name = "source") val source: String? = null,
            @Json(name = "sponsors") val sponsors: List<String>? = null,
            @Json(name = "status") val status: String? = null,
            @Json(name = "type") val type: String? = null,
            @Json(name = "variant") val variant: String? = null
        ) {

            // A tag is a name plus slug pair; either can be null on its own.
            @JsonClass(generateAdapter = true)
            data class PostTagDTO(
                @Json(name = "name") val name: String? = null,
                @Json(name = "slug") val slug: String? = null
            )


            // Splits an article's image data into credit metadata and the available size variants,
            // both optional.
            @JsonClass(generateAdapter = true)
            data class ThumbnailsDTO(
                @Json(name = "meta") val meta: ThumbnailsMetaDTO? = null,
                @Json(name = "sizes") val sizes: SizesDTO? = null
            ) {
                /**
                 * The postThumbnail, thumbnailMedium and thumbnailSquareMedium variants are parsed
                 * but never consulted by imageUrl.
                 */
                @JsonClass(generateAdapter = true)
                data class SizesDTO(
                    @Json(name = "large") val large: ImageSizeDTO? = null,
                    @Json(name = "medium") val medium: ImageSizeDTO? = null,
                    @Json(name = "mediumLarge") val mediumLarge: ImageSizeDTO? = null,
                    @Json(name = "postThumbnail") val postThumbnail: ImageSizeDTO? = null,
                    @Json(name = "thumbnail") val thumbnail: ImageSizeDTO? = null,
                    @Json(name = "thumbnailMedium") val thumbnailMedium: ImageSizeDTO? = null,
                    @Json(name = "thumbnailSquareMedium") val thumbnailSquareMedium: ImageSizeDTO? = null
                ) {
                    // First present size wins: medium, large, mediumLarge, then thumbnail.
                    fun imageUrl(): String {
                        // A size is chosen because its object is present, not because its link is,
                        // so there is no fallback past a present size. For example, medium =
                        // ImageSizeDTO(permalink = null) with large holding "x" returns "", not
                        // "x".
                        return if (medium != null) medium.permalink ?: ""
                        else if (large != null) large.permalink ?: ""
                        else if (mediumLarge != null) mediumLarge.permalink ?: ""
                        else if (thumbnail != null) thumbnail.permalink ?: ""
                        else ""
                    }

                    /**
                     * Only permalink feeds imageUrl; height, width and mimeType are carried for
                     * callers.
                     */
                    @JsonClass(generateAdapter = true)
                    data class ImageSizeDTO(
                        @Json(name = "height") val height: Int? = null,
                        @Json(name = "mimeType") val mimeType: String? = null,
                        @Json(name = "permalink") val permalink: String? = null,
                        @Json(name = "width") val width: Int? = null
                    )
                }

                /**
                 * Only photographerName is read from "meta"; Moshi skips any other keys there by
                 * default.
                 */
                @JsonClass(generateAdapter = true)
                data class ThumbnailsMetaDTO(
                    @Json(name = "photographerName") val photographerName: String? = null
                )

            }
        }
    }
}
