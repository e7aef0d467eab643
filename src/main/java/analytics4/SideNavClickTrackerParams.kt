/*
 * Builds the side-menu click event. At construction, SubscriptionStatusLabel turns the integer
 * subscriptionStatus into the user_type and subscription_status labels. toMap joins those labels
 * with the rubric fields and the settable meteredWallBalance, and toJson wraps the result. Only
 * the four constructor values take part in equality and hashing.
 */
package analytics4

import app.account.menu.SubscriptionStatusLabel
import org.json.JSONObject

class SideNavClickTrackerParams(
    val subscriptionStatus: Int,
    val subscriptionPackage: String,
    val rubricType: String,
    val rubricName: String
) : TrackerData {

    /**
     * This property is mutable and outside equals and hashCode. Setting it from 0 to 3 after
     * construction sends "3" without changing equality.
     */
    var meteredWallBalance = 0

    override fun toJson(): JSONObject {
        val map = toMap()
        return JSONObject(map)
    }

    override fun toMap(): HashMap<String, String> {
        return hashMapOf(
            Pair("rubric_location", "Side Menu"),
            Pair("rubric_type", rubricType),
            Pair("rubric_name", rubricName),
            Pair("user_type", userType),
            Pair("subscription_status", subscriptionStatus2),
            Pair("metered_wall_type", meteredWallType),
            Pair("metered_wall_balance", meteredWallBalance.toString()),
            Pair("page_domain", "torrevo.example"),
            Pair("subscription_package", subscriptionPackage)
        )
    }

    /**
     * create passes section as rubricType and data as rubricName, by position.
     */
    companion object Factory {
        fun create(
            subscriptionStatus: Int,
            subscriptionPackage: String,
            section: String,
            data: String
        ): SideNavClickTrackerParams {
            return SideNavClickTrackerParams(subscriptionStatus, subscriptionPackage, section, data)
        }
    }

    /**
     * These labels are computed once, after meteredWallBalance in declaration order, when the
     * constructor runs. subscriptionStatus is a val, so they stay in step with it, which is why
     * equals can skip them.
     */
    private val userType = SubscriptionStatusLabel.getSubscriptionType(subscriptionStatus)
    private val subscriptionStatus2 = SubscriptionStatusLabel.getStatusLabel(subscriptionStatus)
    private val meteredWallType = ""
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SideNavClickTrackerParams) return false

        if (subscriptionStatus != other.subscriptionStatus) return false
        if (subscriptionPackage != other.subscriptionPackage) return false
        if (rubricType != other.rubricType) return false
        if (rubricName != other.rubricName) return false

        return true
    }

    override fun hashCode(): Int {
        // The Int status itself seeds the hash, so a status of 2 starts result at 2 before each
        // 31-multiplied fold.
        var result = subscriptionStatus
        result = 31 * result + subscriptionPackage.hashCode()
        result = 31 * result + rubricType.hashCode()
        result = 31 * result + rubricName.hashCode()
        return result
    }

    override fun toString(): String {
        return "SideNavClickTrackerParam(subscriptionStatus=$subscriptionStatus, subscriptionPackage=$subscriptionPackage, rubricType=$rubricType, rubricName=$rubricName)"
    }


}
