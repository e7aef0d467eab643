package id.kompas.app.refactor.data.remote.request.account.subscription

import com.squareup.moshi.JsonClass

/**
 * Purchase token request to the server
 *
 * {
 *  "token": "Purchase Token",
 *  "membershipChannelId": 0
 * }
 */

@JsonClass(generateAdapter = true)
data class CheckUserPurchaseTokenRequest(
    var token: String,
    var membershipChannelId: Int
)
