package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonClass

/**
 * Body of the purchase detail request; token is required.
 */
@JsonClass(generateAdapter = true)
data class DetailPurchaseRequest(
    val token: String
)
