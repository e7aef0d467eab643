package session

import app.state.AppState
import id.kompas.app.refactor.presentation.view.KompasApp

/**
 * The signed-in reader as the rubric screens read it: the user guid and refresh token kept from
 * the data store while a screen observes them, and the purchase flags and status label of the
 * current session.
 */
object UserSession {
    var userGuid: String? = null
        private set
    var refreshToken: String? = null
        private set

    val isSubscribed: Boolean get() = AppState.isSubscribed()
    val isUsedAccount: Boolean get() = AppState.isUsedAccount()
    val userStatus: String get() = KompasApp.subscriptionManager.getStatusText()

    fun saveSessionData(guid: String) {
        userGuid = guid
    }

    fun savePreferenceData(token: String) {
        refreshToken = token
    }
}
