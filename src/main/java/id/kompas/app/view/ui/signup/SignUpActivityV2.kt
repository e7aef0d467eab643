/*
 * Runs the sign-up screen, which offers Google, Facebook or email/phone sign-up and a link to log
 * in. onCreate reads the navigation extras and wires the view models and the Google and Firebase
 * clients. It then attaches observers that chain the network steps: an OAuth result on
 * oauthLiveData becomes a LoginRequest, and the login result stores a bearer token. After that,
 * the flow either fetches user info or, for an anonymous purchaser, creates the purchase and
 * fetches membership first. User info success then runs the paywall logic or the post-purchase
 * navigation. Button taps go through showSnackbarFor with an action object, and analytics and
 * navigation calls are forwarded to AnalyticsHelper and SignUpDelegate.
 */
package id.kompas.app.view.ui.signup

import analytics.AnalyticsHelper
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.storage.entity.ArticleAudio
import base.AuthDestination
import app.di.injection.ActivityComponent as BaseActivity
import base.handleSignUpBack
import paywall.doPaywallLogic
import base.openAuthPage
import app.ui.binding.SignUpV2Binding
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import detail.DetailData
import detail.DetailDataInfo
import common.DeviceInfo
import errorhandling.AuthErrorHandler
import format.StringUtil
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.viewmodel.auth.SignUpViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.viewmodel.paywall.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import jwt.JwtUtil
import tracking.ActivityTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger
import app.account2.AccountMapper.toTrackingProfile
import membership.AnalyticsEventSink
import loginflow.SignUpDelegate
import analytics4.UserPropertiesTrackerParams as LoginData
import app.routing.BackPressHelper
import org.json.JSONObject
import loginmodel.LoginExtras as OtpData
import payment.PaymentDataTracker
import app.subscription.model.SubscriptionCheckEntities
import app.model.OAuthEntities
import app.model.LoginEntities
import retrofit2.HttpException
import state.UiState
import app.result.ApiResult
import androidx.activity.viewModels
import id.kompas.app.viewmodel.auth.SignInViewModel
import tracker.params.DataSigninTrackerParams as SignInDataTracker
import tracker.SignUpDataTracker
import app.paywall2.SnackbarHelper as SnackbarUtil
import app.paywall2.ToastUtils
import app.paywall2.gone
import app.paywall2.visible
import verification.OtpIntentFactory
import id.kompas.app.refactor.presentation.view.auth.signup.SignUpV2Base

/**
 * Implements AnalyticsEventSink by forwarding each event to analyticsHelper, and keeps the sign-in
 * state (name, email, token, login type) in the SignUpV2Base accessors.
 */
class SignUpActivityV2 : SignUpV2Base(), AnalyticsEventSink {

    /**
     * Set in onCreate before any observer or listener is attached; the nested action classes reach
     * it through their activity reference.
     */
    private lateinit var binding: SignUpV2Binding

    /**
     * These six payloads stay null when the intent has no extras or a key is absent. Later code
     * falls back to defaults such as DetailData() or PaymentDataTracker().
     */
    private var articleAudio: ArticleAudio? = null
    private var detailData: DetailData? = null
    private var paymentDataTracker: PaymentDataTracker?=null
    private var signupTracker: SignUpDataTracker?=null
    private var signinTracker: SignInDataTracker?=null
    private var detailDataInfo: DetailDataInfo?=null

    /**
     * Each lazy extra is read from the intent on first access, not in onCreate, and keeps that
     * value for the life of the activity.
     */
    private val startSignUp: String? by lazy { intent.getStringExtra("isBookmarkingId") }
    private val analyticsSource: String? by lazy { intent.getStringExtra("for_analytics") }
    private val docReferrer: String? by lazy { intent.getStringExtra("doc_referrer") }
    private val pilihanKu: String? by lazy { intent.getStringExtra("data-pilihanku") }
    /**
     * Defaults to 1 when the intent has no theme_value extra; it is forwarded to the paywall and
     * auth pages.
     */
    private val paywallThemeValue: Int by lazy { intent.getIntExtra("theme_value", 1) }

    /**
     * Kotlin's toString on a null String? yields the text "null", so a missing extra gives the
     * string "null" rather than a Kotlin null.
     */
    private val type: String by lazy {
        intent.getStringExtra("type").toString()
    }

    private val isRegisterWall: Boolean by lazy {
        intent.getBooleanExtra("registerWall", false)
    }

