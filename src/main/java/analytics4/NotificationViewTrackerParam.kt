/*
 * Builds the analytics payload for viewing the notification page from a numeric subscription
 * status and a subscription package name. The user type and status text are derived from the
 * status once, at construction. toMap adds a constant page title and domain, and toJson wraps that
 * map.
 */
package analytics4

import java.util.HashMap

import app.account.menu.SubscriptionStatusLabel

import app.user.UserInfo

import org.json.JSONObject

data class NotificationViewTrackerParam(
    val subscriptionStatus: Int,
    private val subscriptionPackage: String,
) : TrackerPayload {
    private val userType: String =
        SubscriptionStatusLabel.getSubscriptionType(subscriptionStatus = subscriptionStatus)

    private val subscriptionStatusText: String =
        SubscriptionStatusLabel.getStatusLabel(subscriptionStatus = subscriptionStatus)

    private val meteredWallType: String = ""

    /**
     * Never reassigned in this class, so metered_wall_balance is always "0".
     */
    private var meteredWallBalance: Int = 0

    override fun toJson(): JSONObject = JSONObject(toMap())

    /**
     * The HashMap gives no key order. The page title and domain entries are fixed.
     */
    override fun toMap(): HashMap<String, String> = hashMapOf(
        Pair(first = "page_title", second = "Notifikasi Page"),
        Pair(first = "user_type", second = userType),
        Pair(first = "subscription_status", second = subscriptionStatusText),
        Pair(first = "metered_wall_type", second = meteredWallType),
        Pair(
            first = "metered_wall_balance",
            second = meteredWallBalance.toString(),
        ),
        Pair(first = "page_domain", second = "torrevo.example"),
        Pair(first = "subscription_package", second = subscriptionPackage),
    )

    companion object Factory {
        // Reads only the subscription status from the user info.
        fun create(userInfo: UserInfo, subscriptionPackage: String): NotificationViewTrackerParam =
            NotificationViewTrackerParam(
                subscriptionStatus = userInfo.subscriptionStatus,
                subscriptionPackage = subscriptionPackage,
            )
    }
}
