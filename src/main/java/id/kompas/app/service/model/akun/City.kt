/*
 * Wraps one nullable city name, which defaults to null when missing.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class City(

        val city: String? = null

)
