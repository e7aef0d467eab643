/*
 * Holds a nullable photographer name that defaults to "-" when not supplied.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaX(
    val photographerName: String? = "-",
)
