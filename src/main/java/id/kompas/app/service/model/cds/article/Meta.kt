/*
 * Four nullable fields whose defaults apply when their JSON key is absent.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val next : Int? = 0,
    val site : String? = "",
    val total : Int? = 0,
    val version : Int? = 0
)
