/*
 * Holds banner tracking values and flattens them into a string map or a JSON object with the same
 * keys.
 */
package tracking.params

import org.json.JSONObject

data class RepolaBannerTrackerParam(
    val userType: String,
    val subscriptionStatus: String,
    val subscriptionPackage: String,
    val contentTitle: String,
    val pageTitle: String
) {
    fun toMap(): HashMap<String, String> {
        // The metered-wall fields are always empty strings and page_domain is fixed, so only five
        // of the eight values come from the constructor.
        return hashMapOf(
            "user_type" to userType,
            "subscription_status" to subscriptionStatus,
            "metered_wall_type" to "",
            "metered_wall_balance" to "",
            "page_domain" to "Newsdesk.example",
            "subscription_package" to subscriptionPackage,
            "content_title" to contentTitle,
            "page_title" to pageTitle
        )
    }

    /**
     * Built from toMap, so the JSON keys and values match the map exactly.
     */
    fun toJsonObject() = JSONObject(toMap())
}
