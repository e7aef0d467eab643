/*
 * Holds a subscription user's email, names, guid and status, each of which may be null.
 */
package id.kompas.app.refactor.data.remote.dto.account.subscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    var email: String?,
    var firstName: String?,
    var guid: String?,
    var lastName: String?,
    var status: String?
)
