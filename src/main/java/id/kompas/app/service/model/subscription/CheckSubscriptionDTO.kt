/*
 * Holds a subscription check reply: status code, optional user data, errors and message.
 */
package id.kompas.app.service.model.subscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckSubscriptionDTO (
    var code: Int?,
    var data: Data?,
    var errors: String?,
    var message: String?
)
