/*
 * Runs the login screen, which offers Google, email and sign-up entry points, and carries a
 * successful sign-in through purchase registration and membership lookup to the paywall or the
 * payment step. Intent extras are read lazily and decide where back navigation and later screens
 * lead. Results arrive through LiveData observers registered in observeViewModels. An OAuth result
 * becomes a login request, a login success stores the bearer token and submits the stored purchase
 * data, the purchase check sets subscription state, and the membership result chooses between
 * doPaywallLogic and doIntentPayment. One observer writes loginType, loginMethod, authToken, email
 * and the purchase fields and another reads them, so their values depend on which results have
 * already arrived.
 */
package id.kompas.app.refactor.presentation.view.auth.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.asLiveData
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import app.route.RouteData as AuthFlowParams
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import app.routing.BackPressHelper
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import app.ui.binding.LoginActivityBinding
import common.DeviceInfo as ContextServices
import analytics.event.EbookDataModel
import extension.IntentExtensions
import app.snackbar.AuthResponseHandler
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.LogoViewModel
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import app.image.ImageLoader
import app.jwt.decodeJwtPayload
import logging.Logger
import app.account2.AccountMapper
import app.di.injection.ActivityComponent
import navigation.DialogComponent
import paywall.doPaywallLogic
import app.result.ApiResult
import app.payment.PaymentHandler
import app.payment.PaymentManager
import cydalix.DataCydaLixParams
import retrofit2.HttpException
import com.google.android.material.snackbar.Snackbar
import theme.ThemeResolver
import tracking.ActivityTracker
import app.paywall2.SnackbarHelper
import app.paywall2.ToastUtils
import app.paywall2.gone
import app.paywall2.visible
import verification.PaymentIntentBuilder as VerificationIntentFactory
import navigation.LoginNavigator
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.home.akun.viewmodel.AccountViewModel

/**
 * Acts as the click listener for the five buttons bound in setContentViewBinding. It is also the
 * PaymentHandler, and both of its handler methods pass straight through to a PaymentManager.
 */
class LoginActivityV2 : LoginActivityV2Base(), View.OnClickListener, PaymentHandler {

    /**
     * Set only in createContentView. Because it is lateinit, any read before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: LoginActivityBinding
    /**
     * These six nullable fields are filled from intent extras in setContentViewBinding and
     * forwarded unchanged to the email, sign-up, verification and payment calls. Each stays null
     * when its extra is absent.
     */
    private var articleAudio: ArticleAudio? = null
    private var articleData: ArticleDataModel? = null
    private var ebookData: EbookDataModel? = null
    private var paymentDataTracker: DataCydaLixParams? = null
    private var signupDataTracker: DataSignupTrackerParams? = null
    private var signinDataTracker: DataSigninTrackerParams? = null
    /**
     * Starts false, so the first loadLogo call asks for the light-theme logo. The themeMode
     * observer updates it and loads the logo again.
     */
    private var isDarkTheme: Boolean = false

    /**
     * Receives every setSubscriptionState and doIntentPayment call made through this activity's
     * PaymentHandler overrides.
     */
    private val authDelegate: PaymentManager = PaymentManager()
    /**
     * Each viewModels() delegate creates its view model on first access, scoped to this activity.
     * The observers registered in observeViewModels therefore watch the same instances that the
     * click handlers and callbacks call.
     */
    private val logoViewModel: LogoViewModel by viewModels()
    private val signInViewModel: SignInViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    private val subscriptionViewModel: PaywallViewModel by viewModels()
    private val deviceViewModel: UserInteractionViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()