    /**
     * Defaults to 0 when absent; passed to the auth pages and to navigateAfterPurchase as the
     * subscription status before purchase.
     */
    private val prevSubsStatus: Int by lazy {
        intent.getIntExtra("subsStatusBefore", 0)
    }

    private val fromDetailFloating: Boolean by lazy {
        intent.getBooleanExtra("dataFloatingDetail", false)
    }

    private val paymentSuccess: String? by lazy {
        intent.getStringExtra("paymentSuccess")
    }

    private val fromPurchaseAnon: Boolean by lazy {
        intent.getBooleanExtra("purchased_anon", false)
    }

    private val subsFromLogin: Boolean by lazy {
        intent.getBooleanExtra("subscribed_login", false)
    }

    private val isOtpExpired: Boolean by lazy {
        intent.getBooleanExtra("expired_otp", false)
    }

    /**
     * GoogleSignUpAction and FacebookSignUpAction set this before startSignUpOf reads it. It is
     * then sent to the data store, to PurchaseTokenRequest and to the OTP extras as loginSource.
     */
    private var loginTypeVal = 1 // 2 for Google, 4 for Facebook

    /**
     * Owns post-purchase navigation and the membership fetch; navigateAfterPurchase and
     * fetchMembership only forward to it.
     */
    private val delegate : SignUpDelegate = SignUpDelegate()
    /**
     * Obtained through the viewModels() delegate, unlike the view models set through base-class
     * setters in initViewModels.
     */
    private val signInViewModel: SignInViewModel by viewModels()
    private val analyticsHelper: AnalyticsHelper = AnalyticsHelper()

    /**
     * The order matters: binding must exist before observers touch views, and the extras must be
     * parsed before sign_up_started is built from signupTracker.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SignUpV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the intent has no extras bundle at all, every payload field keeps its null default.
        intent.extras?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                articleAudio = bundle.getParcelable("articleAudio", ArticleAudio::class.java)
            } else {
                articleAudio = bundle.getParcelable("articleAudio") as? ArticleAudio
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                detailData = bundle.getParcelable("detailDataIntent", DetailData::class.java)
            } else {
                detailData = bundle.getParcelable("detailDataIntent") as? DetailData
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                detailDataInfo = bundle.getParcelable("detailDataIntent", DetailDataInfo::class.java)
            } else {
                detailDataInfo = bundle.getParcelable("detailDataIntent") as? DetailDataInfo
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                paymentDataTracker = bundle.getParcelable("paymentDataTracker", PaymentDataTracker::class.java)
            } else {
                paymentDataTracker = bundle.getParcelable("paymentDataTracker") as? PaymentDataTracker
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                signupTracker = bundle.getParcelable("signupDataTracker", SignUpDataTracker::class.java)
            } else {
                signupTracker = bundle.getParcelable("signupDataTracker") as? SignUpDataTracker
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                signinTracker = bundle.getParcelable("signinDataTracker", SignInDataTracker::class.java)
            } else {
                signinTracker = bundle.getParcelable("signinDataTracker") as? SignInDataTracker
            }
        }

        // initViewModels must run first because observeData reads each view model through the base
        // getters.
        initViewModels()
        observeData()

        // With no signupTracker extra, the event is sent with an empty eventLabel and every other
        // field null.
        sendSignUpEvent(
            this, "sign_up_started", SignUpDataTracker(
                eventCategory = signupTracker?.eventCategory,
                eventLabel = signupTracker?.eventLabel ?: "",
                eventAction = signupTracker?.eventAction,
                pageType = signupTracker?.pageType,
                pageTitle = signupTracker?.pageTitle,
                articleId = signupTracker?.articleId,
                contentType = signupTracker?.contentType,
                userType = signupTracker?.userType,
                subscriptionStatus = signupTracker?.subscriptionStatus,
                memberType = signupTracker?.memberType,
                interactionType = signupTracker?.interactionType,
                source = signupTracker?.source,
                medium = signupTracker?.medium,
                campaign = signupTracker?.campaign
            )
        )

        // Back presses go through handleSignUpBack with the entry flags, so the back target
        // depends on how the screen was opened.
        BackPressHelper.setBackPressAction({
            handleSignUpBack(
                isRegisterWall,
                fromPurchaseAnon,
                fromDetailFloating,
                subsFromLogin = subsFromLogin,
                type = type
            )
        }, this)

        // The expired_otp extra shows the expired-OTP banner once, on creation.
        if (isOtpExpired) {
            showStatusBanner(binding.root, BaseActivity.StatusType.EXPIRED_OTP)
        }

        // The same web client id is used for both the ID token and the server auth code. The ID
        // token later reaches LoginRequest through the OAuth exchange.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestServerAuthCode(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        // The client is stored in the base so startSignUpOf can build the Google sign-in intent
        // from it later.
        val mClient = GoogleSignIn.getClient(this, gso)
        setGoogleClient(mClient)

        val firebaseAuth  = FirebaseAuth.getInstance()
        setFirebaseAuth(firebaseAuth)
        // A fresh Facebook CallbackManager is handed to the base through setTrackerFlag.
        setTrackerFlag(CallbackManager.Factory.create())

        // The terms text is an HTML string resource. LinkMovementMethod makes its links tappable;
        // without it the links would render but not respond.
        binding.tvSyaratKetentuan.text = StringUtil.fromHtml(getString(R.string.tv_syarat_ketentuan))
        binding.tvSyaratKetentuan.movementMethod = LinkMovementMethod.getInstance()

        // Listeners are attached last, so no tap can reach an action before the clients and view
        // models are in place.
        binding.onSignUpEventListener()
    }

    /**
     * The linked-device check and the page view run on every resume, so coming back from another
     * screen sends another page view.
     */
    override fun onResume() {
        super.onResume()
        if (isLinkedDevice()) {
            showStatusBanner(binding.root, BaseActivity.StatusType.LINKED_DEVICE)
            getUserInteractionViewModel().setAutoplayEnabled(false)
        }

        // A missing detailData sends an empty article id.
        sendPageView(this, false, type, startSignUp, analyticsSource, detailData?.id ?: "")
    }

