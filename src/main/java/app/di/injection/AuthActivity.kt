/*
 * Runs the shared sign-in steps for the screens that extend it. Google results come back through
 * googleSignInLauncher, which takes the account's id token and sends it to
 * SignInViewModel.doLogin. loginWithFacebook registers a FacebookLoginCallback on a
 * CallbackManager that is created once and reused, and finishFacebookLogin sends the Facebook
 * token through the same doLogin. The public mutable fields hold the login and purchase state that
 * subclasses read and write. Screens opened through activityResultLauncher pass any non-cancelled
 * result back to this screen's opener.
 */
package app.di.injection

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.paywall2.SnackbarHelper
import app.paywall2.gone
import app.paywall2.visible
import analytics3.AnalyticsTracker
import analytics4.UserPropertiesTrackerParams
import app.ui.binding.ErrorStateBinding
import com.google.android.material.snackbar.Snackbar
import logging.Logger
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import common.DeviceInfo
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.refactor.presentation.view.BaseActivity2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams

/**
 * Base of the sign-in screens built on BaseActivity2's hooks (LoginActivityV2Base): holds the
 * Google and Facebook sign-in clients, the tokens and purchase state the screen carries, and the
 * loading, error and Facebook message views that [FacebookLoginCallback] reports to.
 */
abstract class AuthActivity : BaseActivity2() {

    /**
     * showFacebookMessage chooses its text from this: FACEBOOK_DIFFERENCE shows tv_fb_error_msg,
     * and FACEBOOK_SAME shows the generic connection-timeout text.
     */
    enum class FacebookErrorType { FACEBOOK_DIFFERENCE, FACEBOOK_SAME }

    /**
     * The view model is created on first access and scoped to this activity, so the Google and
     * Facebook paths share one instance.
     */
    private val authViewModel: SignInViewModel by viewModels()

    var authToken: String = ""
    /**
     * Starts as "email". Both Facebook paths set it to "facebook", and nothing here sets it to
     * "google".
     */
    var loginType: String = "email"
    var productId: String = ""
    var purchaseToken: String = ""
    var orderId: String = ""
    var email: String = ""
    var userId: String = ""
    /**
     * Read again on each access. The login requests fill two of their fields from
     * DeviceInfo.getDeviceId(), this getter and a direct call.
     */
    val deviceUuid: String get() = DeviceInfo.getDeviceId()
    val requestFailedCode: Int = 500

    var isLinkedDevice: Boolean = false
    var isAccountActive: Boolean = false

    private val analyticsTracker = AnalyticsTracker()

    /**
     * All three start null. callbackManager is filled on the first Facebook login.
     */
    var googleSignInClient: GoogleSignInClient? = null
    var firebaseAuth: FirebaseAuth? = null
    var callbackManager: CallbackManager? = null

