/*
 * Builds the search page-view payload from a numeric subscription status and a package name, with
 * no keyword. The user type and status label are computed once from the status. toMap sends a
 * fixed page title and domain, the metered-wall fields and the package as strings, and toJson
 * wraps that map.
 */
package galnevan

import java.util.HashMap

import app.account.menu.SubscriptionStatusLabel

import org.json.JSONObject

class SearchPageViewTrackerParam(
        val subscriptionStatus: Int,
        val subscriptionPackage: String
) : TrackerParams {
    val userType = SubscriptionStatusLabel.getSubscriptionType(subscriptionStatus)
    val subscriptionStatusLabel = SubscriptionStatusLabel.getStatusLabel(subscriptionStatus)
    val meteredWallType = ""
    /**
     * This field is mutable, is not part of equality, and is read by toMap each time it is called.
     */
    var meteredWallBalance = 0
    override fun toJson(): JSONObject {
        return JSONObject(toMap())
    }

    /**
     * Each call returns a new map, so callers may change it without touching this object.
     */
    override fun toMap(): HashMap<String, String> {
        return hashMapOf(
                "page_title" to "Search Page",
                "user_type" to userType,
                "subscription_status" to subscriptionStatusLabel,
                "metered_wall_type" to meteredWallType,
                "metered_wall_balance" to meteredWallBalance.toString(),
                "page_domain" to "dailynews.example",
                "subscription_package" to subscriptionPackage
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchPageViewTrackerParam) return false

        if (subscriptionStatus != other.subscriptionStatus) return false
        if (subscriptionPackage != other.subscriptionPackage) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, status 3 with package hash p gives 93 + p.
        var result = subscriptionStatus
        result = 31 * result + subscriptionPackage.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchPageViewTrackerParam(subscriptionStatus=$subscriptionStatus, subscriptionPackage=$subscriptionPackage)"
    }
}