    /**
     * ViewModelProvider(this) scopes each view model to this activity, so they survive
     * configuration changes and are shared with anything else using the same owner.
     */
    private fun initViewModels() {
        setPaywallViewModel(ViewModelProvider(this)[PaywallViewModel::class.java])
        setSignUpViewModel(ViewModelProvider(this)[SignUpViewModel::class.java])
        setDataStoreViewModel(ViewModelProvider(this)[DataStoreViewModel::class.java])
        setExceptionViewModel(ViewModelProvider(this)[ExceptionViewModel::class.java])
        setUserInteractionViewModel(ViewModelProvider(this)[UserInteractionViewModel::class.java])
    }

    private fun observeData() {
        // Collection runs on the IO dispatcher inside lifecycleScope and is cancelled when the
        // activity is destroyed. Each emission overwrites name, email and token through
        // StatusCollector.
        this.lifecycleScope.launch(Dispatchers.IO) {
            getDataStoreViewModel().getRecommendedBooksFlow().collect(StatusCollector(this@SignUpActivityV2))
        }

        getUserInteractionViewModel().getOfflineModeData().observe(this@SignUpActivityV2) {
            setOfflineMode(it)
        }

        // Receives the Google OAuth exchange result. Only the Success branch continues the chain,
        // by calling signInViewModel.login.
        signInViewModel.oauthLiveData.observe(this) { apiResponse ->
            when (apiResponse) {
                is UiState.Loading -> {
                    showLoading(true, binding.clLoading.root)
                }
                is UiState.Success -> {
                    showLoading(false, binding.bgOverlay)

                    // A Success here is assumed to carry an OAuthEntities. A missing ID token
                    // is sent as "" instead of aborting.
                    val idToken = (apiResponse.data as OAuthEntities).idToken
                    // The first two arguments are sent empty and the device type is fixed to
                    // "smartphone".
                    val req = LoginRequest("", "", idToken ?: "", getPushToken(), DeviceInfo.getDeviceId(), "smartphone")

                    val completedTracker = SignUpDataTracker(
                        eventCategory = signupTracker?.eventCategory,
                        eventLabel = StringUtil.toEventLabel("google"),
                        eventAction = signupTracker?.eventAction,
                        pageType = signupTracker?.pageType,
                        pageTitle = signupTracker?.pageTitle,
                        articleId = signupTracker?.articleId,
                        contentType = signupTracker?.contentType,
                        userType = signupTracker?.userType,
                        subscriptionStatus = signupTracker?.subscriptionStatus,
                        memberType = signupTracker?.memberType,
                        interactionType = signupTracker?.interactionType,
                        source = signupTracker?.source,
                        medium = signupTracker?.medium,
                        campaign = signupTracker?.campaign
                    )
                    // sign_up_completed is sent as soon as the OAuth step succeeds, before the
                    // login request has returned.
                    sendSignUpEvent(this, "sign_up_completed", completedTracker)

                    // The result of this call arrives on loginLiveData, handled by the next
                    // observer.
                    signInViewModel.login(req, "google")
                }
                is UiState.HttpError -> {
                    showLoading(false, binding.clLoading.root)

                    // 401 is only logged; the code that counts as a server error comes from the
                    // base class. For example, a 404 matches no branch here, so the loading view
                    // is hidden and nothing else is shown.
                    if (apiResponse.code == 401) {
                        Logger.debug("Unauthorized")
                    } else if (apiResponse.code == getServerErrorCode()) {
                        showErrorState(apiResponse.code, "request-failed", binding.fragmentErrorState, FormResetAction(binding))
                    } else if (apiResponse.code == 599) {
                        showErrorState(apiResponse.code, "maintenace", binding.fragmentErrorState, FormResetAltAction(binding))
                    }
                }
                is UiState.IoError -> {
                    // Connection failures show an error snackbar for 5000 ms.
                    showLoading(false, binding.bgOverlay)
                    SnackbarUtil.show(this, binding.root, getString(R.string.txt_api_failed_connection_timeout), "error", 5000)
                    Logger.debug("Network Failed")
                }
                else -> {
                    showLoading(false, binding.bgOverlay)
                    Logger.debug("Unknown error")
                }
            }
        }

        // Handles the login result for both the Google path and the Facebook path.
        signInViewModel.loginLiveData.observe(this) { loginResponse ->
            when (loginResponse) {
                is UiState.Loading -> {
                    showLoading(true, binding.clLoading.root)
                }
                is UiState.Success -> {
                    // The Success payload is assumed to be a LoginEntities.
                    val response = loginResponse.data as LoginEntities
                    showStatusBanner(binding.root, BaseActivity.StatusType.SUCCESS_REGISTERED)
                    // An empty login type is reported as "email".
                    sendRegisteredEvent(this, type, getLoginType().ifEmpty { "email" }, startSignUp, analyticsSource, detailData?.id ?: "")
                    val accessToken = response.authToken.accessToken
                    // The token is stored with a "Bearer " prefix; a null access token leaves just
                    // "Bearer ".
                    setAuthToken("Bearer " + (accessToken ?: ""))
                    // A normal sign-up goes straight to fetchUserInfo. The anonymous-purchase path
                    // first records the purchase and reaches user info through the membership
                    // fetch.
                    if (!fromPurchaseAnon) {
                        getSignUpViewModel().fetchUserInfo()
                    } else {
                        // For Facebook, the email is read from the decoded access token at
                        // payload.data.email and stored as the sign-up email. A null or
                        // undecodable token keeps the current sign-up email; missing data or email
                        // keys make org.json throw.
                        if (getLoginType() == "facebook") {
                            var payload: JSONObject? = null
                            val jwt = response.authToken.accessToken
                            if (jwt != null) {
                                val decoded = JwtUtil.decode(jwt)
                                if (decoded != null) {
                                    payload = decoded.getJSONObject("payload")
                                }
                            }
                            if (payload != null) {
                                setSignUpEmail(payload.getJSONObject("data").getString("email"))
                            }
                        }
                        // Name, email and token here are the values StatusCollector stored from
                        // the stored purchase data.
                        getPaywallViewModel().createPurchase(
                            getAccessToken(),
                            PurchaseTokenRequest(loginTypeVal, getToken(), getName(), getEmail())
                        )
                    }
                }
                is UiState.HttpError -> {
                    showLoading(false, binding.clLoading.root)
                    AuthErrorHandler.handle(
                        loginResponse,
                        AuthFailureHandler(this, loginResponse),
                        ConnectionTimeoutAction(this),
                        "SignUpActivity"
                    )
                }
                is UiState.IoError -> {
                    showLoading(false, binding.clLoading.root)
                    ToastUtils.show(this, getString(R.string.txt_api_failed_connection_timeout))
                    Logger.debug("Network Failed")
                }
                else -> {
                    showLoading(false, binding.clLoading.root)
                    Logger.debug("Unknown error")
                }
            }
        }

        // Success and every failure branch call fetchMembership, except a non-HTTP ApiFailed,
        // which only hides loading. hasError is false only on success.
        getPaywallViewModel().createPurchaseResult.observe(this) { state ->
            when (state) {
                is ApiResult.ApiSuccess<*> -> {
                    fetchMembership(getAccessToken(), false, getDataStoreViewModel(), RetryActionA(this))
                }
                is ApiResult.ApiFailed -> {
                    showLoading(false, binding.clLoading.root)
                    val throwable = state.throwable
                    // Only HTTP failures show the snackbar; 400 and 500 take RetryActionB, while
                    // any other code is logged and takes RetryActionC.
                    if (throwable is HttpException) {
                        SnackbarUtil.show(this, binding.snackbarContent, getString(R.string.txt_api_failed_connection_timeout), "error", 5000)
                        val code = throwable.code()
                        if (code != 400 && code != 500) {
                            Logger.debug(state.message ?: "Unknown Error")
                            fetchMembership(getAccessToken(), true, getDataStoreViewModel(), RetryActionC(this))
                        } else {
                            fetchMembership(getAccessToken(), true, getDataStoreViewModel(), RetryActionB(this))
                        }
                    }
                }
                is ApiResult.ApiNetworkFailed -> {
                    showLoading(false, binding.clLoading.root)
                    fetchMembership(getAccessToken(), true, getDataStoreViewModel(), RetryActionD(this))
                    SnackbarUtil.show(this, binding.snackbarContent, getString(R.string.txt_api_failed_connection_timeout), "error", 5000)
                    Logger.debug("Unknown Error")
                }
                else -> {
                    Logger.debug("Unknown Error")
                }
            }
        }

        // The final step of both flows: it reports the user guid and the login event, then hands
        // off either to the paywall logic or to the post-purchase navigation.
        getSignUpViewModel().getUserInfoState().observe(this) { state ->
            when (state) {
                is UiState.Success -> {
                    // The Success payload is assumed to be a SubscriptionCheckEntities. A null guid is sent and
                    // tracked as "".
                    Logger.debug("Masuk success siniii")
                    val profile = state.data as SubscriptionCheckEntities
                    sendUserGuid(this, profile.guid ?: "")
                    if (!fromPurchaseAnon) {
                        showLoading(false, binding.clLoading.root)
                        sendLoginEvent(this, profile.guid ?: "", profile.toTrackingProfile(), null)
                        // doPaywallLogic receives the stored name, access token and guid together
                        // with the article context from the extras; a missing detailData sends an
                        // empty URL.
                        doPaywallLogic(
                            getName(),
                            type,
                            this,
                            this,
                            getAccessToken(),
                            profile.guid ?: "",
                            startSignUp,
                            articleAudio,
                            detailData?.url ?: "",
                            pilihanKu,
                            themeValue = paywallThemeValue
                        )
                    } else {
                        Logger.debug("Masuk success siniii 2")
                        sendLoginEvent(this, profile.guid ?: "", profile.toTrackingProfile(), null)
                        showLoading(false, binding.clLoading.root)
                        // Missing detailData and paymentDataTracker are replaced with empty
                        // instances, and the purchased flag is passed as true.
                        navigateAfterPurchase(
                            type,
                            prevSubsStatus,
                            getStartForResult(),
                            articleAudio,
                            detailData ?: DetailData(),
                            detailDataInfo,
                            paymentDataTracker ?: PaymentDataTracker(),
                            true,
                            docReferrer ?: "",
                            this
                        )
                    }
                }
                is UiState.HttpError -> {
                    // An HTTP error immediately requests user info again, and the new result comes
                    // back through this same observer.
                    getSignUpViewModel().fetchUserInfo()
                }
                is UiState.IoError -> {
                    // A connection failure only shows the snackbar here.
                    SnackbarUtil.show(this, binding.snackbarContent, getString(R.string.txt_api_failed_connection_timeout), "error", 5000)
                }
                else -> {
                    showLoading(false, binding.clLoading.root)
                    Logger.debug("Error Unknown")
                }
            }
        }

        // The connection state from the exception view model is stored in the base through
        // setConnected.
        getExceptionViewModel().getErrorState().observe(this) { isConnected ->
            setConnected(isConnected)
        }

        // Each autoplayEnabled value is passed to setLinkedDevice. onResume sets autoplay to false
        // when isLinkedDevice is true.
        getUserInteractionViewModel().autoplayEnabled.observe(this) { value ->
            setLinkedDevice(value)
        }
    }

