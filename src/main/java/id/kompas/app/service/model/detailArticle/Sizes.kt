/*
 * Holds the optional image variants of an article image, one per size name. Moshi maps each JSON
 * key to the property with the same name, except "post-thumbnail", which lands in post_thumbnail;
 * any absent key leaves null.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sizes(
        val large: Large? = null,
        val medium: Medium? = null,
        val medium_large: MediumLarge? = null,
        val original: Original? = null,
        @Json(name = "post-thumbnail")
        val post_thumbnail: PostThumbnail? = null,
        val shop_catalog: ShopCatalog? = null,
        val shop_single: ShopSingle? = null,
        val shop_thumbnail: ShopThumbnail? = null,
        val thumbnail: Thumbnail? = null,
        val thumbnail_medium: ThumbnailMedium? = null,
        val wc_order_status_icon: WcOrderStatusIcon? = null
)
