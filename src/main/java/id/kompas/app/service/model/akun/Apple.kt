/*
 * Holds a nullable email and token, each defaulting to an empty string.
 */
package id.kompas.app.service.model.akun

import account.EmailAccount
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Apple(

        override val email: String? = "",

        val token: String? = ""

) : EmailAccount