    /**
     * Called only by the Google and Facebook actions, after they set the login type and
     * loginTypeVal.
     */
    private fun startSignUpOf(signUpType: String) {
        sendSignUpMethodEvent(this, signUpType, type, startSignUp, analyticsSource, detailData?.id ?: "")

        val submittedTracker = SignUpDataTracker(
            eventCategory = signupTracker?.eventCategory,
            eventLabel = StringUtil.toEventLabel(signUpType),
            eventAction = signupTracker?.eventAction,
            pageType = signupTracker?.pageType,
            pageTitle = signupTracker?.pageTitle,
            articleId = signupTracker?.articleId,
            contentType = signupTracker?.contentType,
            userType = signupTracker?.userType,
            subscriptionStatus = signupTracker?.subscriptionStatus,
            memberType = signupTracker?.memberType,
            interactionType = signupTracker?.interactionType,
            source = signupTracker?.source,
            medium = signupTracker?.medium,
            campaign = signupTracker?.campaign
        )
        // account_data_submitted carries the chosen method as its label; the other fields come
        // from the signupTracker extra.
        sendSignUpEvent(this, "account_data_submitted", submittedTracker)
        // Persists the numeric login type, so the caller must set loginTypeVal before this call.
        getDataStoreViewModel().setLoginType(loginTypeVal)

        if (signUpType == "google") {
            val signInIntent = getGoogleClient().signInIntent
            ActivityTracker.hideKeyboard(this)
            // The keyboard is hidden before launching, and the sign-in result is delivered to the
            // launcher returned by getGoogleSignInLauncher.
            getGoogleSignInLauncher().launch(signInIntent)
        } else if (signUpType == "facebook") {
            // The overlay is shown before the Facebook flow starts and is passed along with the
            // snackbar view, so the flow can work with both.
            binding.bgOverlay.visible()
            ActivityTracker.hideKeyboard(this)
            loginWithFacebook(
                binding.bgOverlay,
                binding.snackbarContent,
                signupTracker ?: SignUpDataTracker(),
                signinTracker ?: SignInDataTracker(),
                "sign_up_method"
            )
        } else {
            // Any type other than google or facebook is only logged.
            Logger.debug("error login")
        }
    }

