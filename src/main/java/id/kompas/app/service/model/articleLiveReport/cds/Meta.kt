/*
 * Paging data read from the JSON integers next and total, each null when absent.
 */
package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name= "next") val next: Int? = null,
    @Json(name= "total") val total: Int? = null
)
