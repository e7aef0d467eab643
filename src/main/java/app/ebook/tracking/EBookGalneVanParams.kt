/*
 * Carries the fields of an ebook search event and flattens them into a string map with snake_case
 * keys, which toJson wraps as a JSONObject; every field has a default.
 */
package app.ebook.tracking

import org.json.JSONObject

data class EBookGalneVanParams(
    val searchedKeyword: String = "",
    val userType: String = "",
    val subscriptionStatus: String = "",
    val meteredPaywallType: String = "",
    val meteredPaywallBalance: Int = 0,
    val pageDomain: String = "torrevo.example",
    val subscriptionPackage: String = "",
) {
    fun toJson(): JSONObject {
        // Every JSON value comes from the map and so is a string, and key order follows HashMap,
        // so it is not fixed.
        return JSONObject(toParamMap() as Map<String, String>)
    }

    // Metered wall values and the page domain are always sent as fixed values.
    fun toParamMap(): HashMap<String, String> {
        return hashMapOf(
            "searched_keyword" to searchedKeyword,
            "user_type" to userType,
            "subscription_status" to subscriptionStatus,
            "metered_wall_type" to "",
            "metered_wall_balance" to "0",
            "page_domain" to "torrevo.example",
            "subscription_package" to subscriptionPackage,
        )
    }
}
