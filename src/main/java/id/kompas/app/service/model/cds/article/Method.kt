/*
 * Holds a nullable method string that defaults to a dash when absent.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Method(
    val method: String? = "-"
)
