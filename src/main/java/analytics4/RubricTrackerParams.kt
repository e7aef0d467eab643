/*
 * Builds a landing-page analytics map from user and subscription strings the caller has already
 * resolved. It does no translation of its own and does not implement TrackerPayload.
 */
package analytics4

import java.util.HashMap

import org.json.JSONObject

data class RubricTrackerParams(
    val userType: String,
    val subscriptionStatus: String,
    val subscriptionPackage: String,
    var pageTitle: String,
) {
    fun toJson(): JSONObject = JSONObject(toMap())

    /**
     * Both metered-wall entries are empty strings here, where the notification payloads send "0"
     * for the balance.
     */
    fun toMap(): HashMap<String, String> = hashMapOf(
        Pair(first = "page_title", second = pageTitle),
        Pair(first = "page_type", second = "Landing Page"),
        Pair(first = "user_type", second = userType),
        Pair(first = "subscription_status", second = subscriptionStatus),
        Pair(first = "metered_wall_type", second = ""),
        Pair(first = "metered_wall_balance", second = ""),
        Pair(first = "page_domain", second = "torrevo.example"),
        Pair(first = "subscription_package", second = subscriptionPackage),
    )
}
