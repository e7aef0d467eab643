package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonClass

/**
 * The default applies only when the key is absent; an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class Facebook(
        val email: String? = ""
)
