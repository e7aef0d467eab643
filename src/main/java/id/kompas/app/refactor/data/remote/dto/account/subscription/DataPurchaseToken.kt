/*
 * Carries the purchase token check result; all three properties may be null.
 */
package id.kompas.app.refactor.data.remote.dto.account.subscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataPurchaseToken(
    val isValid: Boolean?,
    val loginType: Int?,
    val message: String?
)
