package session

import app.state.AppState

/**
 * The signed-in user's data held in memory for this process. Cleared on sign-out so the next
 * session does not see the previous user's subscription.
 */
object SessionCache {
    fun clear() {
        AppState.subscriptionCache.clear()
        AppState.pageCheckConfig = null
    }
}
