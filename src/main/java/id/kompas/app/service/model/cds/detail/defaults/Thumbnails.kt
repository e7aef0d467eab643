/*
 * Pairs optional meta data with the available image sizes for one thumbnail.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnails(
    val meta: MetaX? = null,
    val sizes: SizesX? = null
)
