package analytics6

import org.json.JSONObject

/**
 * @param contentId ID of the content
 * @param contentTitle Title of the content
 * @param contentCategories Categories of the content
 * @param userType User type
 * @param subscriptionStatus User subscription status
 * @param meteredWallType Metered wall type of the content
 * @param meteredWallBalance Metered wall balance
 */
data class ContentTrackerParams(
    val contentId: String,
    val contentTitle: String,
    val contentCategories: List<String>,
    val userType: String,
    val subscriptionStatus: String,
    val meteredWallType: String,
    val meteredWallBalance: Int,
) {
    /**
     * An empty list gives an empty string. Two or more are joined, so ["News", "Sport"] becomes
     * "News | Sport".
     */
    private fun getContentCategoriesText(): String = if (contentCategories.size == 1) {
        contentCategories.first()
    } else {
        contentCategories.joinToString(separator = " | ")
    }

    /**
     * The key order in the JSON is not fixed, because the map is a HashMap.
     */
    fun toJson() = JSONObject(toMap())

    /**
     * Every value is a String, so the balance 5 is sent as "5". page_domain is the same for every
     * content item.
     */
    fun toMap() = hashMapOf(
        "content_id" to contentId,
        "content_title" to contentTitle,
        "content_categories" to getContentCategoriesText(),
        "subscription_status" to subscriptionStatus,
        "user_type" to userType,
        "metered_wall_type" to meteredWallType,
        "metered_wall_balance" to meteredWallBalance.toString(),
        "page_domain" to "torrevo.example",
    )

    override fun toString(): String =
        "ShareTypeTrackerParams(contentId=$contentId, contentTitle=$contentTitle, contentCategories=$contentCategories, userType=$userType, subscriptionStatus=$subscriptionStatus, meteredWallType=$meteredWallType, meteredWallBalance=$meteredWallBalance)"
}