    /**
     * Shown as the error state's action: it brings back the form box and hides the overlay. The
     * alternative and nested variants below do the same.
     */
    private class FormResetAction(private val binding: SignUpV2Binding) : () -> Unit {
        override fun invoke() {
            binding.boxDaftar.visible()
            binding.bgOverlay.gone()
        }
    }

    private class FormResetAltAction(private val binding: SignUpV2Binding) : () -> Unit {
        override fun invoke() {
            binding.boxDaftar.visible()
            binding.bgOverlay.gone()
        }
    }

    private class NestedFormResetAction(private val binding: SignUpV2Binding) : () -> Unit {
        override fun invoke() {
            binding.boxDaftar.visible()
            binding.bgOverlay.gone()
        }
    }

    /**
     * Maps a failed login's code to UI: a snackbar for 401 and unknown codes, the OTP screen for
     * 412, and the error state for 500.
     */
    private class AuthFailureHandler(
        private val activity: SignUpActivityV2,
        private val state: UiState<*>
    ) : (Int, String, AuthResult) -> Unit {
        override fun invoke(code: Int, message: String, data: AuthResult) {
            val userId = data.userGuid

            when (code) {
                401 -> {
                    SnackbarUtil.show(activity, activity.binding.snackbarContent, message, "error", 5000)
                }

                // For 412, a returned user guid is saved first; then the OTP screen is launched
                // with the sign-up email, the auth result and the screen's context, so the flow
                // can continue after verification.
                412 -> {
                    if (userId != null) {
                        activity.getDataStoreViewModel().saveUserId(userId)
                    }

                    val otpLauncher = activity.getStartForResult()

                    val otpParams = OtpData(
                        activity.type,
                        activity.detailData,
                        activity.detailDataInfo,
                        activity.paymentSuccess,
                        activity.articleAudio,
                        activity.startSignUp,
                        activity.fromPurchaseAnon,
                        loginSource = activity.loginTypeVal
                    )

                    otpLauncher.launch(OtpIntentFactory.create(activity, activity.getSignUpEmail(), data, otpParams))
                }

                500 -> {
                    // The cast is valid only because this handler is built in the UiState.HttpError
                    // branch of the login observer.
                    activity.showErrorState(
                        (state as UiState.HttpError).code,
                        "request-failed",
                        activity.binding.fragmentErrorState,
                        NestedFormResetAction(activity.binding)
                    )
                }

                else -> {
                    SnackbarUtil.show(
                        activity,
                        activity.binding.snackbarContent,
                        activity.getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
            }
        }
    }

    /**
     * Passed to AuthErrorHandler as the connection-timeout action.
     */
    private class ConnectionTimeoutAction(private val activity: SignUpActivityV2) : () -> Unit {
        override fun invoke() {
            val message = activity.getString(R.string.txt_api_failed_connection_timeout)
            SnackbarUtil.show(activity, activity.binding.snackbarContent, message, "error", 5000)
        }
    }

    /**
     * Given to fetchMembership as its retry callback. The four Retry classes share one body and
     * differ only in which purchase-result branch passes them.
     */
    private class RetryActionA(private val activity: SignUpActivityV2) : (String) -> Unit {
        override fun invoke(op: String) {
            // op parameter is not used here, thus we're not forwarding it.
            activity.getSignUpViewModel().fetchUserInfo()
        }
    }

    private class RetryActionB(private val activity: SignUpActivityV2) : (String) -> Unit {
        override fun invoke(op: String) {
            // op parameter is not used here, thus we're not forwarding it.
            activity.getSignUpViewModel().fetchUserInfo()
        }
    }

    private class RetryActionC(private val activity: SignUpActivityV2) : (String) -> Unit {
        override fun invoke(op: String) {
            // op parameter is not used here, thus we're not forwarding it.
            activity.getSignUpViewModel().fetchUserInfo()
        }
    }

    private class RetryActionD(private val activity: SignUpActivityV2) : (String) -> Unit {
        override fun invoke(op: String) {
            // op parameter is not used here, thus we're not forwarding it.
            activity.getSignUpViewModel().fetchUserInfo()
        }
    }

    /**
     * Opens the email/phone sign-up page and forwards all entry context, including signupTracker,
     * so that page can finish the same flow.
     */
    private class SignUpEmailPhoneAction(private val activity: SignUpActivityV2) : () -> Unit {
        override fun invoke() {
            activity.openAuthPage(
                activity.prevSubsStatus,
                AuthDestination.SIGNUP_EMAIL_PHONE,
                activity.paymentSuccess,
                activity.fromPurchaseAnon,
                activity.type,
                activity.startSignUp,
                activity.analyticsSource,
                activity.detailData,
                activity.detailDataInfo,
                activity.articleAudio,
                activity.paymentDataTracker,
                activity.signupTracker,
                docReferrer = activity.docReferrer,
                pilihanKu = activity.pilihanKu,
                themeValue = activity.paywallThemeValue
            )
        }
    }

    /**
     * The string login type and loginTypeVal are set before startSignUpOf, which reads both.
     */
    private class GoogleSignUpAction(private val activity: SignUpActivityV2) : () -> Unit {
        override fun invoke() {
            activity.setLoginType("google")
            activity.loginTypeVal = 2
            activity.startSignUpOf("google")
        }
    }

    private class FacebookSignUpAction(private val activity: SignUpActivityV2) : () -> Unit {
        override fun invoke() {
            activity.setLoginType("facebook")
            activity.loginTypeVal = 4
            activity.startSignUpOf("facebook")
        }
    }

    /**
     * Opens the log-in page with the same context, but passes signinTracker instead of
     * signupTracker.
     */
    private class LogInAction(private val activity: SignUpActivityV2) : () -> Unit {
        override fun invoke() {
            activity.openAuthPage(
                activity.prevSubsStatus,
                AuthDestination.LOG_IN,
                activity.paymentSuccess,
                activity.fromPurchaseAnon,
                activity.type,
                activity.startSignUp,
                activity.analyticsSource,
                activity.detailData,
                activity.detailDataInfo,
                activity.articleAudio,
                activity.paymentDataTracker,
                signInTracker = activity.signinTracker,
                docReferrer = activity.docReferrer,
                pilihanKu = activity.pilihanKu,
                themeValue = activity.paywallThemeValue
            )
        }
    }

    /**
     * Expects at least three strings in the order name, email, token; a shorter list throws
     * IndexOutOfBoundsException. It runs on the IO dispatcher chosen in observeData.
     */
    private class StatusCollector(private val activity: SignUpActivityV2) : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            activity.setName(value[0])
            activity.setEmail(value[1])
            activity.setToken(value[2])
            Logger.debug("status_user: ${activity.getName()} \n ${activity.getEmail()} \n ${activity.getToken()} \n ${activity.getSignUpEmail()}")
        }
    }

