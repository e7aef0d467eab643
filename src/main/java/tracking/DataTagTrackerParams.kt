/*
 * Holds tracking fields whose nullable values default to empty strings or zero.
 */
package tracking

data class DataTagTrackerParams(
    val contentTitle: String? = "",
    val openFrom: String? = "",
    val userType: String? = "",
    val subscriptionStatus: String? = "",
    val meteredWallType: String? = "",
    val meteredWallBalance: Int? = 0,
    val pageDomain: String = "Newsroom.example"
)
