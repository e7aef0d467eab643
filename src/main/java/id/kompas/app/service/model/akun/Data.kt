package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonClass

/**
 * The profile in a user detail response. Every key is optional and may be JSON null.
 */
@JsonClass(generateAdapter = true)
data class Data(
        val firstName: String? = null,
        val lastName: String? = null,
        val gender: Int? = null,
        val userStatus: UserStatus? = null,
        val country: String? = null,
        val province: String? = null,
        val city: String? = null,
        val dateBirth: String? = null,
        val phoneNumber: String? = null,
        val countryCode: String? = null
)
