/*
 * Runs the sign-in screen for a returning subscriber: it greets the stored email, offers Google
 * sign-in and sends email login and sign-up to other screens. A Google id token goes to
 * SignInViewModel.getOAuth2; oauthResult success calls doLogin; loginResult success saves the guid
 * and asks for a subscription check; subscriptionCheck success registers the user with analytics
 * and then either resumes an anonymous purchase or routes on through toLogin. Route context such
 * as type, bookmark id, referrer and prior subscription status is read lazily from intent extras.
 * Payment and tracking interface calls are forwarded to a PaymentManager and an AnalyticsTracker
 * held as fields.
 */
package id.kompas.app.refactor.presentation.view.auth.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.text.bold
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import id.kompas.app.R
import app.payment.PaymentHandler
import app.payment.PaymentManager
import analytics3.AnalyticsTracker
import analytics3.TrackingCallbacks
import app.ui.binding.ActivitySubscribedLoginBinding
import app.snackbar.AuthResponseHandler
import app.snackbar.ErrorPageHelper
import app.paywall2.SnackbarHelper
import app.paywall2.ToastUtils
import app.paywall2.show
import app.paywall2.hide
import app.result.ApiResult
import app.account2.AccountMapper
import app.routing.BackPressHelper
import navigation.openAuthPage
import navigation.openMainApp
import navigation.toLogin
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import analytics.event.EbookDataModel
import cydalix.DataCydaLixParams
import app.route.RouteData
import verification.PaymentIntentBuilder
import analytics4.UserPropertiesTrackerParams
import app.device.DeviceInfo as ContextServices
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import analytics.EventTracker
import tracking.ActivityTracker
import logging.Logger
import com.facebook.login.LoginManager as LoginSession
import extension.IntentExtensions as ParcelableUtils
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import app.paywall2.ToastUtils.logAndShowShortToast
import app.account2.AccountMapper.toTrackingProfile

class SubscribedLoginActivity : SubscribedLoginBase(), View.OnClickListener, PaymentHandler, TrackingCallbacks {

    /**
     * Set in createContentView; the observers, click handler, error page and progress overlay all
     * read it through the binding's views.
     */
    private lateinit var binding: ActivitySubscribedLoginBinding

    private lateinit var firebaseAuth: FirebaseAuth

    /**
     * Lateinit, so initViewModels has to run before observeViewModels, which subscribes to its
     * isNetworkError.
     */
    private lateinit var exceptionViewModel: ExceptionViewModel

    private val signInViewModel: SignInViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    private val bookmarkViewModel: BookmarkViewModel by viewModels()

    override fun createContentView(inflater: LayoutInflater): View {
        binding = ActivitySubscribedLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Order matters here: the view models are created and observed before the extras are copied,
     * and Google sign-in is set up before the buttons get their listener.
     */
    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {

        // Without this first, observeViewModels would throw UninitializedPropertyAccessException
        // on exceptionViewModel.
        initViewModels()
        // Starts loading the stored email and social values; the email arrives through
        // getSubscribedEmailLive, observed below.
        dataStoreViewModel.getSubscribedEmail()
        dataStoreViewModel.getSubscribedSocial()
        observeViewModels()

        // A missing key leaves its field null; later calls substitute ArticleDataModel() or
        // DataCydaLixParams() where they need a value.
        intent.extras?.also {
            with(ParcelableUtils) {
                audioData = it.parcelable("articleAudio")
                detailData = it.parcelable("detailDataIntent")
                ebookData = it.parcelable("detailDataIntent")
                paymentData = it.parcelable("paymentDataTracker")
            }
        }

        // googleSignInClient is lateinit and read by the Google button handler, so this must run
        // before any click.
        initGoogleSignIn()

        // System back takes the same route as the back arrow, openLoginPage.
        BackPressHelper.setBackPressAction({ openLoginPage(this) }, this)

        binding.apply {
            ivBack.setOnClickListener(this@SubscribedLoginActivity)
            btLoginGoogle.setOnClickListener(this@SubscribedLoginActivity)
            btLoginFacebook.setOnClickListener(this@SubscribedLoginActivity)
            btLoginEmail.setOnClickListener(this@SubscribedLoginActivity)
            tvDaftarGratis.setOnClickListener(this@SubscribedLoginActivity)
        }
    }

    fun initViewModels() {
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]
    }

