/*
 * Runs a Google sign-in round trip: startSignIn launches the client's sign-in intent through the
 * listener's launcher, and the returned ActivityResult is handed to handleSignInResult. That
 * method reads the account, exchanges its server auth code through the listener's view model, and
 * reports through the Listener callbacks. It turns loading on first and off again on each exit
 * path.
 */
package signin

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import tracking.ActivityTracker
import app.error.ExceptionData
import app.error.toExceptionData
import app.util.findActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel

class GoogleSignInHelper(private val context: Context, private val listener: Listener) {

    /**
     * One web client id serves the ID token, the server auth code and, later, the code exchange in
     * handleSignInResult.
     */
    private val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(context.getString(R.string.default_web_client_id))
        .requestServerAuthCode(context.getString(R.string.default_web_client_id)).requestEmail().build()

    private val client = GoogleSignIn.getClient(context, options)


    /**
     * Any failure to read the account ends in onAccountResult with a null account and the error,
     * including an ApiException from a cancelled or failed sign-in.
     */
    fun handleSignInResult(result: ActivityResult) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        try {
            listener.setLoading(true)

            val account = task.getResult(ApiException::class.java)
            // Throws NullPointerException if serverAuthCode is null; the generic catch reports it as an
            // account error.
            val token = account.serverAuthCode!!

            // run yields the non-null Result from runCatching, so the elvis branch clears loading
            // only when viewModel is null.
            listener.viewModel?.run {
                val authData = OAuthData(
                    id = account.id ?: "",
                    name = account.displayName ?: "",
                    email = account.email ?: ""
                )
                // Catches what loginOAuthV2 throws; errors handed to its callback arrive through
                // the error argument instead.
                runCatching {
                    loginOAuthV2(
                        context.getString(R.string.default_web_client_id),
                        context.getString(R.string.GOOGLE_CLIENT_SECRET),
                        token,
                        "authorization_code",
                        context.getString(R.string.redirect_uri),
                    ) { state, error ->
                        listener.setLoading(false)
                        listener.onAuthData(
                            authData = authData.withState(state),
                            error = error?.toExceptionData()
                        )
                    }
                }.onFailure {
                    listener.setLoading(false)
                    listener.onAuthData(authData, it.toExceptionData())
                }
            } ?: listener.setLoading(false)

            // Sent right after loginOAuthV2 starts, without waiting for its callback.
            listener.onAccountResult(
                account = account,
                signOut = false,
                error = null,
            )

        } catch (e: ApiException) {
            listener.setLoading(false)
            listener.onAccountResult(
                account = null,
                signOut = false,
                error = e.toExceptionData()
            )

        } catch (e: Exception) {
            listener.setLoading(false)
            listener.onAccountResult(
                account = null,
                signOut = false,
                error = e.toExceptionData()
            )
        }
    }

    /**
     * The result comes back through signInLauncher's callback; tracking runs only if the context
     * resolves to an activity.
     */
    fun startSignIn() {
        listener.signInLauncher
            .launch(client.signInIntent)

        context.findActivity()?.run {
            ActivityTracker.json(this)
        }
    }

    /**
     * When viewModel is null no code exchange happens, and only onAccountResult reports the
     * sign-in.
     */
    interface Listener {
        val signInLauncher: ActivityResultLauncher<Intent>
        val viewModel: SignInViewModel?

        fun onAuthData(authData: OAuthData, error: ExceptionData?)
        fun setLoading(isLoading: Boolean)
        fun onAccountResult(account: GoogleSignInAccount?, signOut: Boolean, error: ExceptionData?)
    }
}
