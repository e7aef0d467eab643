/*
 * Holds login profile fields and a state that only withState changes, returning the same instance.
 */
package signin

import login.usecase.LoginState

data class OAuthData(val id: String, val name: String, val email: String) {
    var state: LoginState = LoginState.None
        private set

    fun withState(value: LoginState) = apply { state = value }
}