    private fun observeViewModels() {
        // The email is also kept in userName, which later becomes the email given to
        // PaymentIntentBuilder in the 412 path.
        dataStoreViewModel.getSubscribedEmailLive().observe(this) { result ->
            userName = result
            // For a stored value "x" the subtitle is the hello string, then " x" in bold with its
            // leading space, then the message string.
            val fullName = SpannableStringBuilder()
                .append(getString(R.string.tv_subscribed_login_hello))
                .bold {
                    append(" $result")
                }
                .append(getString(R.string.tv_subscribed_login_message))
            binding.tvSubtitle.text = fullName
        }

        // Outcome of exchanging the Google token; success continues straight into the app login
        // with the returned access token.
        signInViewModel.oauthResult.observe(this) { result ->
            when (result) {
                is ApiResult.ApiLoading -> {
                    setProgressVisible(true)
                }

                is ApiResult.ApiSuccess -> {
                    setProgressVisible(false)
                    val response = result.value
                    val accessToken = response.accessToken
                    // Combines the OAuth access token with the idToken saved in
                    // handleGoogleSignInResult, and adds a device label formatted from
                    // describeDevice.
                    val request = LoginRequest("", "", accessToken, idToken, getString(R.string.device_param, ContextServices.describeDevice()), "smartphone")
                    signInViewModel.doLogin(request, "google")
                }

                is ApiResult.ApiFailed -> {
                    setProgressVisible(false)
                    // Codes other than 401, 500 and 599 only hide the progress overlay and show
                    // nothing.
                    when (result.code) {
                        401 -> { /* Show unauthorized error message */
                            Logger.info("Unauthorized")
                        }
                        500 -> { /* Show general error message */
                            showErrorState(result.code, "request-failed")
                        }
                        599 -> { /* Show maintenance error message */
                            showErrorState(result.code, "maintenace")

                        }
                    }
                }

                is ApiResult.ApiNetworkFailed -> {
                    setProgressVisible(false)
                    SnackbarHelper.showSnackbar(
                        context = this,
                        v = binding.root,
                        message = getString(R.string.txt_api_failed_connection_timeout),
                        type = "error",
                        length = 5000
                    )
                    Logger.info("Network Failed")
                }

                else -> {
                    setProgressVisible(false)
                    Logger.info("Unknown error")
                }
            }
        }

        // Outcome of doLogin; a success leads to the subscription check, a failure goes to
        // AuthResponseHandler.
        signInViewModel.loginResult.observe(this) { result ->
            when (result) {
                is ApiResult.ApiLoading -> { setProgressVisible(true) }

                is ApiResult.ApiSuccess -> {
                    setProgressVisible(false)
                    val response = result.value.authToken
                    // A null access token is stored as an empty string; this guid is later handed
                    // to toLogin.
                    guid = response.accessToken ?: ""
                    // The answer is handled by the subscriptionCheck observer below.
                    signInViewModel.getSubscriptionCheck()
                }

                is ApiResult.ApiFailed -> {
                    setProgressVisible(false)
                    // The handler picks between the two callbacks; the second value of the success
                    // callback, named context here, reaches handleAuthResult as its message.
                    AuthResponseHandler.handleAuthNetworkResult(
                        network = result,
                        success = { code, context, data ->
                            handleAuthResult(this, code, context, data)
                        },
                        error = {
                            showConnectionError(this)
                        },
                        from = "SubscribedLoginActivity"
                    )
                }

                is ApiResult.ApiNetworkFailed -> {
                    setProgressVisible(false)
                    logAndShowShortToast(
                        message = getString(R.string.txt_api_failed_connection_timeout)
                    )
                    Logger.info("Network Failed")
                }

                else -> {
                    setProgressVisible(false)
                    Logger.info("Unknown error")
                }
            }
        }

        // Last step of sign-in: analytics registration, then purchase resume or routing.
        signInViewModel.subscriptionCheck.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    setProgressVisible(false)
                    val membershipData = result.value
                    val newGuid = membershipData.guid
                    // When the membership has no guid, nothing more happens and the user stays on
                    // this screen with progress hidden.
                    if (newGuid != null) {
                        // Identifies the user, sets the guid and sets login user properties with
                        // the current theme name on the same AnalyticsTracker.
                        storeGuidModel(this, newGuid, membershipData.toTrackingProfile())
                        registerGuid(this, newGuid)
                        setUserPropertiesLogin(this, newGuid, membershipData.toTrackingProfile(), getThemeName())

                        EventTracker.trackLogin(
                            guid = membershipData.guid,
                            userName = Pair(membershipData.firstName, membershipData.lastName),
                            userEmail = membershipData.email
                        )

                        // Both calls return the same cached extra, so the null check holds for the
                        // !! that follows.
                        if (isBookmarkingId() != null) bookmarkViewModel.post(isBookmarkingId()!!)

                        // When the screen was opened after an anonymous purchase, payment resumes
                        // through startForResult with isAuthFlow true, so its result comes back
                        // here and is forwarded.
                        if (isPurchasedAnon()) {
                        doIntentPayment(
                            context = this,
                            type = getType() ?: "",
                            status = getSubsStatusBefore(),
                            startForResult = startForResult,
                            audioData = audioData,
                            articleData = detailData ?: ArticleDataModel(),
                            ebookData = ebookData,
                            dataPayment = paymentData ?: DataCydaLixParams(),
                            isAuthFlow = true
                            )
                        } else {
                            val emailValue = membershipData.email
                            // Passes both the access-token guid saved from loginResult and the
                            // membership guid.
                            toLogin(emailValue, getType() ?: "", this, this, guid, newGuid, isBookmarkingId(), audioData, detailData?.slugAudio ?: "")
                        }

                    }
                }
                is ApiResult.ApiFailed -> {
                    signInViewModel.getSubscriptionCheck()
                }

