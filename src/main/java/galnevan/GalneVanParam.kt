/*
 * Builds a search-event tracker payload from a keyword and a numeric subscription status. The user
 * type and status label are derived once at construction, so they stay fixed. toMap joins them
 * with a fixed domain and the metered-wall fields into a string map, and toJson wraps that map.
 */
package galnevan

import java.util.HashMap

import app.account.menu.SubscriptionStatusLabel

import org.json.JSONObject

class GalneVanParam(
        val searchKeyword: String,
        val subscriptionStatus: Int
) : TrackerParams {

    val userType = SubscriptionStatusLabel.getSubscriptionType(subscriptionStatus)
    val subscriptionStatusLabel = SubscriptionStatusLabel.getStatusLabel(subscriptionStatus)
    val meteredWallType = ""
    /**
     * This field is mutable and left out of equals and hashCode; toMap reads its value at call
     * time, so the default 0 is sent as "0".
     */
    var meteredWallBalance = 0
    override fun toJson(): JSONObject {
        return JSONObject(toMap())
    }

    override fun toMap(): HashMap<String, String> {
        return hashMapOf(
                "searched_keyword" to searchKeyword,
                "user_type" to userType,
                "subscription_status" to subscriptionStatusLabel,
                "metered_wall_type" to meteredWallType,
                "metered_wall_balance" to meteredWallBalance.toString(),
                "page_domain" to "dailynews.example"
        )
    }

    /**
     * Equality checks only the two constructor values, because the derived labels follow from
     * subscriptionStatus.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalneVanParam) return false

        if (searchKeyword != other.searchKeyword) return false
        if (subscriptionStatus != other.subscriptionStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = searchKeyword.hashCode()
        // For example, with keyword hash h and status 2, the result is 31*h + 2.
        result = 31 * result + subscriptionStatus
        return result
    }

    override fun toString(): String {
        return "GalneVanParam(searchKeyword=$searchKeyword, subscriptionStatus=$subscriptionStatus)"
    }
}
