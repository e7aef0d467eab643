package analytics

import app.tracking3.FirebaseAnalyticsTracker

/**
 * Sign-in events of the subscribed login screen, sent to Firebase with the user's guid, name and
 * e-mail.
 */
object EventTracker {
    private val tracker = FirebaseAnalyticsTracker()

    fun trackLogin(guid: String?, userName: Pair<String?, String?>, userEmail: String?) {
        val name = listOfNotNull(userName.first, userName.second).joinToString(" ").trim()
        tracker.sendEventFirebase(
            "login",
            mapOf("guid" to guid, "user_name" to name, "user_email" to userEmail)
        )
    }
}
