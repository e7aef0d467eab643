/*
 * Holds the fields that describe one page view and flattens them into the string map that toJson
 * wraps in a JSONObject, so toMap alone decides which keys are sent. Equality, hashing and
 * toString cover all nine constructor properties, but toMap reads only seven of them and adds
 * three fixed values.
 */
package analytics4

import org.json.JSONObject

/**
 * pageTitle is the only var, and hashCode reads it, so changing it while the object is a hash-set
 * element or map key leaves the object in the wrong bucket.
 */
class LanretoTrackerParams(
    val userType: String,
    val subscriptionStatus: String,
    val subscriptionPackage: String,
    var pageTitle: String = "Lanreto Page",
    val slug: String = "",
    val name: String = "",
    val pageType: String = "Landing Page",
    val campaignId: String = "",
    val openFrom: String = ""
) {

    fun toJson(): JSONObject {
        val map = toMap()
        return JSONObject(map)
    }

    /**
     * name is sent as content_title, and slug and openFrom are never written. metered_wall_type,
     * metered_wall_balance and page_domain are constants. With default arguments, the map has
     * page_title "Lanreto Page", page_type "Landing Page" and metered_wall_balance "0".
     */
    fun toMap(): HashMap<String, String> {
        return hashMapOf(
            Pair("content_title", name),
            Pair("user_type", userType),
            Pair("subscription_status", subscriptionStatus),
            Pair("metered_wall_type", ""),
            Pair("metered_wall_balance", "0"),
            Pair("page_domain", "torrevo.example"),
            Pair("subscription_package", subscriptionPackage),
            Pair("page_title", pageTitle),
            Pair("page_type", pageType),
            Pair("campaign_id", campaignId)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanretoTrackerParams) return false

        if (userType != other.userType) return false
        if (subscriptionStatus != other.subscriptionStatus) return false
        if (subscriptionPackage != other.subscriptionPackage) return false
        if (pageTitle != other.pageTitle) return false
        if (slug != other.slug) return false
        if (name != other.name) return false
        if (pageType != other.pageType) return false
        if (campaignId != other.campaignId) return false
        if (openFrom != other.openFrom) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userType.hashCode()
        result = 31 * result + subscriptionStatus.hashCode()
        result = 31 * result + subscriptionPackage.hashCode()
        result = 31 * result + pageTitle.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + pageType.hashCode()
        result = 31 * result + campaignId.hashCode()
        result = 31 * result + openFrom.hashCode()
        return result
    }

    override fun toString(): String {
        return "LanretoTrackerParams(" +
                "userType=$userType, " +
                "subscriptionStatus=$subscriptionStatus, " +
                "subscriptionPackage=$subscriptionPackage, " +
                "pageTitle=$pageTitle, " +
                "slug=$slug, " +
                "name=$name, " +
                "pageType=$pageType, " +
                "campaignId=$campaignId, " +
                "openFrom=$openFrom" +
                ")"
    }

}
