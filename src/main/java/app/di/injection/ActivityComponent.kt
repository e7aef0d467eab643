/*
 * Handles the auth screens' third-party sign-in, navigation and on-screen messages.
 * FacebookLoginCallback turns a Facebook login outcome into a call to the caller's onResult and
 * either shows a message or hands off to AuthActivity.finishFacebookLogin. ActivityComponent holds
 * the view models and sign-in state that subclasses set through plain setters, and it registers
 * two result launchers while it is constructed. It runs Google and Facebook sign-in through the
 * SignInViewModel obtained from this activity. Its companion builds the intent for the email or
 * sign-up screen and decides whether leaving the login opens the dashboard or only finishes.
 */
package app.di.injection

import android.app.Activity
import android.content.Intent
import android.view.View
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.paywall2.SnackbarHelper
import app.snackbar.ErrorPageHelper
import app.ui.binding.ErrorStateBinding
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import common.DeviceInfo
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import tracker.SignUpDataTracker
import analytics.event.EbookDataModel
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import cydalix.DataCydaLixParams
import id.kompas.app.refactor.presentation.view.auth.login.LoginByEmailPhone
import id.kompas.app.refactor.presentation.view.auth.signup.SignUpByEmailPhone
import navigation.openAuthPage
import navigation.openMainApp
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import app.paywall2.hide
import app.paywall2.visible
import id.kompas.app.R
import java.util.Locale

/**
 * Hides loadingView in each of its three callbacks. Only onError and onCancel call onResult
 * directly; onSuccess passes it on to the activity.
 */
class FacebookLoginCallback(
    private val loadingView: View,
    private val activity: AuthActivity,
    private val anchorView: View,
    private val signUpParams: DataSignupTrackerParams,
    private val signInParams: DataSigninTrackerParams,
    private val provider: String,
    private val onResult: (Boolean, Exception?) -> Unit,
) : FacebookCallback<LoginResult> {

    override fun onError(error: FacebookException) {
        // onResult hears of the failure, with the Facebook exception as the cause, before any
        // message is shown.
        onResult(false, error)
        // With a null message, no message is shown; only the loading view is hidden below.
        error.message?.let {
            // The message is lowercased with the default locale before the match, so "Some Error"
            // is compared as "some error".
            val errorMessage = it.lowercase(Locale.getDefault())
            // A message that contains the tv_fb_error_msg text selects FACEBOOK_DIFFERENCE. Any
            // other non-null message selects FACEBOOK_SAME.
            val facebookError = if (
                errorMessage.contains(
                    activity.getString(R.string.tv_fb_error_msg),
                    ignoreCase = false
                )
            ) {
                AuthActivity.FacebookErrorType.FACEBOOK_DIFFERENCE
            } else {
                AuthActivity.FacebookErrorType.FACEBOOK_SAME
            }
            activity.showFacebookMessage(
                anchorView = anchorView,
                errorType = facebookError,
            )

        }
        loadingView.hide()
    }

    override fun onSuccess(result: LoginResult) {
        loadingView.hide()
        // Success is not reported here. onResult travels with the access token, so reporting the
        // outcome is left to finishFacebookLogin.
        activity.finishFacebookLogin(
            token = result.accessToken,
            anchorView = anchorView,
            signUpParams,
            signInParams,
            provider,
            onResult
        )
    }

    override fun onCancel() {
        // A cancel reaches callers through the same false path as errors, carrying a plain
        // Exception with the message "Cancel login".
        onResult(false, Exception("Cancel login"))
        loadingView.hide()
    }

}

/**
 * Base of the sign-in and sign-up screens that inject themselves (SignUpV2Base,
 * LoginActivityV2Base): each runs its injector from [inject] once its context is available.
 */
abstract class ActivityComponent : InjectionBaseActivity() {
    /**
     * These are lateinit, so each getter below throws UninitializedPropertyAccessException if it
     * is read before its setter has run.
     */
    private lateinit var dataStoreViewModel: id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
    private lateinit var signUpViewModel: id.kompas.app.viewmodel.auth.SignUpViewModel
    private lateinit var paywallViewModel: id.kompas.app.viewmodel.paywall.PaywallViewModel
    private lateinit var userInteractionViewModel: id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel

