/*
 * Holds card tracking values and turns them into a string map or a JSON object.
 */
package tracking.params

import org.json.JSONObject

/**
 * The fields are var, so toMap reads whatever values they hold when it is called.
 */
data class RepolaCardTrackerParam(
    var userType: String,
    var subscriptionStatus: String,
    var subscriptionPackage: String,
    var contentTitle: String
) {
    fun toMap(): HashMap<String, String> {
        // Same keys as the banner parameter except page_title; the metered-wall fields are empty
        // and page_domain is fixed.
        return hashMapOf(
            "user_type" to userType,
            "subscription_status" to subscriptionStatus,
            "metered_wall_type" to "",
            "metered_wall_balance" to "",
            "page_domain" to "Newsdesk.example",
            "subscription_package" to subscriptionPackage,
            "content_title" to contentTitle
        )
    }

    fun toJsonObject() = JSONObject(toMap())
}
