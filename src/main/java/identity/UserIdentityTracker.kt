package identity

import io.sentry.Sentry
import io.sentry.protocol.User

/**
 * Names the signed-in user on the error reports, so a report can be matched to the account.
 */
object UserIdentityTracker {

    /** names holds the first and the last name; a "-" or null part is left out. */
    fun identify(guid: String, names: Pair<String?, String?>, email: String?) {
        val user = User()
        user.id = guid
        user.username = listOfNotNull(names.first, names.second)
            .filter { it.isNotBlank() && it != "-" }
            .joinToString(" ")
        user.email = email?.takeIf { it.isNotBlank() && it != "-" }
        Sentry.setUser(user)
    }
}
