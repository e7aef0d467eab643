/*
 * Holds a success flag, code, message, Meta and a Country list, defaulting to false, 0, "", null
 * and null.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Countries(
        val success: Boolean? = false,

        val code: Int? = 0,

        val message: String? = "",

        val meta: Meta? = null,

        val data: List<Country>? = null

)