                is ApiResult.ApiNetworkFailed -> {
                    // Reports on snackbarContent; unlike the other observers this branch does not
                    // touch the progress overlay.
                    SnackbarHelper.showSnackbar(
                        context = this,
                        v = binding.snackbarContent,
                        message = getString(R.string.txt_api_failed_connection_timeout),
                        type = "error",
                        length = 5000
                    )
                }

                else -> {
                    Logger.info("get membership status: $result.message")
                }
            }
        }

        // The emitted value is passed to isOnline as is: true shows the login box, false hides it
        // and opens the no-internet page.
        exceptionViewModel.isNetworkError.observe(this) { isNetworkError ->
            isOnline(isNetworkError)
        }
    }

    private fun initGoogleSignIn() {
        // Requests an id token, a server auth code and the email, each for the same web client id
        // from resources.
        val googleSignInOption = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestServerAuthCode(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOption)

        // Fills the lateinit loginTracker from the LoginManager singleton, imported here as
        // LoginSession.
        loginTracker = LoginSession.getInstance()
        firebaseAuth = FirebaseAuth.getInstance()
    }

    /**
     * The overlay is hidden in both branches; the flag stored at the end is what onTryAgainClick
     * checks later.
     */
    private fun isOnline(isOnline: Boolean) {
        if (isOnline) {
            binding.apply {
                boxSubscribedLogin.show()
                bgOverlay.hide()
            }
        } else {
            binding.apply {
                boxSubscribedLogin.hide()
                bgOverlay.hide()
            }
            showErrorState(type = "no-internet")
        }
        this.isOnline = isOnline
    }

    /**
     * code defaults to 0, as in the no-internet call, which passes only a type.
     */
    private fun showErrorState(code: Int? = 0, type: String) {
        binding.fragmentErrorState.root.show()

        // The listener's callbacks run when the user presses the error page's settings or retry
        // actions.
        ErrorPageHelper.showErrorState(
            page = binding.fragmentErrorState,
            type = type,
            resources = resources,
            code = code,
            listener = object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    // Opens the system Wi-Fi settings so the user can reconnect.
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }

                // Only dismisses the error page when the last recorded network state is online; it
                // does not re-send any request.
                override fun onTryAgainClick() {
                    if (isOnline) {
                        binding.fragmentErrorState.root.hide()
                        binding.apply {
                            boxSubscribedLogin.show()
                            bgOverlay.hide()
                        }
                    }
                }
            }
        )
    }

    /**
     * Dispatches by view identity against the binding's views; a view with no branch only reaches
     * the setLoginType call at the end.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.ivBack -> openLoginPage(this)
            binding.btLoginGoogle -> {
                val signIntent = googleSignInClient.signInIntent

                // Paired with ActivityTracker.stop in onDestroy.
                ActivityTracker.start(this)
                loginSource = "google"
                // Set to 2 for Google; otherwise loginMethod keeps its initial 1. It is also sent
                // as loginType in the 412 route.
                loginMethod = 2
                // The result arrives in handleGoogleSignInResult through loginLauncher.
                loginLauncher.launch(signIntent)
            }

            binding.btLoginFacebook -> {
            }

            binding.btLoginEmail -> {
                val status = getSubsStatusBefore()
                val type = getType() ?: ""

                // Email login and sign-up pass the same route data to openAuthPage and differ only
                // in the target activity.
                val redirIntent = Intent(this, LoginActivityV2::class.java)
                openAuthPage(type = type, intent = redirIntent, articleData = detailData, ebookData = ebookData, audioData = audioData, docReferrer = getDocReferrer(), status = status)
                }

            binding.tvDaftarGratis -> {
                val status = getSubsStatusBefore()
                val type = getType() ?: ""

                val redirIntent = Intent(this, SignUpActivityV2::class.java)
                openAuthPage(type = type, intent = redirIntent, articleData = detailData, ebookData = ebookData, audioData = audioData, docReferrer = getDocReferrer(), status = status)
            }

        }

        // Runs after every click, the back arrow included, so it stores whatever loginMethod holds
        // at that moment.
        dataStoreViewModel.setLoginType(loginMethod)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.stop(this)
    }

    private fun getThemeName(): String {
        // Keeps only the night-mode bits; an undefined mode, like any value other than yes, maps
        // to "light".
        val uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return when (uiMode) {
            Configuration.UI_MODE_NIGHT_NO -> "light"
            Configuration.UI_MODE_NIGHT_YES -> "dark"
            else -> "light"
        }
    }

    /**
     * These helpers take the activity explicitly, which lets them reach its private members.
     */
    companion object {
        /**
         * Missing extras read as null for strings, false for purchased_anon and 0 for
         * subsStatusBefore.
         */
        private fun readType(activity: SubscribedLoginActivity) = activity.intent.getStringExtra("type")
        private fun readBookmarkingId(activity: SubscribedLoginActivity) = activity.intent.getStringExtra("isBookmarkingId")
        private fun readSlugAudio(activity: SubscribedLoginActivity) = activity.intent.getStringExtra("slugAudio")
        private fun readPaymentSuccess(activity: SubscribedLoginActivity) = activity.intent.getStringExtra("paymentSuccess")
        private fun readDocReferrer(activity: SubscribedLoginActivity): String? = activity.intent.getStringExtra("doc_referrer")
        private fun readPurchasedAnon(activity: SubscribedLoginActivity) = activity.intent.getBooleanExtra("purchased_anon", false)
        private fun readSubsStatusBefore(activity: SubscribedLoginActivity) = activity.intent.getIntExtra("subsStatusBefore", 0)

        /**
         * Handles a failed auth response by its status code.
         */
        private fun handleAuthResult(
            activity: SubscribedLoginActivity,
            code: Int,
            message: String,
            data: AuthResult
        ) {
            // Read up front; only the 412 branch uses it.
            val deviceKey = data.deviceKeyId

            // 412 stores the device key when present, then opens the PaymentIntentBuilder screen
            // through startForResult, so its result is forwarded to this screen's caller.
            when (code) {
                412 -> {
                    // Keep the device key, then continue with the returned auth data
                    if (deviceKey != null) {
                        activity.dataStoreViewModel.setCurrentDeviceKey(deviceKey)
                    }
                    activity.startForResult.launch(
                        PaymentIntentBuilder.createIntent(
                            context = activity,
                            email = activity.userName,
                            data = data,
                            route = RouteData(
                                intentType = activity.getType(),
                                detailData = activity.detailData ?: ArticleDataModel(),
                                ebookData = activity.ebookData,
                                notifPaymentSuccess = activity.getPaymentSuccess(),
                                articleAudio = activity.audioData,
                                isBookmarking = activity.isBookmarkingId(),
                                purchasedAnon = false,
                                loginType = activity.loginMethod
                            )
                        )
                    )
                }
                // Shows the message supplied by AuthResponseHandler as a short toast.
                401 -> {
                    activity.logAndShowShortToast(message)
                }
                500 -> {
                    activity.showErrorState(code, "request-failed")
                }
                else -> {
                    // Any other code gets the generic connection-timeout snackbar.
                    SnackbarHelper.showSnackbar(
                        context = activity,
                        v = activity.binding.snackbarContent,
                        message = activity.getString(R.string.txt_api_failed_connection_timeout),
                        type = "error",
                        length = 5000
                    )
                }
            }
        }

        /**
         * Used as the error callback of AuthResponseHandler in the loginResult observer.
         */
        private fun showConnectionError(activity: SubscribedLoginActivity) {
            SnackbarHelper.showSnackbar(
                context = activity,
                v = activity.binding.snackbarContent,
                message = activity.getString(R.string.txt_api_failed_connection_timeout),
                type = "error",
                length = 5000
            )
        }

        /**
         * Used by the back arrow and system back; it leaves through openMainApp, carrying the type
         * extra.
         */
        private fun openLoginPage(activity: SubscribedLoginActivity) {
            activity.openMainApp(type = activity.getType())
        }

        private fun handleGoogleSignInResult(
            activity: SubscribedLoginActivity,
            result: ActivityResult
        ) {
            // Any result code other than RESULT_OK skips token handling and routes through toLogin
            // with an empty email.
            if (result.resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                try {
                    // getResult throws ApiException when sign-in failed; the catch only logs, so
                    // the user sees no message.
                    val account = task.getResult(ApiException::class.java)
                    account.email?.let { activity.userEmail = it }
                    // With no id token, no OAuth request is made and the flow stops here.
                    account.idToken?.let { token ->
                        activity.idToken = token
                        with(activity.signInViewModel) {
                            // The id token is sent as the code argument with grant
                            // "authorization_code"; the answer arrives in oauthResult.
                            getOAuth2(
                                id = activity.getString(R.string.default_web_client_id),
                                secret = activity.getString(R.string.GOOGLE_CLIENT_SECRET),
                                code = token,
                                grant = "authorization_code",
                                redirect = activity.getString(R.string.redirect_uri)
                            )
                        }
                    }
                } catch (e: ApiException) {
                    Logger.error("firebaseAuthWithGoogle Google sign in failed $e")
                }
            } else {
                Logger.info("result not ok")
                // sourceRef is never reassigned in this class, so it stays empty here.
                activity.toLogin("", activity.getType() ?: "", activity, activity, activity.guid, activity.sourceRef, activity.isBookmarkingId(), activity.audioData, activity.getSlugAudio())
            }
        }
    }

    /**
     * Each extra is read from the intent on first access and then cached for the activity's life.
     */
    private val typeExtra by lazy { readType(this) }
    private val paymentSuccessExtra by lazy { readPaymentSuccess(this) }
    private val slugAudioExtra by lazy { readSlugAudio(this) }
    private val bookmarkingIdExtra by lazy { readBookmarkingId(this) }
    private val subsStatusBeforeExtra by lazy { readSubsStatusBefore(this) }
    private val docReferrerExtra by lazy { readDocReferrer(this) }
    private val purchasedAnonExtra by lazy { readPurchasedAnon(this) }

    /**
     * Filled from intent extras in setContentViewBinding; null when the extra is absent.
     */
    private var detailData: ArticleDataModel? = null

    private var ebookData: EbookDataModel? = null

    private var paymentData: DataCydaLixParams? = null

    private var audioData: ArticleAudio? = null

    private fun getDocReferrer(): String? = docReferrerExtra

    private fun getType(): String? = typeExtra

    private fun isBookmarkingId(): String? = bookmarkingIdExtra

    private fun getSlugAudio(): String? = slugAudioExtra

    private fun getPaymentSuccess(): String? = paymentSuccessExtra

    private fun isPurchasedAnon(): Boolean = purchasedAnonExtra

    private fun getSubsStatusBefore(): Int = subsStatusBeforeExtra


    // Google Sign-In

    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Set in initGoogleSignIn.
     */
    private lateinit var loginTracker: LoginSession

    private var userEmail = ""
    private var idToken: String = ""
    private var guid = "-"
    private var sourceRef = ""

    /**
     * Updated by isOnline and read when the error page's retry is pressed; it starts true.
     */
    private var isOnline: Boolean = true
    private var userName: String = ""

    private var loginSource = ""
    private var loginMethod: Int = 1

    /**
     * As a property initializer this registers during construction, which meets the rule that
     * registration happens before the activity is started.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleGoogleSignInResult(this, result)
    }

    /**
     * The payment and device screens opened from here; a result they set is handed on to this
     * screen's caller, which then closes.
     */
    private val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_CANCELED) {
            // Cancelled results are ignored and the user stays here; any other code, with its
            // data, is passed back before the screen closes.
            setResult(result.resultCode, result.data)
            finish()
        }
    }

    /**
     * Payment and tracking members below forward to these two without changes.
     */
    private val membershipDelegate = PaymentManager()
    private val navigator = AnalyticsTracker()

    override fun setSubscriptionState(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) = membershipDelegate.setSubscriptionState(token, isFailed, dataStoreVm, getMembership)

    /**
     * Forwards all arguments in order, including the launcher, so payment results return to
     * startForResult.
     */
    override fun doIntentPayment(
        type: String,
        status: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audioData: ArticleAudio?,
        articleData: ArticleDataModel?,
        ebookData: EbookDataModel?,
        dataPayment: DataCydaLixParams?,
        isAuthFlow: Boolean?,
        docRefferer: String?,
        context: Context
    ) = membershipDelegate.doIntentPayment(type, status, startForResult, audioData, articleData, ebookData, dataPayment, isAuthFlow, docRefferer, context)

    /**
     * Sets the user guid on the shared AnalyticsTracker.
     */
    fun registerGuid(context: Context, guid: String) {
        navigator.setUserGuid(context, guid)
    }

    /**
     * Identifies the user on the AnalyticsTracker with the guid and tracking profile.
     */
    fun storeGuidModel(context: Context?, guid: String, model: UserPropertiesTrackerParams?) {
        navigator.identifyUser(context, guid, model)
    }

    override fun trackLogout(context: Context?) {
        navigator.trackLogout(context)
    }

    override fun setUserPropertiesLogin(context: Context, guid: String, model: UserPropertiesTrackerParams?, theme: String?) {
        navigator.setUserPropertiesLogin(context, guid, model, theme)
    }

    /**
     * The overlay and the loading view are shown and hidden together.
     */
    private fun setProgressVisible(visible: Boolean) {
        with(binding) {
            if (visible) {
                bgOverlay.show()
                clLoading.root.show()
            } else {
                bgOverlay.hide()
                clLoading.root.hide()
            }
        }
    }
}