    fun getDataStoreViewModel() = dataStoreViewModel
    fun setDataStoreViewModel(value: id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel) { dataStoreViewModel = value }
    fun getSignUpViewModel() = signUpViewModel
    fun setSignUpViewModel(value: id.kompas.app.viewmodel.auth.SignUpViewModel) { signUpViewModel = value }
    fun getPaywallViewModel() = paywallViewModel
    fun setPaywallViewModel(value: id.kompas.app.viewmodel.paywall.PaywallViewModel) { paywallViewModel = value }
    fun getUserInteractionViewModel() = userInteractionViewModel
    fun setUserInteractionViewModel(value: id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel) { userInteractionViewModel = value }

    /** Shows or hides the given loading view. */
    fun showLoading(show: Boolean, view: View) = view.visible(show)

    /** The sign-in and sign-up screens the login entry screen opens. */
    enum class Destination { LOGIN_EMAIL_PHONE, SIGN_UP }

    /**
     * These helpers work with any Activity and read no instance state of ActivityComponent.
     */
    companion object {
        /**
         * Opens [destination] with the context the login started from, as the email and sign-up
         * screens read it from their intent.
         */
        fun navigateToAuth(
            activity: Activity,
            subsStatusBefore: Int,
            destination: Destination,
            paymentSuccess: String?,
            purchasedAnon: Boolean,
            type: String,
            bookmarkingId: String?,
            forAnalytics: String?,
            articleData: ArticleDataModel?,
            ebookData: EbookDataModel?,
            articleAudio: ArticleAudio?,
            paymentDataTracker: DataCydaLixParams?,
            signUpTrackerParams: DataSignupTrackerParams? = null,
            signInTrackerParams: DataSigninTrackerParams? = null,
            docReferrer: String? = null,
            purchaseSource: String? = null,
            themeParams: Int = 1,
        ) {
            // Destination picks only the screen class; both destinations get the same extras.
            val target = when (destination) {
                Destination.LOGIN_EMAIL_PHONE -> LoginByEmailPhone::class.java
                Destination.SIGN_UP -> SignUpByEmailPhone::class.java
            }
            // Only these values travel as intent extras. type, the article, ebook and audio data,
            // docReferrer and subsStatusBefore go to openAuthPage as separate arguments.
            val intent = Intent(activity, target)
                .putExtra("paymentSuccess", paymentSuccess)
                .putExtra("purchased_anon", purchasedAnon)
                .putExtra("isBookmarkingId", bookmarkingId)
                .putExtra("for_analytics", forAnalytics)
                .putExtra("paymentDataTracker", paymentDataTracker)
                .putExtra("signupDataTracker", signUpTrackerParams)
                .putExtra("signinDataTracker", signInTrackerParams)
                .putExtra("data-pilihanku", purchaseSource)
                .putExtra("theme_value", themeParams)
            activity.openAuthPage(type, intent, articleData, ebookData, articleAudio, docReferrer, subsStatusBefore)
        }

        /**
         * Leaves the login screen: after an anonymous purchase or a subscribed login there is no
         * screen to return to, so the dashboard opens; otherwise the screen below shows again.
         */
        fun navigateBack(
            activity: Activity,
            registerWall: Boolean,
            purchasedAnon: Boolean,
            isSubscribedLogin: Boolean = false,
            type: String? = null,
        ) {
            // For example, purchasedAnon=false with isSubscribedLogin=true opens the main app with
            // type. If both are false, only this activity finishes. registerWall does not affect
            // the choice.
            if (purchasedAnon || isSubscribedLogin) activity.openMainApp(type) else activity.finish()
        }
    }

    // ─── Sign-up screen state (SignUpActivityV2) ──────────────────────────────────

    /** The banners the sign-up screen shows over its content. */
    enum class StatusType { EXPIRED_OTP, LINKED_DEVICE, SUCCESS_REGISTERED }

