/*
 * Carries the fields of an ebook sort or filter event, naming the chosen option in sortFilterType,
 * and flattens them into a string map with snake_case keys that toJson wraps as a JSONObject.
 */
package app.ebook.tracking

import org.json.JSONObject

data class EbookFilterTrackerParams(
    val sortFilterType: String = "",
    val userType: String = "",
    val subscriptionStatus: String = "",
    val meteredPaywallType: String = "",
    val meteredPaywallBalance: Int = 0,
    val pageDomain: String = "torrevo.example",
    val subscriptionPackage: String = "",
) {
    fun toJson(): JSONObject {
        // Each value, the fixed balance included, lands in the JSON as a string.
        return JSONObject(toParamMap() as Map<String, String>)
    }

    // Metered wall values and the page domain are always sent as fixed values.
    fun toParamMap(): HashMap<String, String> {
        return hashMapOf(
            "sort_filter_type" to sortFilterType,
            "user_type" to userType,
            "subscription_status" to subscriptionStatus,
            "metered_wall_type" to "",
            "metered_wall_balance" to "0",
            "page_domain" to "torrevo.example",
            "subscription_package" to subscriptionPackage,
        )
    }
}
