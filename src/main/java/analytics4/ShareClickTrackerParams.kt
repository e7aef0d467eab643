/*
 * Holds a share-click event and gives it structural equality over all ten properties. It builds no
 * map or JSON itself, so a sender must read the properties directly.
 */
package analytics4

/**
 * The nullable properties default to empty values, not null, so a caller that passes null
 * explicitly gets an instance that is not equal to a default one.
 */
class ShareClickTrackerParams(
    val location: String = "",
    val contentId: String = "",
    val contentTitle: String = "",
    val contentCategory: String? = "",
    val contentCategories: List<String>? = listOf(),
    val userType: String? = "",
    val subscriptionStatus: String? = "",
    val meteredWallType: String? = "",
    val meteredWallBalance: Int? = 0,
    val pageDomain: String = "torrevo.example"
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareClickTrackerParams) return false

        if (location != other.location) return false
        if (contentId != other.contentId) return false
        if (contentTitle != other.contentTitle) return false
        if (contentCategory != other.contentCategory) return false
        // Lists compare element by element in order, so listOf("a", "b") and listOf("b", "a") are
        // unequal.
        if (contentCategories != other.contentCategories) return false
        if (userType != other.userType) return false
        if (subscriptionStatus != other.subscriptionStatus) return false
        if (meteredWallType != other.meteredWallType) return false
        if (meteredWallBalance != other.meteredWallBalance) return false
        return pageDomain == other.pageDomain
    }

    /**
     * A null property adds 0, the same as an empty string or a zero balance, because "".hashCode()
     * and 0.hashCode() are both 0. For example, meteredWallBalance null and 0 give the same hash,
     * but equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = location.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + contentTitle.hashCode()
        result = 31 * result + (contentCategory?.hashCode() ?: 0)
        result = 31 * result + (contentCategories?.hashCode() ?: 0)
        result = 31 * result + (userType?.hashCode() ?: 0)
        result = 31 * result + (subscriptionStatus?.hashCode() ?: 0)
        result = 31 * result + (meteredWallType?.hashCode() ?: 0)
        result = 31 * result + (meteredWallBalance?.hashCode() ?: 0)
        result = 31 * result + pageDomain.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShareClickTrackerParams(location=$location, contentId=$contentId, contentTitle=$contentTitle, " +
                "contentCategory=$contentCategory, contentCategories=$contentCategories, " +
                "userType=$userType, subscriptionStatus=$subscriptionStatus, meteredWallType=$meteredWallType, " +
                "meteredWallBalance=$meteredWallBalance, pageDomain=$pageDomain)"
    }
}
