package session

import app.state.AppState
import autologin.AutoLoginData

/**
 * The signed-in session: the auto-login data of the last purchase check, kept in AppState.
 * Signing out clears it.
 */
object SessionManager {
    val instance: SessionManager get() = this

    fun getSession(): SessionManager = this

    fun updateAutoLoginData(data: AutoLoginData?) {
        AppState.pageTracker = data
    }

    fun clear() {
        updateAutoLoginData(null)
    }
}