    /**
     * Each lazy extra is read from the launching intent on first use and then cached, so a later
     * change of intent does not alter it.
     */
    private val bookmarkingId: String? by lazy {
        intent.getStringExtra("isBookmarkingId")
    }
    private val docReferrer: String? by lazy {
        intent.getStringExtra("doc_referrer")
    }
    private val forAnalytics: String? by lazy {
        intent.getStringExtra("for_analytics")
    }
    private val dataPilihanku: String? by lazy {
        intent.getStringExtra("data-pilihanku")
    }
    /**
     * Defaults to 1 when the extra is missing, and is passed on as themeParams or themeValue to
     * the auth and paywall calls.
     */
    private val themeValue: Int by lazy {
        intent.getIntExtra("theme_value", 1)
    }
    /**
     * Calling toString on a nullable String turns a missing extra into the text "null", not an
     * empty string. A launch without "type" therefore passes "null" to navigation, tracking and
     * paywall calls, and the same holds for refreshToken and mainTab below.
     */
    private val type: String by lazy {
        intent.getStringExtra("type").toString()
    }
    private val refreshToken: String by lazy {
        intent.getStringExtra("refreshToken").toString()
    }
    private val mainTab: String by lazy {
        intent.getStringExtra("mainTab").toString()
    }
    /**
     * Missing boolean extras default to false, as with purchasedAnon, subscribedLogin and
     * userRevoked below.
     */
    private val registerWall: Boolean by lazy {
        intent.getBooleanExtra("registerWall", false)
    }
    private val paymentSuccess: String? by lazy {
        intent.getStringExtra("paymentSuccess")
    }
    private val purchasedAnon: Boolean by lazy {
        intent.getBooleanExtra("purchased_anon", false)
    }
    /**
     * Defaults to 0. It is handed to the email and sign-up screens and used as the status argument
     * of doIntentPayment.
     */
    private val subsStatusBefore: Int by lazy {
        intent.getIntExtra("subsStatusBefore", 0)
    }
    private val subscribedLogin: Boolean by lazy {
        intent.getBooleanExtra("subscribed_login", false)
    }
    /**
     * When true, the back action and the back button both end in closeApp. See the two back paths
     * in setContentViewBinding and onClick.
     */
    private val userRevoked: Boolean by lazy {
        intent.getBooleanExtra("user_revoked", false)
    }
    /**
     * login() writes it to the data store, PurchaseTokenRequest sends it as its first field, and
     * the verification route sends it as loginType. It stays 1 until the Google button sets it to
     * 2.
     */
    private var loginMethod = 1

    /**
     * Inflates with the activity's own layoutInflater rather than the inflater argument, and keeps
     * the binding for every later view access.
     */
    override fun createContentView(inflater: LayoutInflater): View {
        _binding = LoginActivityBinding.inflate(layoutInflater)
        return _binding.root
    }

    /**
     * Order matters here. loadLogo and observeViewModels read _binding, and the Google client,
     * Firebase instance and Facebook callback manager are created before any button listener is
     * attached. As a result, no click can reach login() before they are set.
     */
    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        val binding = _binding
        // Loads the logo before the theme observer has run, while isDarkTheme is still false.
        loadLogo()

        // Extras are read only when the intent carries a bundle. Otherwise all six fields stay
        // null, and later calls fall back to defaults such as ArticleDataModel() or
        // DataCydaLixParams().
        intent.extras?.let { extra ->
            with(IntentExtensions) {
                articleAudio = extra.parcelable("articleAudio")
                articleData = extra.parcelable("detailDataIntent")
                ebookData = extra.parcelable("detailDataIntent")
                paymentDataTracker = extra.parcelable("paymentDataTracker")
                signupDataTracker = extra.parcelable("signupDataTracker")
                signinDataTracker = extra.parcelable("signinDataTracker")
            }
        }

        // Registers every LiveData observer against this activity's lifecycle. Each one is
        // delivered on the main thread while the activity is at least started.
        observeViewModels()
        handleUserRevoked(userRevoked, binding.root, type, refreshToken, mainTab)
        showAppVersion(_binding.versionText)

        // The system back action first navigates back with the entry flags and then, for a revoked
        // user, also closes the app. The on-screen back button does only one of the two.
        BackPressHelper.setBackPressAction({
            ActivityComponent.navigateBack(
                this,
                registerWall,
                purchasedAnon,
                isSubscribedLogin = subscribedLogin,
                type = type
            )
            if (userRevoked) {
                closeApp()
            }
        }, this)

