/*
 * Builds the analytics payload for a notification event from a numeric subscription status and a
 * notification label. The label and status are turned into display strings once, while an instance
 * is constructed. toMap then combines those strings with fixed values into a flat string map, and
 * toJson wraps that same map.
 */
package analytics4

import java.util.HashMap

import analytics2.LabelTranslator

import app.account.menu.SubscriptionStatusLabel

import app.user.UserInfo

import org.json.JSONObject

data class NotificationTrackerParam(
    val subscriptionStatus: Int,
    private val notificationLabel: String,
) : TrackerPayload {
    /**
     * Evaluated once at construction and stored, so toMap reuses this result instead of
     * translating again.
     */
    private val notificationType: String =
        LabelTranslator.translateLabel(label = notificationLabel)

    /**
     * Derived from the same status as subscriptionStatusText, so the two always describe one
     * status value.
     */
    private val userType: String =
        SubscriptionStatusLabel.getSubscriptionType(subscriptionStatus = subscriptionStatus)

    private val subscriptionStatusText: String =
        SubscriptionStatusLabel.getStatusLabel(subscriptionStatus = subscriptionStatus)

    /**
     * Never reassigned in this class, so metered_wall_type is always sent as an empty string.
     */
    private val meteredWallType: String = ""

    /**
     * Never reassigned in this class, so metered_wall_balance is always sent as "0".
     */
    private var meteredWallBalance: Int = 0

    override fun toJson(): JSONObject = JSONObject(toMap())

    /**
     * Because this is a HashMap, key order is not guaranteed. notification_tab and page_domain are
     * constants that do not depend on the inputs.
     */
    override fun toMap(): HashMap<String, String> = hashMapOf(
        Pair(first = "notification_tab", second = "Information"),
        Pair(first = "notification_type", second = notificationType),
        Pair(first = "user_type", second = userType),
        Pair(first = "subscription_status", second = subscriptionStatusText),
        Pair(first = "metered_wall_type", second = meteredWallType),
        Pair(
            first = "metered_wall_balance",
            second = meteredWallBalance.toString(),
        ),
        Pair(first = "page_domain", second = "torrevo.example"),
    )

    companion object Factory {
        // Takes only the subscription status from the user info.
        fun create(userInfo: UserInfo, notificationLabel: String): NotificationTrackerParam =
            NotificationTrackerParam(
                subscriptionStatus = userInfo.subscriptionStatus,
                notificationLabel = notificationLabel,
            )
    }
}