    /**
     * Screens opened for a result (the next sign-in step, verification, payment) return here: a
     * finished sign-in goes on to this screen's opener, and this screen closes.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_CANCELED) {
                // setResult must run before finish so the result reaches the opener. A cancelled
                // step leaves this screen open so the user can pick another method.
                setResult(result.resultCode, result.data)
                finish()
            }
        }

    /** The Google account's id token goes to the backend login as a Google login. */
    val googleSignInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val idToken = runCatching {
                // getResult throws ApiException when sign-in fails, and runCatching turns that
                // into a failure. If the failure or a null idToken makes getOrNull yield null, the
                // handler returns without any login.
                GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)?.idToken
            }.onFailure { error ->
                if ((error as? ApiException)?.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    SnackbarHelper.showSnackbar(
                        this,
                        findViewById<View>(android.R.id.content)!!,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        Snackbar.LENGTH_LONG
                    )
                }
            }.getOrNull() ?: return@registerForActivityResult
            // The token goes in the third position of LoginRequest, with the first two strings
            // empty and "google" as the provider.
            authViewModel.doLogin(
                LoginRequest("", "", idToken, deviceUuid, DeviceInfo.getDeviceId(), "smartphone"),
                "google"
            )
        }

    fun showLoading(isLoading: Boolean, loadingView: View) {
        if (isLoading) loadingView.visible() else loadingView.gone()
    }

    /** Shows the error page for [type] ("request-failed" or "maintenace"); its retry hides it and runs [onRetry]. */
    fun showErrorState(code: Int, type: String, errorState: ErrorStateBinding, onRetry: () -> Unit) {
        errorState.root.visible()
        // Only the exact string "maintenace" shows the maintenance page. Every other type,
        // "request-failed" included, shows the request-failed page with the code, for example 500
        // shown as "500".
        if (type == "maintenace") {
            errorState.maintenance.root.visible()
            errorState.requestFailed.root.gone()
        } else {
            errorState.maintenance.root.gone()
            errorState.requestFailed.root.visible()
            errorState.requestFailed.codeText.text = code.toString()
            // setOnClickListener replaces the earlier listener, so after repeated calls only the
            // latest onRetry runs. The maintenance page gets no retry handler.
            errorState.requestFailed.tryAgainButton.setOnClickListener {
                errorState.root.gone()
                onRetry()
            }
        }
    }

    fun closeApp() {
        // Finishes this activity and the activities below it in the task that share its affinity.
        finishAffinity()
    }

    fun showAppVersion(versionView: TextView) {
        // The version name is read from this app's own package. A null versionName leaves the view
        // blank.
        versionView.text = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
    }

    fun loginWithFacebook(
        loadingView: View,
        anchorView: View,
        signUpParams: DataSignupTrackerParams,
        signInParams: DataSigninTrackerParams,
        provider: String,
        onResult: (Boolean, Exception?) -> Unit
    ) {
        loginType = "facebook"
        // A single CallbackManager is kept in the field, so later Facebook logins reuse it.
        val manager = callbackManager ?: CallbackManager.Factory.create().also { callbackManager = it }
        LoginManager.getInstance().registerCallback(
            manager,
            FacebookLoginCallback(loadingView, this, anchorView, signUpParams, signInParams, provider, onResult)
        )
        // Asks for the "email" and "public_profile" read permissions. The outcome goes to the
        // callback registered on manager.
        LoginManager.getInstance().logInWithReadPermissions(this, manager, listOf("email", "public_profile"))
    }

    fun showFacebookMessage(anchorView: View, errorType: FacebookErrorType) {
        val message = if (errorType == FacebookErrorType.FACEBOOK_DIFFERENCE) {
            getString(R.string.tv_fb_error_msg)
        } else {
            getString(R.string.txt_api_failed_connection_timeout)
        }
        SnackbarHelper.showSnackbar(this, anchorView, message, "error", Snackbar.LENGTH_LONG)
    }

    /** Sends the Facebook access token to the backend login as a Facebook login. */
    fun finishFacebookLogin(
        token: AccessToken,
        anchorView: View,
        signUpParams: DataSignupTrackerParams,
        signInParams: DataSigninTrackerParams,
        provider: String,
        onResult: (Boolean, Exception?) -> Unit
    ) {
        loginType = "facebook"
        authViewModel.doLogin(
            LoginRequest("", "", token.token, deviceUuid, DeviceInfo.getDeviceId(), "smartphone"),
            "facebook"
        )
        // onResult reports success as soon as doLogin has been called. It does not wait for the
        // backend's answer.
        onResult(true, null)
    }

    /**
     * A user whose session was revoked elsewhere comes here with [isRevoked] set: the sign-in
     * state this screen would show is cleared so the user signs in again.
     */
    fun handleUserRevoked(isRevoked: Boolean, anchorView: View, type: String, refreshToken: String, mainTab: String) {
        // Does nothing when the session was not revoked.
        if (!isRevoked) return
        Logger.log("User revoked: type=$type mainTab=$mainTab")
        authViewModel.clearSignInState()
    }

    /**
     * Each tracking method forwards its arguments to the single AnalyticsTracker. A click maps to
     * trackTryLogin and a chosen method maps to trackLoginSuccess.
     */
    fun trackLoginClick(context: Context, type: String) = analyticsTracker.trackTryLogin(context, type)

    fun trackLoginMethod(context: Context, type: String) = analyticsTracker.trackLoginSuccess(context, type)

    fun trackSignInEvent(context: Context, eventName: String, data: DataSigninTrackerParams) =
        analyticsTracker.trackSignIn(context, eventName, data)

    fun trackScreenView(
        context: Context?,
        login: Boolean,
        dataIntent: String,
        isBookmarked: String?,
        dataAnalytics: String?,
        articleType: String?
    ) = analyticsTracker.trackScreenView(context, login, dataIntent, isBookmarked, dataAnalytics, articleType)

    fun setAnalyticsUser(context: Context, guid: String, model: UserPropertiesTrackerParams?) =
        analyticsTracker.identifyUser(context, guid, model)

    /**
     * Only userId reaches setFirebaseUserId.
     */
    fun setAnalyticsUserId(context: Context, userId: String) = analyticsTracker.setFirebaseUserId(userId)

    /** The theme name sent with the membership properties: "dark" only in explicit night mode. */
    val splitVersion: String
        get() = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES) "dark" else "light"

    /**
     * theme may be null and is passed through as it is.
     */
    fun trackMembership(context: Context, guid: String, model: UserPropertiesTrackerParams?, theme: String?) =
        analyticsTracker.setUserPropertiesLogin(context, guid, model, theme)
}
