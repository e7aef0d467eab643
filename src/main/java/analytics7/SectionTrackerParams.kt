/*
 * Carries the properties of one section click or view event and turns them into the two payload
 * shapes AnalyticsHub sends: a JSONObject for Mixpanel and a map for Firebase and Insider.
 * Optional fields fall back to their defaults, such as "N/A" for itemType and 0 for position and
 * balance.
 */
package analytics7

import org.json.JSONObject

data class SectionTrackerParams(
    val sectionName: String,
    val itemType: String = "N/A",
    val itemPosition: Int = 0,
    val userType: String,
    val subscriptionStatus: String,
    val meteredWallType: String = "",
    val meteredWallBalance: Int = 0,
    val pageDomain: String = "news.example"
) {
    /**
     * Both converters must use the same eight snake_case keys; otherwise the sinks would receive
     * differently named properties for one event.
     */
    fun toJson(): JSONObject {
        return JSONObject(
            mapOf(
                "section_name" to sectionName,
                "item_type" to itemType,
                "item_position" to itemPosition,
                "user_type" to userType,
                "subscription_status" to subscriptionStatus,
                "metered_wall_type" to meteredWallType,
                "metered_wall_balance" to meteredWallBalance,
                "page_domain" to pageDomain
            )
        )
    }

    /**
     * Builds a new mutable HashMap on each call, so a caller can change it without affecting later
     * calls.
     */
    fun toMap(): HashMap<String, Any> {
        return hashMapOf(
            "section_name" to sectionName,
            "item_type" to itemType,
            "item_position" to itemPosition,
            "user_type" to userType,
            "subscription_status" to subscriptionStatus,
            "metered_wall_type" to meteredWallType,
            "metered_wall_balance" to meteredWallBalance,
            "page_domain" to pageDomain
        )
    }

    companion object
}
