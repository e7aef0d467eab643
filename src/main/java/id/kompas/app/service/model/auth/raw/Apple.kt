/*
 * Sign-in payload pairing an email with a token, both required.
 */
package id.kompas.app.service.model.auth.raw

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Apple(
    val email: String,
    val token: String,
)
