/*
 * Wraps a purchase token response: status code, nested result, errors and message.
 */
package id.kompas.app.refactor.data.remote.dto.account.subscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseTokenDTO(
    val code: Int?,
    val data: DataPurchaseToken?,
    val errors: String?,
    val message: String?
)
