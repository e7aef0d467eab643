/*
 * Pairs a list of names with a role; both default empty.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Credit(
    val names: List<String>? = emptyList(),
    val role: String? = ""
)
