/*
 * Builds the analytics parameters an event carries. paramsJson wraps params in a new JSONObject on
 * every read. buildDefaultParams adds the common keys that an implementation can merge into its
 * own params.
 */
package app.analytics6

import app.state.AppState
import org.json.JSONObject
import app.account.menu.SubscriptionStatusLabel

interface AnalyticsParams {
    val params: Map<String, Any?>
    val paramsJson: JSONObject
        get() = JSONObject(params)

    /**
     * A null argument leaves its key out, but the defaults "" and 0 are non-null, so those keys
     * are present unless null is passed. subscriptionPackage is read from AppState on every call
     * that omits it.
     */
    fun buildDefaultParams(
        subscriptionStatus: Int,
        subscriptionPackage: String? = AppState.pageCheckConfig?.membershipSlug,
        wallType: String? = "",
        wallBalance: Int? = 0,
    ): Map<String, Any?> = buildMap {
        put("page_domain", "torrevo.example")
        put("user_type", SubscriptionStatusLabel.getSubscriptionType(subscriptionStatus))
        put("subscription_status", SubscriptionStatusLabel.getStatusLabel(subscriptionStatus))
        if (wallType != null) {
            put("metered_wall_type", wallType)
        }
        if (wallBalance != null) {
            // Stored as text, for example a balance of 3 becomes "3".
            put("metered_wall_balance", wallBalance.toString())
        }
        if (subscriptionPackage != null) {
            put("subscription_package", subscriptionPackage)
        }
    }

}
