/*
 * Describes the JSON shape of a purchase detail response. It has a status envelope with code,
 * message and success, a Data payload holding tokens, flags and an Sso part, and a Meta block.
 * Every property is nullable, so absent keys read as null.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailPurchaseResponse(
    val code: Int?,
    val `data`: Data?,
    val message: String?,
    val meta: Meta?,
    val success: Boolean?
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        val accessToken: String?,
        val deviceKeyId: String?,
        val isPassEmpty: Boolean?,
        val isSocial: Boolean?,
        val refreshToken: String?,
        val sso: Sso?,
        val userCreated: Boolean?
    ) {
        @JsonClass(generateAdapter = true)
        data class Sso(
            val social: String?,
            val type: String?
        )
    }

    @JsonClass(generateAdapter = true)
    data class Meta(
        val cache: Boolean?,
        val time: Int?
    )
}
