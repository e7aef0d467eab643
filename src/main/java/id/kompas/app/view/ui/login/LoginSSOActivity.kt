/*
 * Lets a user sign in with Google or Facebook, exchanges the provider result for a backend login
 * through SignInViewModel, then checks the subscription and either navigates onward or starts
 * sign-up. Google runs from the button through signInLauncher, onSignInResult and oauthLogin into
 * oauthLiveData, which calls login; Facebook runs through the LoginManager callback and Firebase
 * and then calls login directly. Both paths meet in loginLiveData, which either checks the
 * subscription or, after an anonymous purchase, verifies it through paywallViewModel, whose result
 * refreshes membership before checking; subscriptionLiveData ends the flow. Mutable fields carry
 * state between these asynchronous steps: loginType and loginCode from the pressed button,
 * userEmail from the backend reply, and the purchase values collected from the data store.
 * onCreate creates the view models before observing them and sets up the sign-in clients before
 * any button can be tapped.
 */
package id.kompas.app.view.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import detail.DetailData
import app.storage.entity.ArticleAudio
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import compat.ParcelableCompat
import app.ui.binding.LoginSsoBinding
import detail.DetailDataInfo
import device.DeviceInfo
import errorhandling.ErrorHandler
import errorhandling.ErrorStateHelper
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.viewmodel.auth.SignInViewModel
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import id.kompas.app.viewmodel.paywall.PaywallViewModel
import id.kompas.app.viewmodel.utility.ExceptionViewModel
import intents.IntentFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import mapper.AnalyticsMapper
import navigation.navigateAfterLogin
import navigation.navigateToRegister
import payment.PaymentDataTracker
import retrofit2.HttpException
import signup.SignUpParams
import sso.AnalyticsEventSink
import sso.SignUpDelegate
import state.UiState
import tracking.AnalyticsTracker
import app.paywall2.SnackbarHelper
import uikit.ToastHelper
import app.paywall2.hide
import app.paywall2.show
import java.net.HttpURLConnection
import java.util.Locale

/**
 * Implements AnalyticsEventSink so the activity can pass itself as both tracker and sink to
 * navigateAfterLogin; the refreshMembership and startSignUp overrides forward to ssoSession.
 */
class LoginSSOActivity : BaseLoginActivity(), AnalyticsEventSink {
    private lateinit var _binding: LoginSsoBinding
    private var articleAudio: ArticleAudio? = null
    private var detailData: DetailData? = null
    private var detailDataSource: DetailDataInfo? = null
    /**
     * Read from the "paymentDataTracker" extra in onCreate; when it is null, startSignUp receives
     * a new PaymentDataTracker instead.
     */
    private var cydaLix: PaymentDataTracker? = null

