/*
 * Immutable record of login and subscription details; every field defaults to empty except theme,
 * which defaults to light.
 */
package analytics.event

/**
 * Dates and day counts are stored as plain strings and are not parsed here.
 */
data class UserDetails(
    val loginStatus: String = "",
    val subscriptionStatus: String = "",
    val subscriberId: String = "",
    val subscriptionProduct: String = "",
    val subscriptionDate: String = "",
    val subscriptionEndDate: String = "",
    val daysSubscribed: String = "",
    val email: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val theme: String = "light"
)