        // The same web client id resource is used for both the ID token and the server auth code
        // request, and email access is requested as well.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestServerAuthCode(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        // login() reads this client with a safe call, so a null client or a null sign-in intent
        // makes the Google branch do nothing.
        googleSignInClient = GoogleSignIn.getClient(this, gso)
        firebaseAuth = FirebaseAuth.getInstance()
        callbackManager = CallbackManager.Factory.create()

        binding.facebookButton.setOnClickListener(this)
        binding.emailButton.setOnClickListener(this)
        binding.googleButton.setOnClickListener(this)
        binding.registerText.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)

        // Logs the launching intent under a fixed tag once setup is complete.
        with(IntentExtensions) { intent.logIntentTag("LoginActivity: IntentInfo") }
    }

    /**
     * Asks for the logo under the auth_page key for the current theme and loads the returned bytes
     * into the icon view. The bundled logo drawable is passed for both fallback arguments.
     */
    private fun loadLogo() {
        logoViewModel.observeLogo("auth_page", isDarkTheme, this) {
            ImageLoader.loadByteArray(
                it,
                _binding.icon,
                R.drawable.ic_kompas_logo_only,
                R.drawable.ic_kompas_logo_only
            )
        }
    }

    /**
     * Passes straight through to authDelegate. Every caller in this activity supplies a
     * getMembership callback that requests signInViewModel.getSubscriptionCheck.
     */
    override fun setSubscriptionState(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        authDelegate.setSubscriptionState(token, isFailed, dataStoreVm, getMembership)
    }

    /**
     * Forwards all ten arguments to authDelegate in the same order. The only call in this activity
     * comes from the membership observer when purchasedAnon is true.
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
    ) {
        authDelegate.doIntentPayment(
            type,
            status,
            startForResult,
            audioData,
            articleData,
            ebookData,
            dataPayment,
            isAuthFlow,
            docRefferer,
            context
        )
    }

    /**
     * Tracks the click, stores loginMethod as the login type, then starts the provider flow named
     * by type. Only google and facebook start a flow; apple and any other value just log.
     */
    private fun login(type: String, context: Context) {
        trackLoginClick(context, type)
        dataStoreViewModel.setLoginType(loginMethod)
        when (type) {
            "google" -> {
                ActivityTracker.track(this)
                // Launches the Google sign-in intent on the launcher returned by signInLauncher.
                googleSignInClient?.signInIntent?.let { googleIntent -> signInLauncher().launch(googleIntent) }
            }

            "facebook" -> {
                val binding = _binding
                // The overlay is shown before the Facebook flow starts and is handed to
                // loginWithFacebook along with the snackbar host. Missing tracker extras are
                // replaced by newly built parameter objects.
                binding.backgroundOverlay.visible()
                ActivityTracker.track(this)
                // Only a successful callback records sign_in_completed, with the method fixed to
                // Facebook.
                loginWithFacebook(
                    binding.backgroundOverlay,
                    binding.snackbarHost,
                    signupDataTracker ?: DataSignupTrackerParams(),
                    signinDataTracker ?: DataSigninTrackerParams(),
                    "sign_in_method"
                ) { isSuccess, _ -> if (isSuccess) trackSignInCompleted("Facebook") }
            }

            "apple" -> Logger.log("Login Apple")

            else -> Logger.log("error login")
        }
    }

    /**
     * Copies the epaper type, publisher and sign-in location from the incoming signin tracker,
     * each null when that tracker is absent, and sets only the method to the given name.
     */
    private fun trackSignInCompleted(signInMethod: String) {
        trackSignInEvent(
            this,
            "sign_in_completed",
            DataSigninTrackerParams(
                signinDataTracker?.epaperType,
                signinDataTracker?.epaperPublisher,
                signInMethod,
                signinDataTracker?.signInLocation
            )
        )
    }


    /**
     * Dispatches by comparing the clicked view with the bound buttons, so any other view is
     * ignored.
     */
    override fun onClick(view: View) {
        val binding = _binding
        when (view) {
            binding.facebookButton -> {
                // this button has no click action here
            }

            // Email login continues on another screen, so the whole entry context is forwarded.
            // That includes the LOGIN_EMAIL_PHONE destination, payment flags, content data,
            // trackers, referrer, purchase source and theme.
            binding.emailButton -> {
                trackLoginClick(this, "email")
                ActivityComponent.navigateToAuth(
                    this,
                    subsStatusBefore,
                    ActivityComponent.Destination.LOGIN_EMAIL_PHONE,
                    paymentSuccess,
                    purchasedAnon,
                    type,
                    bookmarkingId,
                    forAnalytics,
                    articleData,
                    ebookData,
                    articleAudio,
                    paymentDataTracker,
                    signInTrackerParams = signinDataTracker,
                    docReferrer = docReferrer,
                    purchaseSource = dataPilihanku,
                    themeParams = themeValue
                )
            }

            // Sets the string type that login() and tracking read, and the numeric method 2 that
            // login() stores and the purchase request later sends.
            binding.googleButton -> {
                loginType = "google"
                loginMethod = 2
                login(loginType, view.context)
            }

            // Same forwarding as the email case but to SIGN_UP, and it also passes the signup
            // tracker.
            binding.registerText -> {
                ActivityComponent.navigateToAuth(
                    this,
                    subsStatusBefore,
                    ActivityComponent.Destination.SIGN_UP,
                    paymentSuccess,
                    purchasedAnon,
                    type,
                    bookmarkingId,
                    forAnalytics,
                    articleData,
                    ebookData,
                    articleAudio,
                    paymentDataTracker,
                    signUpTrackerParams = signupDataTracker,
                    signInTrackerParams = signinDataTracker,
                    docReferrer = docReferrer,
                    purchaseSource = dataPilihanku,
                    themeParams = themeValue
                )
            }

            // Picks exactly one path: a revoked user closes the app, anyone else navigates back
            // with the entry flags.
            binding.backButton -> {
                if (userRevoked) {
                    closeApp()
                } else {
                    ActivityComponent.navigateBack(
                        this,
                        registerWall,
                        purchasedAnon,
                        isSubscribedLogin = subscribedLogin,
                        type = type
                    )
                }
            }
        }
    }

    /**
     * Runs on every resume, so the screen-view event is tracked each time the user returns to this
     * screen.
     */
    public override fun onResume() {
        super.onResume()

        // isLinkedDevice follows deviceViewModel.linkedDeviceState through an observer, and the
        // reset after the dialog is made on that same view model.
        if (isLinkedDevice) {
            DialogComponent.showDialog(
                this,
                _binding.root,
                DialogComponent.DialogType.LINKED_DEVICE
            )
            deviceViewModel.setLinkedDevice(false)
        }
        // An article without a type adds an empty string, and a missing article does the same.
        trackScreenView(
            this,
            true,
            type,
            bookmarkingId,
            forAnalytics,
            articleData?.articleType.orEmpty()
        )
    }

    /**
     * Returns the Google sign-in launcher that login() uses.
     */
    private fun signInLauncher(): ActivityResultLauncher<Intent> = googleSignInLauncher

    private fun observeViewModels() {
        // Each emission must hold at least three elements, read as product id, purchase token and
        // order id in that order. Fewer elements throw IndexOutOfBoundsException. These values are
        // later sent in PurchaseTokenRequest.
        dataStoreViewModel.getRecommendedBooksFlow().asLiveData().observe(this) { splitResult ->
            productId = splitResult[0]
            purchaseToken = splitResult[1]
            orderId = splitResult[2]
            Logger.log("status_user: $productId \n $purchaseToken \n $orderId \n $email")
        }

        // Caches the stored user id for setAnalyticsUserId in the membership observer.
        dataStoreViewModel.userIdFlow.asLiveData().observe(this) { idPemirsa ->
            userId = idPemirsa
        }

        // On success, the OAuth result's idToken becomes a Google LoginRequest. Failures and
        // network errors only hide loading and report.
        signInViewModel.oauthResult.observe(this) { result ->
            when (result) {
                is ApiResult.ApiLoading -> result.isLoading

                is ApiResult.ApiSuccess -> {
                    showLoading(false, _binding.loadingState.root)
                    // The first two fields are left empty and a null idToken becomes an empty
                    // string. The device uuid, the device id and the fixed kind smartphone
                    // identify the client.
                    val googleRequest = LoginRequest(
                        "",
                        "",
                        result.value.idToken ?: "",
                        deviceUuid,
                        ContextServices.getDeviceId(),
                        "smartphone"
                    )
                    // sign_in_completed for Google is tracked here, before doLogin returns any
                    // result.
                    trackSignInCompleted("Google")
                    signInViewModel.doLogin(googleRequest, "google")
                }

                is ApiResult.ApiFailed -> {
                    showLoading(false, _binding.loadingState.root)
                    // A 401 is only logged. requestFailedCode and 599 show an error state whose
                    // action shows the login box again and hides the overlay. Any other code only
                    // hides loading.
                    when (result.code) {
                        401 -> Logger.log("Unauthorized")
                        requestFailedCode -> showErrorState(
                            result.code,
                            "request-failed",
                            _binding.errorState
                        ) {
                            _binding.loginBox.visible()
                            _binding.backgroundOverlay.gone()
                        }

                        // Hides loading a second time, then shows the maintenance state with the
                        // same restore action.
                        599 -> {
                            showLoading(false, _binding.loadingState.root)
                            showErrorState(
                                result.code,
                                "maintenace",
                                _binding.errorState
                            ) {
                                _binding.loginBox.visible()
                                _binding.backgroundOverlay.gone()
                            }
                        }
                    }
                }

                is ApiResult.ApiNetworkFailed -> {
                    showLoading(false, _binding.loadingState.root)
                    SnackbarHelper.showSnackbar(
                        this,
                        _binding.root,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error", Snackbar.LENGTH_LONG
                    )
                    Logger.log("Network Failed")
                }

                else -> {
                    showLoading(false, _binding.loadingState.root)
                    Logger.log("Unknown error")
                }
            }
        }

        // On success, the login result stores the bearer token, starts the membership check for
        // signed-in users and submits the stored purchase data.
        signInViewModel.loginResult.observe(this) { result ->
            when (result) {
                is ApiResult.ApiLoading -> {
                    // Loading is shown only for this result, not for the OAuth result above.
                    showLoading(true, _binding.loadingState.root)
                }

                is ApiResult.ApiSuccess -> {
                    showLoading(false, _binding.loadingState.root)
                    // loginType still holds the provider chosen before login started, so tracking
                    // reports the path that led here.
                    trackLoginMethod(this, loginType)

                    val entity = result.value
                    // A token abc gives "Bearer abc". A null access token leaves only the prefix
                    // and its trailing space.
                    authToken = "Bearer ${entity.authToken.accessToken ?: ""}"

                    // Facebook logins carry the email inside the token payload
                    if (loginType == "facebook") {
                        // If decoding fails or yields no payload object, email keeps its previous
                        // value.
                        val payload = entity.authToken.accessToken
                            ?.let { token -> token.decodeJwtPayload() }
                            ?.getJSONObject("payload")
                        if (payload != null) {
                            email = payload.getJSONObject("data").getString("email")
                        }
                    }

                    // Anonymous purchasers skip the request here. For them, the getMembership
                    // callback given to setSubscriptionState in the purchase-check observer is the
                    // remaining route to the membership check.
                    if (!purchasedAnon) {
                        signInViewModel.getSubscriptionCheck()
                    }

                    // Uses the product, token and order values last emitted by the data store
                    // flow, together with the current loginMethod. If no emission has arrived yet,
                    // the values are whatever those properties already hold.
                    val subsRequest = PurchaseTokenRequest(
                        loginMethod,
                        orderId,
                        productId,
                        purchaseToken
                    )
                    subscriptionViewModel.createPurchase(subsRequest)
                }

                is ApiResult.ApiFailed -> {
                    showLoading(false, _binding.loadingState.root)
                    // The first callback receives the code, message and parsed response. The
                    // second only shows the timeout snackbar.
                    AuthResponseHandler.handleAuthNetworkResult(
                        result,
                        { code, message, response ->
                            val registrationToken = response.deviceKeyId
                            when (code) {
                                401 -> ToastUtils.show(this, message)
                                // A 412 leads to verification. A device key in the response is
                                // stored first, then the verification screen starts with the email
                                // known so far and an AuthFlowParams carrying the entry context
                                // and loginMethod.
                                412 -> {
                                    if (registrationToken != null) {
                                        dataStoreViewModel.setCurrentDeviceKey(registrationToken)
                                    }
                                    activityResultLauncher.launch(
                                        VerificationIntentFactory.createIntent(
                                            this,
                                            email,
                                            response,
                                            AuthFlowParams(
                                                type,
                                                articleData ?: ArticleDataModel(),
                                                ebookData,
                                                paymentSuccess,
                                                articleAudio,
                                                bookmarkingId,
                                                purchasedAnon,
                                                loginType = loginMethod
                                            )
                                        )
                                    )
                                }

                                // A 500 shows the request-failed state, whose action shows the
                                // login box again and hides the overlay.
                                500 -> {
                                    showErrorState(
                                        result.code,
                                        "request-failed",
                                        _binding.errorState
                                    ) {
                                        _binding.loginBox.visible()
                                        _binding.backgroundOverlay.gone()
                                    }
                                }

                                else -> {
                                    SnackbarHelper.showSnackbar(
                                        this,
                                        _binding.root,
                                        getString(R.string.txt_api_failed_connection_timeout),
                                        "error", Snackbar.LENGTH_LONG
                                    )
                                }
                            }
                        },
                        {
                            SnackbarHelper.showSnackbar(
                                this,
                                _binding.root,
                                getString(R.string.txt_api_failed_connection_timeout),
                                "error", Snackbar.LENGTH_LONG
                            )
                        },
                        "LoginActivity"
                    )
                }

                is ApiResult.ApiNetworkFailed -> {
                    showLoading(false, _binding.loadingState.root)
                    SnackbarHelper.showSnackbar(
                        this,
                        _binding.snackbarHost,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error", Snackbar.LENGTH_LONG
                    )
                    Logger.log("Network Failed")
                }

                else -> {
                    showLoading(false, _binding.loadingState.root)
                    Logger.log("Unknown error")
                }
            }
        }

        // Success sets subscription state with isFailed false. An HTTP failure and a network
        // failure set it with isFailed true. Every such call passes the current authToken and a
        // callback that requests the membership check.
        subscriptionViewModel.paymentCheckedData.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    setSubscriptionState(authToken, false, dataStoreViewModel) {
                        signInViewModel.getSubscriptionCheck()
                    }
                }

                is ApiResult.ApiFailed -> {
                    showLoading(false, _binding.loadingState.root)
                    val cause = result.throwable
                    // A failure whose cause is not an HttpException only hides loading. An HTTP
                    // failure shows the snackbar and marks the state failed whatever its code, and
                    // codes other than 400 and 500 also log the message.
                    if (cause is HttpException) {
                        SnackbarHelper.showSnackbar(
                            this,
                            _binding.snackbarHost,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error", Snackbar.LENGTH_LONG
                        )
                        when (cause.code()) {
                            400, 500 -> {
                                setSubscriptionState(authToken, true, dataStoreViewModel) {
                                    signInViewModel.getSubscriptionCheck()
                                }
                            }

                            else -> {
                                val errorStr = result.message ?: "Unknown Error"
                                Logger.log(errorStr)
                                setSubscriptionState(authToken, true, dataStoreViewModel) {
                                    signInViewModel.getSubscriptionCheck()
                                }
                            }
                        }
                    }
                }

                is ApiResult.ApiNetworkFailed -> {
                    // A network failure also marks the subscription state failed, with the
                    // snackbar shown after that call.
                    showLoading(false, _binding.loadingState.root)
                    setSubscriptionState(authToken, true, dataStoreViewModel) {
                        signInViewModel.getSubscriptionCheck()
                    }
                    SnackbarHelper.showSnackbar(
                        this,
                        _binding.snackbarHost,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error", Snackbar.LENGTH_LONG
                    )
                    Logger.log("Unknown Error")
                }

                else -> Logger.log("Unknown Error")
            }
        }

        // Nothing happens when guid is null. Otherwise the analytics user, user id and membership
        // are recorded, then signed-in users go to the paywall logic and anonymous purchasers to
        // the payment intent.
        signInViewModel.subscriptionCheck.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    val entity = result.value
                    val memberId = entity.guid

                    if (memberId != null) {
                        setAnalyticsUser(this, memberId, AccountMapper.mapMembership(entity))
                        setAnalyticsUserId(this, userId)
                        trackMembership(this, memberId, AccountMapper.mapMembership(entity), splitVersion)
                        if (!purchasedAnon) {
                            showLoading(false, _binding.loadingState.root)
                            doPaywallLogic(
                                entity.membershipTitle,
                                type,
                                this,
                                this,
                                authToken,
                                memberId,
                                bookmarkingId,
                                articleAudio,
                                articleData?.slugAudio.orEmpty(),
                                dataPilihanku,
                                themeValue = themeValue
                            )
                        } else {
                            // Missing article and payment tracker extras are replaced by newly
                            // built default objects, and a missing referrer by an empty string.
                            doIntentPayment(
                                type,
                                subsStatusBefore,
                                activityResultLauncher,
                                articleAudio,
                                articleData ?: ArticleDataModel(),
                                ebookData,
                                paymentDataTracker ?: DataCydaLixParams(),
                                true,
                                docReferrer.orEmpty(),
                                this
                            )
                        }
                    }
                }

                is ApiResult.ApiFailed -> {
                    // A failed membership check is requested again at once.
                    signInViewModel.getSubscriptionCheck()
                }

                is ApiResult.ApiNetworkFailed -> {
                    Logger.log("Network Failed")
                    SnackbarHelper.showSnackbar(
                        this,
                        _binding.snackbarHost,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error", Snackbar.LENGTH_LONG
                    )
                }

                else -> Logger.log("get membership status: $result.message")
            }
        }

        // isAccountActive and isLinkedDevice copy the latest value of their view models, and
        // onResume reads isLinkedDevice.
        accountViewModel.accountState.observe(this) {
            isAccountActive = it
        }

        deviceViewModel.linkedDeviceState.observe(this) {
            isLinkedDevice = it
        }

        // Success navigates back using type. Both failure kinds show the timeout snackbar.
        signInViewModel.refreshTokenResult.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    with(LoginNavigator) { navigateBack(type) }
                }

                is ApiResult.ApiFailed -> {
                    Logger.log("get membership status: $result.message")
                    SnackbarHelper.showSnackbar(
                        this,
                        _binding.snackbarHost,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error", Snackbar.LENGTH_LONG
                    )
                }

                is ApiResult.ApiNetworkFailed -> {
                    SnackbarHelper.showSnackbar(
                        this,
                        _binding.snackbarHost,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error", Snackbar.LENGTH_LONG
                    )
                }

                else -> Logger.log("Error Unknown")
            }
        }

        // A theme change recomputes isDarkTheme and reloads the logo for it. A null theme value
        // throws NullPointerException because of the non-null assertion.
        dataStoreViewModel.themeMode().observe(this) {
            isDarkTheme = ThemeResolver.isDarkMode(resources, it!!)
            loadLogo()
        }
    }

}
