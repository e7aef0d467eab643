/*
 * Holds a subscription check result of source, guid, email and access flag. create turns the
 * nullable fields of SubscriptionCheckEntities into empty strings or false.
 */
package id.kompas.app.refactor.domain.entities.subscription

import com.squareup.moshi.JsonClass
import app.subscription.model.SubscriptionCheckEntities

@JsonClass(generateAdapter = true)
data class SubscriptionV2(
    val source: String,
    val guid: String,
    val email: String,
    val isAccess: Boolean
) {
    companion object {
        fun create(source: String, data: SubscriptionCheckEntities): SubscriptionV2 {
            return SubscriptionV2(source, data.guid ?: "", data.email ?: "", data.isAccess ?: false)
        }
    }
}