    /**
     * Unlike Google and Facebook, the sign-up method event for email is sent at tap time, before
     * the snackbar action runs.
     */
    private fun onEmailSignUpClick(view: View) {
        sendSignUpMethodEvent(this, "email", type, startSignUp, analyticsSource, detailData?.id ?: "")

        with(binding.snackbarContent) {
            showSnackbarFor(
                getSnackbarDuration(),
                SignUpEmailPhoneAction(this@SignUpActivityV2)
            )
        }
    }

    private fun onGoogleSignUpClick(view: View) = with(binding.snackbarContent) {
        showSnackbarFor(
            getSnackbarDuration(),
            GoogleSignUpAction(this@SignUpActivityV2)
        )
    }

    private fun onFacebookSignUpClick(view: View) = with(binding.snackbarContent) {
        showSnackbarFor(
            getSnackbarDuration(),
            FacebookSignUpAction(this@SignUpActivityV2)
        )
    }

    private fun onLogInClick(view: View) = with(binding.snackbarContent) {
        showSnackbarFor(
            getSnackbarDuration(),
            LogInAction(this@SignUpActivityV2)
        )
    }

    /**
     * ivBack calls finish directly and does not run the action registered with BackPressHelper.
     */
    private fun SignUpV2Binding.onSignUpEventListener() {
        btDaftarEmail.setOnClickListener { onEmailSignUpClick(it) }
        btDaftarGoogle.setOnClickListener { onGoogleSignUpClick(it) }
        btDaftarFacebook.setOnClickListener { onFacebookSignUpClick(it) }
        tvMasuk.setOnClickListener { onLogInClick(it) }
        ivBack.setOnClickListener { finish() }
    }

