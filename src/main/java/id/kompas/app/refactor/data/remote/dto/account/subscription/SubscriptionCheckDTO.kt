/*
 * Wraps a subscription check response; errors is untyped, so any JSON shape fits.
 */
package id.kompas.app.refactor.data.remote.dto.account.subscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionCheckDTO(
    val code: Int?,
    val data: Data?,
    val errors: Any?,
    val message: String?
)
