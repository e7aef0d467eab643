/*
 * Holds a country's nullable id and name, both defaulting to null.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Country(

        val id: String? = null,

        val name: String? = null

)
