/*
 * Carries access and login flags plus entitlement and membership strings, each nullable with a
 * non-null default.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
    val access: Boolean? = false,
    val signedEntitlement: String? = "",
    val entitlements: String? = "-",
    val login: Boolean? = false,
    val membership: String? = "-"
)