    private lateinit var _viewModelException: ExceptionViewModel
    /**
     * Receives every refreshMembership and startSignUp call this activity makes, through the
     * overrides near the end of the class.
     */
    private val ssoSession = SignUpDelegate()
    /**
     * Assigned in setupGoogleSignIn, which onCreate runs before setting any click listener;
     * reading these lateinit fields earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var _googleSigninClient: GoogleSignInClient
    private lateinit var _callbackManager: CallbackManager
    /**
     * Intent extras are read lazily on first access; a missing key yields false, 0 or null
     * depending on the getter.
     */
    private val fromLogin by lazy { intent.getBooleanExtra("from_login", false) }
    /**
     * Shown in bold in the greeting, and must be non-null for the HTTP 412 branch of backend login
     * to launch the sign-up intent.
     */
    private val email by lazy { intent.getStringExtra("email") }
    /**
     * Decides which provider buttons setLoginButtons reveals; only the entries "google" and
     * "facebook" have any effect.
     */
    private val socialList by lazy { intent.getStringArrayListExtra("social_list") }
    private val docReferrer by lazy { intent.getStringExtra("doc_referrer") }
    private val signInViewModel: SignInViewModel by viewModels()
    /**
     * Set by the click handler before startLogin, and saved through setLoginType only once backend
     * login succeeds.
     */
    private var loginType: String = ""
    private lateinit var _mAuth: FirebaseAuth
    /**
     * Holds the Firebase uid after Facebook sign-in, where it becomes the first LoginRequest
     * field, or the Google id token after onSignInResult.
     */
    private var accessToken: String = ""
    /**
     * Google server auth code, kept here so the oauthLiveData success handler can put it into the
     * LoginRequest it builds.
     */
    private var userToken: String = ""
    /**
     * Starts as "-" and becomes the email from the backend login reply, or empty if that is null;
     * it then serves as membership token, purchase-verification email and navigation argument.
     */
    private var userEmail = "-"
    private var userName = ""
    /**
     * Mirrors the last value from errorLiveData; the error screen's retry closes the screen only
     * while this is true.
     */
    private var connected = true

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; every result is handled by onSignInResult.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onSignInResult(it) }

    /**
     * These three start as "-" and are overwritten by the session collector in observeViewModels
     * (index 0 is the id, 1 the info, 2 the sku); verifyPurchase receives the defaults if the
     * session has not emitted yet.
     */
    private var purchaseInfo = "-"
    private var purchaseSku = "-"
    private var purchaseId = "-"

    private val _getIntentType by lazy { intent.getStringExtra("type") }
    private val paymentSuccess by lazy { intent.getStringExtra("paymentSuccess") }
    private val bookmarkingId by lazy { intent.getStringExtra("isBookmarkingId") }
    private val purchasedAnon by lazy {
        intent.getBooleanExtra(
            "purchased_anon",
            false
        )
    }
    private val pilihanku  by lazy { intent.getStringExtra("data-pilihanku") }
    /**
     * Defaults to 0 when the extra is absent; it is passed to startSignUp as subsStatus.
     */
    private val subsStatusBefore by lazy { intent.getIntExtra("subsStatusBefore", 0) }
    /**
     * Stays 1 until a button is pressed, then Google sets 2 and Facebook 4. The value goes to
     * dataStoreViewModel.setFontSize, PurchaseTokenRequest and SignUpParams.
     */
    private var loginCode = 1

    /**
     * Derived from the night-mode bits of the current configuration: NIGHT_YES gives "dark", while
     * NIGHT_NO and UNDEFINED both give "light". Sent with the login analytics event.
     */
    private val themeName: String
        get() {
            return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> "light"
                Configuration.UI_MODE_NIGHT_YES -> "dark"
                else -> "light" // fallback
            }
        }

    /**
     * Requests an ID token, a server auth code for the same web client id, and the email;
     * onSignInResult exchanges the server auth code through oauthLogin. Also creates the
     * CallbackManager and FirebaseAuth instance that the Facebook path uses.
     */
    private fun setupGoogleSignIn() {
        val gso = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestServerAuthCode(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        _googleSigninClient = GoogleSignIn.getClient(this, gso)
        _callbackManager = CallbackManager.Factory.create()
        _mAuth = FirebaseAuth.getInstance()
    }

    /**
     * Clears any current Facebook access token before starting a new login that asks for the email
     * and public_profile permissions. Results reach the callback through _callbackManager. Each
     * branch hides the overlay that startLogin showed.
     */
    private fun loginWithFacebook() {
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }

        LoginManager.getInstance().logInWithReadPermissions(
            this,
            listOf("email", "public_profile")
        )

        LoginManager.getInstance().registerCallback(
            _callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    hide(_binding.bgOverlay)
                    firebaseAuthWithFacebook(result.accessToken)
                }

                override fun onCancel() {
                    hide(_binding.bgOverlay)
                }

                // Picks the snackbar text by checking whether the lowercased error message
                // contains the tv_fb_error_msg string. If the error has no message, no snackbar
                // appears, but the overlay is still hidden below.
                override fun onError(error: FacebookException) {
                    error.message?.let {
                        val locale = Locale.getDefault()
                        if (it.lowercase(locale)
                                .contains(getString(R.string.tv_fb_error_msg))
                        ) {
                            SnackbarHelper.show(
                                context = this@LoginSSOActivity,
                                view = _binding.snackbarContent,
                                message = getString(R.string.tv_fb_different_account),
                                resultType = "error",
                                duration = 5000,
                                showSettingsButton = false
                            )
                        } else {
                            SnackbarHelper.show(
                                context = this@LoginSSOActivity,
                                view = _binding.snackbarContent,
                                message = getString(R.string.tv_fb_same_account),
                                resultType = "error",
                                duration = 5000,
                                showSettingsButton = false
                            )
                        }
                    }
                    hide(_binding.bgOverlay)
                }
            })
    }

    /**
     * Turns the Facebook token into a Firebase credential. On success it sends a backend login
     * under "facebook" with the Firebase uid first and the Facebook token third. The listener is
     * bound to this activity, so Play services drops it if the activity stops before the task
     * completes.
     */
    private fun firebaseAuthWithFacebook(accessToken: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(accessToken.token)
        _mAuth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    Logger.info("signInWithCredential:success")
                    // If Firebase has no current user or uid, no request is sent and no message is
                    // shown.
                    _mAuth.currentUser?.uid?.let { uid ->
                        this.accessToken = uid

                        Logger.info("access token received")

                        // Positional fields: uid, empty, Facebook token, empty, the device_param
                        // string formatted with the device id, and the fixed device type
                        // "smartphone".
                        val param = LoginRequest(
                            this.accessToken,
                            "",
                            accessToken.token,
                            "",
                            getString(R.string.device_param, DeviceInfo.deviceId()),
                            "smartphone"
                        )

                        signInViewModel.login(param, "facebook")
                    }
                } else {
                    // If sign in fails, display a message to the user
                    Logger.info("signInWithCredential:failure " + task.exception)
                    SnackbarHelper.show(
                        context = this@LoginSSOActivity,
                        view = _binding.snackbarContent,
                        message = getString(R.string.tv_fb_same_account),
                        resultType = "error",
                        duration = 5000,
                        showSettingsButton = false
                    )
                }
            }
    }

    /**
     * Must run before observeViewModels, which reads all three fields. dataStoreViewModel and
     * paywallViewModel are assigned here but declared outside this class; signInViewModel instead
     * comes from the viewModels() delegate.
     */
    private fun initViewModels() {
        _viewModelException = ViewModelProvider(this)[ExceptionViewModel::class.java]
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        paywallViewModel = ViewModelProvider(this)[PaywallViewModel::class.java]
    }

    private fun observeViewModels() {
        // Runs on the IO dispatcher for as long as lifecycleScope lives. Each emission must hold
        // at least three entries, or the indexing throws.
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.fetchSession()
                .collect {
                    purchaseId = it[0]
                    purchaseInfo = it[1]
                    purchaseSku = it[2]
                }
        }

        // Second step of the Google path: on success, the access token from the OAuth exchange and
        // the saved server auth code go into a LoginRequest sent to login under "google".
        signInViewModel.oauthLiveData.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    showLoading(true)
                }

                is UiState.Success -> {
                    showLoading(false)
                    Logger.info("cek token")
                    val param = LoginRequest(
                        "",
                        "",
                        state.data.accessToken,
                        userToken,
                        getString(R.string.device_param, DeviceInfo.deviceId()),
                        "smartphone"
                    )
                    signInViewModel.login(param, "google")
                }

                is UiState.HttpError -> {
                    showLoading(false)
                    // Only 401, 599 and 500 get extra handling, and 401 only logs; any other code
                    // just hides the loading overlay.
                    when (state.code) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            Logger.info("Unauthorized")
                        }

                        // 599 and 500 both open the error screen, each with its own type string
                        // passed to ErrorStateHelper.
                        599 -> showErrorState(state.code, "maintenace")
                        HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                            showErrorState(state.code, "request-failed")
                        }
                    }
                }

                is UiState.IoError -> {
                    showLoading(false)
                    SnackbarHelper.show(
                        context = this@LoginSSOActivity,
                        view = _binding.root,
                        message = getString(R.string.txt_api_failed_connection_timeout),
                        resultType = "error",
                        duration = 5000,
                        showSettingsButton = false
                    )
                    Logger.info("Network Failed")
                }

                else -> {
                    showLoading(false)
                    Logger.info("Unknown error")
                }
            }
        }

        // Backend login result for both providers. On success the login type is saved and the
        // email captured. A normal login goes straight to checkSubscription; a login after an
        // anonymous purchase first verifies that purchase with loginCode and the session's sku, id
        // and info, and the result arrives in progressLive.
        signInViewModel.loginLiveData.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    showLoading(true)
                }

                is UiState.Success -> {
                    showLoading(false)
                    setLoginType(this, loginType)
                    userEmail = state.data.user.email ?: ""
                    if (!purchasedAnon) {
                        signInViewModel.checkSubscription()
                    } else {
                        val paywallParams = PurchaseTokenRequest(
                            loginCode,
                            purchaseSku,
                            purchaseId,
                            purchaseInfo
                        )
                        paywallViewModel.verifyPurchase(
                            email = userEmail,
                            params = paywallParams
                        )
                    }
                }

                is UiState.HttpError -> {
                    showLoading(false)
                    // On 412 the refresh token is stored through setNickname and the sign-up
                    // intent is launched with every carried extra. On 500 the error screen opens,
                    // on 401 the server message is toasted, and any other code shows the timeout
                    // snackbar.
                    ErrorHandler.handle(
                        httpError = state,
                        onCaseHandle = { statusCode, message, data ->
                            val refreshToken = data.refreshToken
                            when (statusCode) {
                                HttpURLConnection.HTTP_PRECON_FAILED -> {
                                    refreshToken?.let {
                                        dataStoreViewModel.setNickname(it)
                                    }

                                    // Without an email extra, the 412 case does nothing beyond
                                    // storing the refresh token.
                                    email?.let {
                                        startForResult.launch(
                                            IntentFactory.create(
                                                from = this,
                                                source = it,
                                                params = data,
                                                signUp = SignUpParams(
                                                    type = _getIntentType,
                                                    articleAudio = articleAudio,
                                                    detailData = detailData,
                                                    detailDataSource = detailDataSource,
                                                    paymentSuccess = paymentSuccess,
                                                    bookmarkingId = bookmarkingId,
                                                    purchasedAnon = purchasedAnon,
                                                    loginCode = loginCode
                                                )
                                            )
                                        )
                                    }
                                }

                                HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                                    showErrorState(statusCode, "request-failed")
                                }
                                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                    ToastHelper.show(
                                        context = this,
                                        message = message
                                    )
                                }
                                else -> {
                                    SnackbarHelper.show(
                                        context = this@LoginSSOActivity,
                                        view = _binding.snackbarContent,
                                        message = getString(R.string.txt_api_failed_connection_timeout),
                                        resultType = "error",
                                        duration = 5000,
                                        showSettingsButton = false
                                    )
                                }
                            }
                        },
                        onIOError = {
                            SnackbarHelper.show(
                                context = this@LoginSSOActivity,
                                view = _binding.snackbarContent,
                                message = getString(R.string.txt_api_failed_connection_timeout),
                                resultType = "error",
                                duration = 5000,
                                showSettingsButton = false
                            )
                        },
                        logTag = "LoginSSOActivity"
                    )
                }

                is UiState.IoError -> {
                    showLoading(false)
                    SnackbarHelper.show(
                        context = this@LoginSSOActivity,
                        view = _binding.snackbarContent,
                        message = getString(R.string.txt_api_failed_connection_timeout),
                        resultType = "error",
                        duration = 5000,
                        showSettingsButton = false
                    )
                    Logger.info("Network Failed")
                }

                else -> {
                    showLoading(false)
                    Logger.info("Unknown error")
                }
            }
        }

        // Result of verifyPurchase. Success refreshes membership as not expired, and an IO error
        // or an HttpException refreshes it as expired. Each of these calls checkSubscription from
        // the callback, so the flow continues in subscriptionLiveData.
        paywallViewModel.progressLive.observe(this) {
            when (it) {
                is UiState.Success -> {
                    refreshMembership(
                        token = userEmail,
                        isExpired = false,
                        dataStoreVm = dataStoreViewModel
                    ) {
                        signInViewModel.checkSubscription()
                    }
                }

                is UiState.HttpError -> {
                    showLoading(false)
                    // Only an HttpException triggers the snackbar and the refresh; a null or other
                    // throwable just hides the loading overlay. The 400/500 branch and the
                    // other-code branch differ only in that the latter logs the message.
                    it.throwable?.let { ioEx ->
                        if (ioEx is HttpException) {
                            SnackbarHelper.show(
                                context = this@LoginSSOActivity,
                                view = _binding.snackbarContent,
                                message = getString(R.string.txt_api_failed_connection_timeout),
                                resultType = "error",
                                duration = 5000,
                                showSettingsButton = false
                            )
                            when (ioEx.code()) {
                                400, 500 -> {
                                    refreshMembership(
                                        token = userEmail,
                                        isExpired = true,
                                        dataStoreVm = dataStoreViewModel
                                    ) {
                                        signInViewModel.checkSubscription()
                                    }
                                }

                                else -> {
                                    Logger.info(it.message ?: "Unknown Error")
                                    refreshMembership(
                                        token = userEmail,
                                        isExpired = true,
                                        dataStoreVm = dataStoreViewModel
                                    ) {
                                        signInViewModel.checkSubscription()
                                    }
                                }
                            }
                        }
                    }
                }

                is UiState.IoError -> {
                    showLoading(false)
                    refreshMembership(
                        token = userEmail,
                        isExpired = true,
                        dataStoreVm = dataStoreViewModel
                    ) {
                        signInViewModel.checkSubscription()
                    }
                    SnackbarHelper.show(
                        context = this@LoginSSOActivity,
                        view = _binding.snackbarContent,
                        message = getString(R.string.txt_api_failed_connection_timeout),
                        resultType = "error",
                        duration = 5000,
                        showSettingsButton = false
                    )
                    Logger.info("Unknown Error")
                }

                else -> Logger.info("Unknown Error")
            }
        }

        // Final step. With a userId, the id is stored as both user id and user name, and the login
        // is tracked with the mapped user info and theme. A normal login then navigates onward,
        // while an anonymous-purchase login starts sign-up with refresh set to true. A success
        // without a userId does nothing.
        signInViewModel.subscriptionLiveData.observe(this) { state ->
            when (state) {
                is UiState.Success -> {
                    val userReq = state.data
                    userReq.userId?.let { userId ->
                        userId.let {
                            this.setUserId(this, it)
                            this.setUserName(this, it)
                        }

                        trackLogin(
                            context = this,
                            method = userId,
                            userInfo = AnalyticsMapper.map(userReq),
                            theme = themeName
                        )

                        if (!purchasedAnon) {
                            showLoading(false)
                            navigateAfterLogin(
                                context = this,
                                type = _getIntentType ?: "",
                                tracker = this,
                                sink = this,
                                email = userEmail,
                                name = userName,
                                bookmarkingId = bookmarkingId,
                                au = articleAudio,
                                pid = detailData?.detailId.orEmpty(),
                                documentReferrerFrom = pilihanku
                            )
                        } else {
                            startSignUp(
                                type = _getIntentType.orEmpty(),
                                subsStatus = subsStatusBefore,
                                startForResult = startForResult,
                                au = articleAudio,
                                pData = detailData ?: DetailData(),
                                dDetail = detailDataSource,
                                cydaLix = cydaLix ?: PaymentDataTracker(),
                                refresh = true,
                                docReferrer = docReferrer.orEmpty(),
                                context = this
                            )
                        }
                    }
                }

                is UiState.HttpError -> {
                    // An HTTP error requests the subscription again at once; each further
                    // HttpError repeats the call.
                    signInViewModel.checkSubscription()
                }

                is UiState.IoError -> {
                    SnackbarHelper.show(
                        context = this@LoginSSOActivity,
                        view = _binding.snackbarContent,
                        message = getString(R.string.txt_api_failed_connection_timeout),
                        resultType = "error",
                        duration = 5000,
                        showSettingsButton = false
                    )
                }

                else -> {
                    Logger.info("get membership status: $state.message")
                }

            }
        }

        // True shows the login box and false hides it and opens the no-internet screen; both cases
        // hide the overlay and update connected, which onRetry reads.
        _viewModelException.errorLiveData.observe(this) { isConnected ->
            if (isConnected) {
                show(_binding.boxLogin)
                hide(_binding.bgOverlay)
            } else {
                hide(_binding.boxLogin)
                hide(_binding.bgOverlay)
                showErrorState(type = "no-internet")
            }
            connected = isConnected
        }
    }

    /**
     * Google launches the sign-in intent through signInLauncher, and Facebook shows the overlay
     * that its callbacks hide again. "apple" and unknown methods only log. The
     * AnalyticsTracker.start calls pair with the stop in onDestroy.
     */
    private fun startLogin(method: String) {
        dataStoreViewModel.setFontSize(loginCode)
        when (method) {
            "google" -> {
                val loginIntent = _googleSigninClient.signInIntent
                AnalyticsTracker.start(this)
                signInLauncher.launch(loginIntent)
            }

            "facebook" -> {
                show(_binding.bgOverlay)
                AnalyticsTracker.start(this)
                loginWithFacebook()
            }

            "apple" -> {
                Logger.info("Login Apple")
            }

            else -> Logger.info("error login")
        }
    }

    /**
     * View models are created and observed before the extras are parsed, and setupGoogleSignIn
     * runs before any click listener is attached, so the lateinit clients exist by the time a
     * button can be tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = LoginSsoBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        initViewModels()
        observeViewModels()

        // Missing keys leave these fields null. detailData and detailDataSource are read from the
        // same key, each as its own type.
        intent.extras?.let {
            with(ParcelableCompat) {
                articleAudio = it.getParcelableCompat("articleAudio")
                detailData = it.getParcelableCompat("detailDataIntent")
                detailDataSource = it.getParcelableCompat("detailDataIntent")
                cydaLix = it.getParcelableCompat("paymentDataTracker")
            }
            Logger.info("articleAudio $articleAudio ")
        }
        setupGoogleSignIn()
        setLoginButtons(socialList)

        // The register row is shown only when the screen was not opened from the login flow.
        if (!fromLogin) {
            show(_binding.llRegister)
        }

        _binding.btnBack.setOnClickListener { onBackClick(it) }
        _binding.btnRegister.setOnClickListener { onRegisterClick(it) }
        _binding.tvSsoLoginHello.text = SpannableStringBuilder().apply {
            append(getString(R.string.tv_sso_login_hello))
            // The e-mail address is shown in bold between the two messages
            val start = length
            append(" $email ")
            setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(getString(R.string.tv_sso_login_message))
        }

        _binding.btLoginGoogle.setOnClickListener { onGoogleLoginClick(it) }
        _binding.btLoginFacebook.setOnClickListener { onFacebookLoginClick(it) }
    }

    /**
     * Stops the tracker that startLogin started.
     */
    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.stop(this)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onRegisterClick(v: View) {
        navigateToRegister(this, purchasedAnon = purchasedAnon, type = _getIntentType)
    }

    /**
     * loginType and loginCode are set before startLogin because it, and the later login handlers,
     * read them.
     */
    private fun onGoogleLoginClick(v: View) {
        loginType = "google"
        loginCode = 2
        startLogin("google")
    }

    private fun onFacebookLoginClick(v: View) {
        loginType = "facebook"
        loginCode = 4
        startLogin("facebook")
    }

    /**
     * On RESULT_OK the id token is kept and the server auth code is exchanged through oauthLogin,
     * using the web client id, the secret, the "authorization_code" grant and the redirect uri;
     * that result arrives in oauthLiveData. Without a server auth code the flow stops silently.
     * Any other result code navigates onward as after a login, with userEmail still "-" unless it
     * was set earlier.
     */
    private fun onSignInResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            Logger.info("result ok")
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                // getResult throws ApiException when sign-in failed; the catch below only logs it
                // and shows nothing to the user.
                val account = task.getResult(ApiException::class.java)!!
                account.idToken?.let { accessToken = it }
                account.serverAuthCode?.let { serverAuthCode ->
                    userToken = serverAuthCode
                    signInViewModel.oauthLogin(
                        getString(R.string.default_web_client_id),
                        getString(R.string.GOOGLE_CLIENT_SECRET),
                        serverAuthCode,
                        "authorization_code",
                        getString(R.string.redirect_uri)
                    )
                }
            } catch (e: ApiException) {
                Logger.error("firebaseAuthWithGoogle Google sign in failed $e")
            }
        } else {
            Logger.info("result not ok")
            navigateAfterLogin(
                context = this,
                type = _getIntentType.orEmpty(),
                tracker = this,
                sink = this,
                email = userEmail,
                name = userName,
                bookmarkingId = bookmarkingId,
                au = articleAudio,
                pid = detailData?.detailId.orEmpty(),
                documentReferrerFrom = pilihanku
            )
        }
    }

    /**
     * Forwards to ssoSession. Callers here pass userEmail as the token and call checkSubscription
     * from getMembership.
     */
    override fun refreshMembership(
        token: String,
        isExpired: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        ssoSession.refreshMembership(
            token,
            isExpired,
            dataStoreVm,
            getMembership
        )
    }

    /**
     * Passes every argument, in the same order, to ssoSession.startSignUp.
     */
    override fun startSignUp(
        type: String,
        subsStatus: Int,
        startForResult: ActivityResultLauncher<Intent>,
        au: ArticleAudio?,
        pData: DetailData?,
        dDetail: DetailDataInfo?,
        cydaLix: PaymentDataTracker?,
        refresh: Boolean?,
        docReferrer: String?,
        context: Context
    ) {
        ssoSession.startSignUp(
            type,
            subsStatus,
            startForResult,
            au,
            pData,
            dDetail,
            cydaLix,
            refresh,
            docReferrer,
            context
        )
    }

    /**
     * bgOverlay is shared with the Facebook path and the error handling, so hiding the loading
     * view also hides any overlay that those parts showed.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            show(_binding.bgOverlay)
            show(_binding.clLoading.root)
        } else {
            hide(_binding.bgOverlay)
            hide(_binding.clLoading.root)
        }
    }

    /**
     * errorCode falls back to 0 when only a type is given, as with "no-internet". The error view
     * is made visible before ErrorStateHelper fills it. Retry closes it only while connected is
     * true; otherwise the screen stays up.
     */
    fun showErrorState(errorCode: Int? = 0, type: String) {
        show(_binding.fragmentErrorState.root)
        ErrorStateHelper.bind(
            binding = _binding.fragmentErrorState,
            callType = type,
            resources = resources,
            errorCode = errorCode,
            callback = object : ErrorStateHelper.Callback {
                override fun onWifiSettings() {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }

                override fun onRetry() {
                    if (connected) {
                        hide(_binding.fragmentErrorState.root)
                        show(_binding.boxLogin)
                        hide(_binding.bgOverlay)
                    }
                }
            }
        )
    }

    /**
     * Buttons for providers missing from the list keep their layout visibility, and a null list
     * leaves both buttons as they are. A duplicate entry just shows the same button again.
     */
    private fun setLoginButtons(list: ArrayList<String>?) {
        list?.let {
            for (item in it) {
                if (item == "google") {
                    show(_binding.btLoginGoogle)
                }
                if (item == "facebook") {
                    show(_binding.btLoginFacebook)
                }
            }
        }
    }
}
