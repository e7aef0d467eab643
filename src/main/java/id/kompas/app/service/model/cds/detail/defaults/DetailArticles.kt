/*
 * Groups a code, message, result and status; status defaults to "-".
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailArticles(
    val code: Int? = 0,
    val message: Message? = null,
    val result: Result? = null,
    val status: String? = "-"
)
