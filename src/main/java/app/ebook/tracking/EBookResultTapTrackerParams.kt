/*
 * Carries the fields of a tap on an ebook result, identified by ISBN and title, and flattens them
 * into a string map with snake_case keys that toJson wraps as a JSONObject.
 */
package app.ebook.tracking

import org.json.JSONObject

data class EBookResultTapTrackerParams(
    val ebookIsbn: String = "",
    val ebookTitle: String = "",
    val userType: String = "",
    val subscriptionStatus: String = "",
    val meteredPaywallType: String = "",
    val meteredPaywallBalance: Int = 0,
    val pageDomain: String = "torrevo.example",
    val subscriptionPackage: String = "",
) {
    fun toJson(): JSONObject {
        return JSONObject(toParamMap() as Map<String, String>)
    }

    // Metered wall values and the page domain are always sent as fixed values.
    fun toParamMap(): HashMap<String, String> {
        // A new map is built on each call, so changing the returned map does not touch this object
        // or any later JSON.
        return hashMapOf(
            "ebook_isbn" to ebookIsbn,
            "ebook_title" to ebookTitle,
            "user_type" to userType,
            "subscription_status" to subscriptionStatus,
            "metered_wall_type" to "",
            "metered_wall_balance" to "0",
            "page_domain" to "torrevo.example",
            "subscription_package" to subscriptionPackage,
        )
    }
}
