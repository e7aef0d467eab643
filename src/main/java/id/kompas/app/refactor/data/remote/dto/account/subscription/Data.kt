/*
 * Holds the subscription status payload that DataJsonAdapter reads and writes; every property is
 * nullable, so an absent or null JSON key becomes null.
 */
package id.kompas.app.refactor.data.remote.dto.account.subscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    val status: String?,
    val duration: String?,
    val gracePeriod: Boolean?,
    val totalGracePeriod: Int?,
    val access: Boolean?,
    val endDate: String?,
    val entitlement: String?,
    val login: Boolean?,
    val startDate: String?,
    val user: User?,
    val membershipDetail: String?,
    val membership: String?
)