    /**
     * Subclasses set these after construction. The two !! getters below depend on their setters
     * having run.
     */
    private var googleClient: GoogleSignInClient? = null
    private var firebaseAuth: FirebaseAuth? = null
    private var callbackManager: CallbackManager? = null
    private var exceptionViewModel: id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel? = null
    /**
     * connected starts true, so showSnackbarFor runs its action until setConnected(false) is
     * called. The strings start empty until a setter or a sign-in writes them.
     */
    private var linkedDevice = false
    private var connected = true
    private var offlineMode = false
    /**
     * Written only by googleSignInLauncher after a successful sign-in, and read back through
     * getPushToken.
     */
    private var serverAuthCode = ""
    private var authToken = ""
    private var loginType = ""
    private var signUpEmail = ""
    private var name = ""
    private var email = ""
    private var token = ""

    /**
     * Throws NullPointerException if setGoogleClient has not been called first.
     */
    fun getGoogleClient() = googleClient!!
    fun setGoogleClient(value: GoogleSignInClient) { googleClient = value }
    fun setFirebaseAuth(value: FirebaseAuth) { firebaseAuth = value }
    /** The Facebook callback manager that [loginWithFacebook] registers on. */
    fun setTrackerFlag(value: CallbackManager) { callbackManager = value }
    /**
     * Has the same precondition: setExceptionViewModel must run before this is read.
     */
    fun getExceptionViewModel() = exceptionViewModel!!
    fun setExceptionViewModel(value: id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel) { exceptionViewModel = value }
    fun isLinkedDevice() = linkedDevice
    fun setLinkedDevice(value: Boolean) { linkedDevice = value }
    fun setConnected(value: Boolean) { connected = value }
    fun setOfflineMode(value: Boolean) { offlineMode = value }
    /** The Google server auth code of the last sign-in; the login request carries it as its state. */
    fun getPushToken() = serverAuthCode
    fun getAccessToken() = authToken
    fun setAuthToken(value: String) { authToken = value }
    fun getLoginType() = loginType
    fun setLoginType(value: String) { loginType = value }
    fun getSignUpEmail() = signUpEmail
    fun setSignUpEmail(value: String) { signUpEmail = value }
    fun getName() = name
    fun setName(value: String) { name = value }
    fun getEmail() = email
    fun setEmail(value: String) { email = value }
    fun getToken() = token
    fun setToken(value: String) { token = value }
    /**
     * Fixed values. Every snackbar in this class uses getSnackbarDuration, except showSnackbarFor,
     * which takes its own duration.
     */
    fun getServerErrorCode() = 500
    fun getSnackbarDuration() = 5000

