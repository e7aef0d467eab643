/*
 * Pairs a required MetaXX with a required Sizes; ThumbnailsJsonAdapter reads and writes it.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnails(
        val meta: MetaXX,
        val sizes: Sizes
)
