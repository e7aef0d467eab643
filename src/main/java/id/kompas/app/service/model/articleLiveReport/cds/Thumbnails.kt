/*
 * Holds an optional Sizes under the key sizes, which defaults to an empty Sizes.
 */
package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnails(
	@Json(name = "sizes")
	val sizes: Sizes? = Sizes()
)
