package membership

/**
 * The account holder's name as the account screen shows it.
 */
data class MembershipInfo(
    val firstName: String? = null,
    val lastName: String? = null
) {
    /**
     * First and last name joined by a space, leaving out a missing part.
     */
    val fullName: String
        get() = listOf(firstName, lastName).filter { !it.isNullOrBlank() }.joinToString(" ")
}
