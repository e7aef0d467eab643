/*
 * Base for preview events: subclasses supply the shared fields, extend getParams with their own
 * keys, and toJson serializes whatever map the override returns.
 */
package app.analytics5

import org.json.JSONObject

abstract class PreviewEvent(
    open val userType: String,
    open val subscriptionStatus: String,
    open val meteredWallType: String,
    open val meteredWallBalance: String,
    open val subscriptionPackage: String,
    open val openFrom: String,
) {
    /**
     * Builds a new mutable HashMap on each call; page_domain is a fixed value, not a field.
     */
    open fun getParams() = hashMapOf(
        "user_type" to userType,
        "subscription_status" to subscriptionStatus,
        "metered_wall_type" to meteredWallType,
        "metered_wall_balance" to meteredWallBalance,
        "page_domain" to "newsdaily.example",
        "subscription_package" to subscriptionPackage,
        "open_from" to openFrom,
    )

    fun toJson() = JSONObject(getParams() as Map<String, String>)
}