    /** Screens opened for a result (verification, payment) close this one with the same result. */
    private val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_CANCELED) {
                // Any result other than RESULT_CANCELED, including RESULT_OK and custom codes, is
                // forwarded with its data and closes this screen. A cancel keeps the screen open.
                setResult(result.resultCode, result.data)
                finish()
            }
        }

    /**
     * Both launchers are registered in property initializers, that is while the activity is being
     * constructed. This meets the AndroidX rule that registerForActivityResult runs before the
     * activity is started. Callers launch them through these getters.
     */
    fun getStartForResult() = startForResult

    /** The Google account's server auth code is exchanged for the OAuth tokens the login sends. */
    private val googleSignInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // getResult throws ApiException when sign-in failed. runCatching turns that, or any
            // other failure, into null, and a null account or code ends the callback without
            // logging in.
            val code = runCatching {
                GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)?.serverAuthCode
            }.getOrNull() ?: return@registerForActivityResult
            // Stored before the token exchange starts, so getPushToken already returns this code
            // when oauthLogin runs.
            serverAuthCode = code
            // ViewModelProvider on this activity returns the same activity-scoped SignInViewModel
            // on each call, creating it on first use.
            ViewModelProvider(this)[id.kompas.app.viewmodel.auth.SignInViewModel::class.java].oauthLogin(
                getString(R.string.default_web_client_id),
                getString(R.string.GOOGLE_CLIENT_SECRET),
                code,
                "authorization_code",
                getString(R.string.redirect_uri)
            )
        }

    fun getGoogleSignInLauncher() = googleSignInLauncher

    /** Signs in with Facebook; its access token goes to the backend login as a Facebook login. */
    fun loginWithFacebook(
        loadingView: View,
        anchorView: View,
        signUpParams: SignUpDataTracker,
        signInParams: DataSigninTrackerParams,
        provider: String
    ) {
        // Set before the Facebook flow starts, so getLoginType reads "facebook" even when the
        // login is cancelled or fails.
        loginType = "facebook"
        // Reuses the CallbackManager from setTrackerFlag or from an earlier call, and creates and
        // caches one only when none is set.
        val manager = callbackManager ?: CallbackManager.Factory.create().also { callbackManager = it }
        // Registered before logInWithReadPermissions, so the callback is in place before the
        // Facebook flow can finish.
        LoginManager.getInstance().registerCallback(manager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                loadingView.hide()
                // The request carries only the Facebook access token, the device id and
                // "smartphone"; its other fields are empty. The second argument marks it as a
                // Facebook login.
                ViewModelProvider(this@ActivityComponent)[id.kompas.app.viewmodel.auth.SignInViewModel::class.java].login(
                    LoginRequest("", "", result.accessToken.token, "", DeviceInfo.getDeviceId(), "smartphone"),
                    "facebook"
                )
            }

            // A cancel only hides the loading view: no message is shown and no login starts.
            override fun onCancel() = loadingView.hide()

            override fun onError(error: FacebookException) {
                loadingView.hide()
                // Every Facebook error shows the same tv_fb_error_msg text. FacebookLoginCallback,
                // by contrast, picks a message type from the error text.
                SnackbarHelper.show(this@ActivityComponent, anchorView, getString(R.string.tv_fb_error_msg), "error", getSnackbarDuration())
            }
        })
        // Requests the email and public_profile read permissions; the outcome arrives through the
        // callback registered on manager.
        LoginManager.getInstance().logInWithReadPermissions(this, manager, listOf("email", "public_profile"))
    }

    /** Shows the error page for [type] ("request-failed" or "maintenace"); its retry hides it and runs [onRetry]. */
    fun showErrorState(code: Int, type: String, errorState: ErrorStateBinding, onRetry: () -> Unit) {
        // The container is made visible first, then ErrorPageHelper fills it for the given type,
        // code and resources.
        errorState.root.visible()
        ErrorPageHelper.showErrorState(errorState, type, resources, code, object : ErrorPageHelper.ErrorPageListener {
            override fun onSettingsClick() {
                // Opens the system Wi-Fi settings screen and leaves the error page showing.
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }

            override fun onTryAgainClick() {
                errorState.root.hide()
                onRetry()
            }
        })
    }

    /**
     * Maps each banner type to a message and a kind. For example, LINKED_DEVICE shows
     * tv_info_error_linked_device as "information". All banners use getSnackbarDuration.
     */
    fun showStatusBanner(view: View, type: StatusType) {
        val (message, kind) = when (type) {
            StatusType.EXPIRED_OTP -> getString(R.string.tv_otp_err_expired) to "error"
            StatusType.LINKED_DEVICE -> getString(R.string.tv_info_error_linked_device) to "information"
            StatusType.SUCCESS_REGISTERED -> getString(R.string.txt_success_registered) to "success"
        }
        SnackbarHelper.show(this, view, message, kind, getSnackbarDuration())
    }

    /** Runs [action] while connected; offline, this view shows the connection message instead. */
    fun View.showSnackbarFor(duration: Int, action: () -> Unit) {
        // The snackbar anchors to the receiving view. For example, after setConnected(false) a
        // call shows the timeout text for the given duration and action never runs.
        if (connected) action()
        else SnackbarHelper.show(this@ActivityComponent, this, getString(R.string.txt_api_failed_connection_timeout), "error", duration)
    }
}
