/*
 * Response wrapper pairing a status code, which defaults to 0, with an optional Result;
 * DetailArticlesV2JsonAdapter reads and writes it.
 */
package id.kompas.app.service.model.cds.detail.defaults.v2

import com.squareup.moshi.JsonClass
import id.kompas.app.service.model.cds.detail.defaults.Result

@JsonClass(generateAdapter = true)
data class DetailArticlesV2(
    val code: Int? = 0,
    val result: Result? = null
)