    /**
     * Called from onResume with the entry type, bookmarking id, analytics source and article id.
     */
    override fun sendPageView(context: Context?, isBePlus: Boolean, dataIntent: String, eventCategory: String?, articleId: String?, eventTarget: String?) {
        analyticsHelper.trackPageView(context, isBePlus, dataIntent, eventCategory, articleId, eventTarget)
    }

    override fun sendSignInEvent(context: Context, eventName: String, data: SignInDataTracker) {
        analyticsHelper.trackSignIn(context, eventName, data)
    }

    override fun sendSignUpEvent(context: Context, eventName: String, data: SignUpDataTracker) {
        analyticsHelper.trackSignUp(context, eventName, data)
    }

    override fun sendUserGuid(context: Context, guid: String) {
        analyticsHelper.setUserGuid(context, guid)
    }

    /**
     * Called from the user-info observer on the anonymous-purchase path; SignUpDelegate decides
     * where to go.
     */
    override fun navigateAfterPurchase(
        type: String,
        subsStatus: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audio: ArticleAudio?,
        detail: DetailData?,
        info: DetailDataInfo?,
        payment: PaymentDataTracker?,
        isPurchased: Boolean?,
        referrer: String?,
        context: Context
    ) {
        delegate.openLoginFlow(type, subsStatus, startForResult, audio, detail, info, payment, isPurchased, referrer, context)
    }

    /**
     * Called from the purchase-result observer; the retry callback it receives ends in
     * fetchUserInfo in every shown case.
     */
    fun fetchMembership(token: String, hasError: Boolean, dataStoreVm: DataStoreViewModel, getMembership: (String) -> Unit) {
        delegate.fetchMembership(token, hasError, dataStoreVm, getMembership)
    }

    fun sendRegisteredEvent(context: Context, dataIntent: String, type: String, eventCategory: String?, articleId: String?, eventTarget: String?) {
        analyticsHelper.trackRegistered(context, dataIntent, type, eventCategory, articleId, eventTarget)
    }

    fun sendSignUpMethodEvent(context: Context, type: String, dataIntent: String, eventCategory: String?, articleId: String?, eventTarget: String?) {
        analyticsHelper.trackSignUpMethod(context, type, dataIntent, eventCategory, articleId, eventTarget)
    }

    /**
     * Forwards the reset to analyticsHelper; no code in this class calls it.
     */
    override fun resetAnalytics(context: Context?) {
        analyticsHelper.reset(context)
    }

    override fun sendLoginEvent(context: Context, guid: String, loginData: LoginData?, userJourneyData: String?) {
        analyticsHelper.trackLogin(context, guid, loginData, userJourneyData)
    }
}
