/*
 * Holds a user's profile and subscription details; every field is nullable and defaults to a dash
 * for text, false for flags and zero for numbers.
 */
package app.entities

data class UserInfoSubsEntities(
    val firstName: String? = "-",
    val lastName: String? = "-",
    val email: String? = "-",
    val isLogin: Boolean? = false,
    val isAccess: Boolean? = false,
    val startDate: String? = "-",
    val endDate: String? = "-",
    val membershipSlug: String? = "-",
    val membershipTitle: String? = "-",
    val guid: String? = "-",
    val subscriptionStatus: Int? = 0,
    val status: String? = "-",
    val duration: String? = "-",
    val gracePeriod: Boolean? = false,
    val totalGracePeriod: Int? = 0

)
