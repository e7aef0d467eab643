/*
 * Holds a user's verification flags and click date, each nullable with a default.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserStatus(
    val isVerified: Boolean? = false,
    val phoneVerified: Boolean? = false,
    val clickDate: String? = ""
)
