package session

/**
 * The signed-in user that a login or sign-up screen keeps once the account's membership is known:
 * the guid goes to [UserSession]; the first and last name and the email are kept for the session.
 */
object UserSessionStore {
    var userName: Pair<String?, String?> = Pair(null, null)
        private set
    var userEmail: String? = null
        private set

    fun saveUser(guid: String?, userName: Pair<String?, String?>, userEmail: String?) {
        guid?.let { UserSession.saveSessionData(it) }
        this.userName = userName
        this.userEmail = userEmail
    }
}
