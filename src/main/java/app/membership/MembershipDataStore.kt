/*
 * Holds a member's name, email, membership dates, title and slug as nullable strings.
 */
package app.membership

data class MembershipDataStore(
    val firstName: String? = "",
    val lastName: String? = "",
    val email: String? = "",
    val startDate: String? = "",
    val endDate: String? = "",
    val membershipTitle: String? = "",
    val membershipSlug: String? = ""
)
