/*
 * Drives email-and-password sign-in and what follows it: field checks, the login request, then
 * subscription checks that lead to the paywall, a purchase flow or another screen. Results arrive
 * through LiveData observers registered in onViewCreated, so each handler runs when its view model
 * emits, not when a request is sent. A successful login stores a bearer token, then either asks
 * for the subscription check or, after an anonymous purchase, first posts the purchase token
 * collected from a data store flow. Repeated 401 failures start a one-second countdown that
 * rewrites a shared millisecond field and the warning text. Analytics and payment calls go to an
 * owned tracker and payment manager.
 */
package id.kompas.app.refactor.presentation.view.auth.login

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.account2.AccountMapper
import app.model.LoginEntities
import app.model2.ArticleDataModel
import app.paywall2.SnackbarHelper
import app.paywall2.TextInputHelper
import app.paywall2.hide
import app.payment.PaymentHandler
import app.payment.PaymentManager
import analytics.event.EbookDataModel
import app.result.ApiResult
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiLoading
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiSuccess
import app.route.RouteData
import verification.PaymentIntentBuilder
import common.DeviceInfo
import app.storage.entity.ArticleAudio
import app.subscription.model.SubscriptionCheckEntities
import analytics3.AnalyticsTracker
import app.ui.binding.LoginEmailBinding
import analytics3.TrackingCallbacks
import analytics4.UserPropertiesTrackerParams
import cydalix.DataCydaLixParams
import tracker.params.DataSigninTrackerParams
import app.snackbar.AuthResponseHandler
import navigation.login.LoginIntentBuilder
import session.UserSessionStore
import paywall.doPaywallLogic
import app.di.injection.ActivityComponent
import app.routing.BackPressHelper
import extension.IntentExtensions
import tracking.ActivityTracker
import app.webview.WebViewHelper
import logging.Logger
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import retrofit2.HttpException
import navigation.login.LoginIntentBuilder.createLoginIntent
import extension.IntentExtensions.logIntentTag
import app.paywall2.TextInputHelper.showError
import app.paywall2.TextInputHelper.setEndIconState
import app.account2.AccountMapper.toProfile

/**
 * Implements View.OnClickListener for the bound views, PaymentHandler by forwarding to
 * PaymentManager, and TrackingCallbacks by forwarding to AnalyticsTracker. The view models, token
 * fields, resendTimeMillis, countdownTimer and isEnabled are used here but not declared in this
 * class.
 */
class LoginByEmailActivity :
    LoginByEmailBase(),
    View.OnClickListener, PaymentHandler, TrackingCallbacks {
    
    /**
     * Assigned in createView; any access before createView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: LoginEmailBinding
    /**
     * Read from the intent extras in onViewCreated. The anonymous-purchase path hands it to
     * doIntentPayment, using an empty DataCydaLixParams when it is absent.
     */
    var paymentDataTracker: DataCydaLixParams? = null
    /**
     * Supplies publisher, type and page domain to the sign_in_completed event. When it is null,
     * those fields are null and the page domain falls back to a fresh default instance's value.
     */
    var signinDataTracker: DataSigninTrackerParams? = null
    /**
     * Receives setSubscriptionState and doIntentPayment, which this screen only forwards.
     */
    private val membershipHandler = PaymentManager()
    /**
     * The single tracker that every track and user-property method in this class forwards to.
     */
    private val analyticsTracker = AnalyticsTracker()
    
    /**
     * The intent extras below are read lazily, once on first access, and keep that value for the
     * activity's lifetime.
     */
    private val bookmarkingId: String? by lazy { intent.getStringExtra("isBookmarkingId") }
    var articleData: ArticleDataModel? = null
    var ebookData: EbookDataModel? = null
    /**
     * Prefills the email field in setupEmailField.
     */
    val email: String? by lazy { readEmail(this) }
    private val dataPilihanku: String? by lazy { intent.getStringExtra("data-pilihanku") }
    var audioData: ArticleAudio? = null
    /**
     * Defaults to 1 when the extra is missing.
     */
    private val themeValue: Int by lazy { intent.getIntExtra("theme_value", 1) }
    private val forAnalytics: String? by lazy { intent.getStringExtra("for_analytics") }
    /**
     * Calling toString on a missing extra yields the text "null", so this is never a Kotlin null.
     */
    private val type: String by lazy { intent.getStringExtra("type").toString() }
    
    /**
     * Defaults to 0 and is passed as the status argument of doIntentPayment.
     */
    private val subsStatusBefore: Int by lazy { intent.getIntExtra("subsStatusBefore", 0) }
    private val docReferrer: String? by lazy { intent.getStringExtra("doc_referrer") }
    private val paymentSuccess: String? by lazy { intent.getStringExtra("paymentSuccess") }
    /**
     * Chooses between the two post-login paths. False asks for the subscription check and then
     * runs the paywall logic. True posts the purchase token first and ends in the payment intent.
     */
    private val purchasedAnon: Boolean by lazy { intent.getBooleanExtra("purchased_anon", false) }
    
    /**
     * Passed as the login type to the data store, the purchase token request and both RouteData
     * objects. Nothing in this class assigns it after its initial value of 1.
     */
    var loginAttempts = 1
    
    override fun createView(inflater: LayoutInflater): View {
        // Inflates with the activity's layoutInflater rather than the inflater argument.
        _binding = LoginEmailBinding.inflate(layoutInflater)
        return _binding.root
    }
    
    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        // initViewModels must run before observeLiveData, which reads viewModelException and
        // viewModelInteraction.
        initViewModels()
        
        setupEmailField()
        observeLiveData()
        
        // The system back action leaves through ActivityComponent.navigateBack with the purchase
        // flag and type. The on-screen back arrow only calls finish.
        BackPressHelper.setBackPressAction(
            { navigateAfterLogin(this@LoginByEmailActivity) },
            this,
        )
        
        val bundle = intent.extras
        // Without extras, all five payload fields stay null.
        if (bundle != null) {
            // API 33 and later use the typed getParcelable. Older versions use the deprecated
            // untyped call with a safe cast, so a value of another type becomes null instead of
            // throwing.
            audioData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "articleAudio",
                        ArticleAudio::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
                }
            // articleData and ebookData read the same key. On the older path, the safe cast keeps
            // only the one whose type matches and leaves the other null.
            articleData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("detailDataIntent", ArticleDataModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("detailDataIntent") as? ArticleDataModel
                }
            ebookData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("detailDataIntent", EbookDataModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("detailDataIntent") as? EbookDataModel
                }
            // The same version split applies to the two tracker payloads.
            paymentDataTracker =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "paymentDataTracker",
                        DataCydaLixParams::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("paymentDataTracker") as? DataCydaLixParams
                }
            signinDataTracker =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("signinDataTracker", DataSigninTrackerParams::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("signinDataTracker") as? DataSigninTrackerParams
                }
        }
        
        _binding.apply {
            tfEmail.setOnClickListener(this@LoginByEmailActivity)
            tfPassword.setOnClickListener(this@LoginByEmailActivity)
            ivBack.setOnClickListener(this@LoginByEmailActivity)
            btLoginEmail.setOnClickListener(this@LoginByEmailActivity)
            tvLupaSandi.setOnClickListener(this@LoginByEmailActivity)
            // Hides the password end icon until text is typed; onPasswordTextChanged toggles it
            // after that.
            tfPassword.setEndIconState(false)
        }
        
        // Logs the incoming intent under the LoginByEmail tag.
        intent.logIntentTag("LoginByEmail")
    }
    
    private fun setupEmailField() {
        // A null email leaves the field empty.
        _binding.etEmail.setText(email)
        
        // Only onTextChanged does any work; the other two callbacks are required by TextWatcher
        // and left empty.
        _binding.etPassword.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }
                
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Runs on every edit, so the end icon tracks whether the field is empty.
                    onPasswordTextChanged(s.toString())
                }
                
                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
    }
    
    /**
     * ViewModelProvider(this) scopes both view models to this activity, so they survive
     * configuration changes.
     */
    private fun initViewModels() {
        viewModelException = ViewModelProvider(this).get(ExceptionViewModel::class.java)
        viewModelInteraction = ViewModelProvider(this).get(UserInteractionViewModel::class.java)
    }
    
    private fun observeLiveData() {
        // Collects the stored purchase values for as long as lifecycleScope lives. TokenCollector
        // copies them into the fields that the anonymous-purchase path sends in
        // PurchaseTokenRequest.
        lifecycleScope.launch {
            dataStoreViewModel.getRecommendedBooksFlow().collect(TokenCollector(this@LoginByEmailActivity))
        }
        // Records the login type before any login is attempted.
        dataStoreViewModel.setLoginType(loginAttempts)
        
        // Each observer is tied to this activity's lifecycle, so results are delivered only while
        // it is at least started. The login result feeds handleLoginState.
        signInViewModel.loginResult.observe(
            this,
            LiveDataObserver<ApiResult<LoginEntities>> { result ->
                handleLoginState(this, result)
            },
        )
        
        // Emits the outcome of createPurchase, which handleMembershipState handles.
        subscriptionViewModel.paymentCheckedData.observe(
            this,
            LiveDataObserver<ApiResult<*>> { result ->
                handleMembershipState(this, result)
            },
        )
        
        // Emits the subscription check that handleLoginState and every retry request.
        // handleMembershipStatus decides where the user goes next.
        signInViewModel.subscriptionCheck.observe(
            this,
            LiveDataObserver<ApiResult<SubscriptionCheckEntities>> { result ->
                handleMembershipStatus(this, result)
            },
        )
        
        // Keeps isConnected, which submitLogin passes to checkConnection, in step with this view
        // model's error state.
        viewModelException.getErrorState().observe(
            this,
            LiveDataObserver<Boolean> { isError ->
                onSubscriptionFlagChanged(this, isError)
            },
        )
        
        // Sets the linked-device flag that onResume reads.
        viewModelInteraction.linkedDeviceState.observe(
            this,
            LiveDataObserver<Boolean> { isFailed ->
                onAuthFlagChanged(this, isFailed)
            },
        )
    }
    
    /**
     * Entry point for every login response. Success builds the bearer token and branches on
     * purchasedAnon. ApiFailed is split by AuthResponseHandler between handleLoginError and the
     * generic warning. A network failure shows a snackbar. The spinner is hidden in every branch
     * except loading.
     */
    private fun handleLoginState(
        activity: LoginByEmailActivity,
        result: ApiResult<LoginEntities>,
    ) {
        when (result) {
            is ApiLoading -> {
                setProgressVisible(true, _binding.loading.root)
            }
            is ApiSuccess -> {
                setProgressVisible(false, _binding.loading.root)
                // Clears any warning banner left by an earlier failed attempt.
                _binding.rlWarning.hide()
                val data = result.value
                activity.trackLoginCompleted(activity, activity.loginType)
                // A null access token produces "Bearer " with nothing after it. The later
                // subscription calls send this string.
                activity.authToken = "Bearer ${data.authToken.accessToken ?: ""}"
                if (!activity.purchasedAnon) {
                    // The next step arrives in handleMembershipStatus through the
                    // subscriptionCheck observer.
                    signInViewModel.getSubscriptionCheck()
                    Logger.log("Subscheck sini")
                } else {
                    Logger.log("Subscheck sana")
                    // Sends the purchase values that TokenCollector last copied from the data
                    // store flow. The result returns through paymentCheckedData to
                    // handleMembershipState.
                    activity.subscriptionViewModel.createPurchase(
                        PurchaseTokenRequest(loginAttempts, purchaseOrderId, purchaseToken, purchaseProductId),
                    )
                }
                
                // Sent after the next request has been started. The method is always Email, and
                // the other fields come from the signinDataTracker extra.
                activity.trackWithModels(
                    activity,
                    "sign_in_completed",
                    DataSigninTrackerParams(
                        epaperPublisher = signinDataTracker?.epaperPublisher,
                        epaperType = signinDataTracker?.epaperType,
                        signInMethod = "Email",
                        pageDomain = signinDataTracker?.pageDomain ?: DataSigninTrackerParams().pageDomain,
                    ),
                )
            }
            is ApiFailed -> {
                setProgressVisible(false, _binding.loading.root)
                // The first callback receives the HTTP code, error body and parsed AuthResult. The
                // second shows the generic wrong-credentials warning.
                AuthResponseHandler.handleAuthNetworkResult(
                    result,
                    { code, errorBody, data -> handleLoginError(activity, code, errorBody, data) },
                    { showWrongPasswordWarning(activity) },
                    "LoginByEmailActivity",
                )
            }
            is ApiNetworkFailed -> {
                setProgressVisible(false, _binding.loading.root)
                SnackbarHelper.showSnackbar(
                    activity,
                    _binding.root,
                    activity.getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5 * 1000,
                    false,
                )
                Logger.log("Network Failed")
            }
            else -> {
                // Covers any other ApiResult subtype and only hides the spinner.
                setProgressVisible(false, _binding.loading.root)
                Logger.log("Unknown error")
            }
        }
    }
    
    /**
     * Chooses the reaction by HTTP status: 401 by failed-attempt count, 410 and 412 by launching
     * another screen through resultLauncher, and any other code with the generic warning. Every
     * AuthResult field is read up front, but each branch uses only some of them.
     */
    private fun handleLoginError(
        activity: LoginByEmailActivity,
        code: Int,
        errorBody: String,
        data: AuthResult,
    ) {
        val deviceKey = data.accessToken
        val failedCount = data.failedCount
        val timeRemaining = data.timeRemaining
        val isVerified = data.isVerified
        val platformUrls = data.social
        
        // This converts the remaining seconds into resendTimeMillis. It is called only in the
        // lockout branch.
        fun displayTimeout() = activity.startRetryCountdown(timeRemaining)
        
        when (code) {
            401 -> {
                // A count from 1 to 9 shows the error text, and exactly 10 shows a warning-style
                // message. Any other value, such as 0 or 11, goes to the lockout branch.
                when (failedCount) {
                    in 1..9 -> {
                        clearFieldErrors(_binding.tfEmail, _binding.tfPassword)
                        activity.showWarning(
                            activity.getString(R.string.txt_email_sandi_salah),
                            "error",
                            _binding.tvWarning,
                            _binding.imgWarning,
                            _binding.rlWarning,
                        )
                    }
                    10 -> {
                        clearFieldErrors(_binding.tfEmail, _binding.tfPassword)
                        activity.showWarning(
                            activity.getString(R.string.txt_1_kesempatan_masuk),
                            "warning",
                            _binding.tvWarning,
                            _binding.imgWarning,
                            _binding.rlWarning,
                        )
                    }
                    else -> {
                        clearFieldErrors(_binding.tfEmail, _binding.tfPassword)
                        // Order matters here: displayTimeout stores the server's remaining seconds
                        // into resendTimeMillis as milliseconds, and the timer below starts from
                        // that value. For example, timeRemaining 90 gives 90000 ms and a countdown
                        // of ninety one-second ticks.
                        displayTimeout()
                        // If isVerified is null, the remaining time is still stored but no timer
                        // starts, so no countdown text is written.
                        if (isVerified != null) {
                            activity.startLoginLimitTimer(
                                activity.resendTimeMillis,
                                isVerified,
                            )
                        }
                    }
                }
            }
            // Builds a RouteData carrying the current context (type, article, ebook, audio,
            // bookmark id, purchase flags and the typed email). It hands this, with the social
            // list from the response, to createLoginIntent.
            410 -> {
                // The cast expects the social field to hold an ArrayList of strings.
                val link = platformUrls as ArrayList<String>
                val routeData = RouteData(
                    intentType = activity.type,
                    detailData = activity.articleData ?: ArticleDataModel(),
                    ebookData = activity.ebookData,
                    articleAudio = activity.audioData,
                    isBookmarking = activity.bookmarkingId,
                    purchasedAnon = activity.purchasedAnon,
                    notifPaymentSuccess = activity.paymentSuccess,
                    email = activity.currentEmail,
                    loginType = loginAttempts,
                )
                // A missing dataPilihanku becomes an empty string. The launched screen's result
                // comes back through resultLauncher.
                activity.resultLauncher.launch(
                    activity.createLoginIntent(
                        link,
                        activity.type,
                        routeData,
                        true,
                        activity.dataPilihanku ?: "",
                        activity.themeValue,
                    ),
                )
            }
            412 -> {
                // Stores the returned access token as the current device key, but only when one is
                // present.
                if (deviceKey != null) {
                    activity.dataStoreViewModel.setCurrentDeviceKey(deviceKey)
                }
                // Opens the screen from PaymentIntentBuilder with the email, the full AuthResult
                // and a RouteData. Unlike the 410 branch, this RouteData sets no email field.
                activity.resultLauncher.launch(
                    PaymentIntentBuilder.createIntent(
                        activity,
                        activity.currentEmail,
                        data,
                        RouteData(
                            intentType = activity.type,
                            detailData = activity.articleData ?: ArticleDataModel(),
                            ebookData = activity.ebookData,
                            notifPaymentSuccess = activity.paymentSuccess,
                            articleAudio = activity.audioData,
                            isBookmarking = activity.bookmarkingId,
                            purchasedAnon = activity.purchasedAnon,
                            loginType = loginAttempts,
                        ),
                    ),
                )
            }
            else -> {
                // Codes not listed above, such as 403 or 500, log the code and fall back to the
                // generic warning.
                Logger.log("coba cek code error $code")
                clearFieldErrors(_binding.tfEmail, _binding.tfPassword)
                activity.showWarning(
                    activity.getString(R.string.txt_email_sandi_salah),
                    "error",
                    _binding.tvWarning,
                    _binding.imgWarning,
                    _binding.rlWarning,
                )
                Logger.log("Gagal login else")
            }
        }
    }
    
    // The remaining time arrives in seconds; the countdown runs in milliseconds.
    private fun startRetryCountdown(resendTimeMillis: Int?) {
        // A null argument throws NullPointerException at the !!. For example, 30 seconds becomes
        // 30000L.
        this.resendTimeMillis = (resendTimeMillis?.times(1000L))!!
    }
    
    /**
     * Used as the second callback of AuthResponseHandler. It shows the same text and style as the
     * 1-to-9 failure branch.
     */
    private fun showWrongPasswordWarning(activity: LoginByEmailActivity) {
        activity.showWarning(
            activity.getString(R.string.txt_email_sandi_salah),
            "error",
            _binding.tvWarning,
            _binding.imgWarning,
            _binding.rlWarning,
        )
    }
    
    /**
     * Handles the response to createPurchase. Every outcome that calls setSubscriptionState passes
     * a callback that requests the subscription check, so the flow continues in
     * handleMembershipStatus whether the purchase succeeded or failed. The boolean marks failure,
     * and PaymentManager decides when the callback runs.
     */
    private fun handleMembershipState(
        activity: LoginByEmailActivity,
        result: ApiResult<*>,
    ) {
        when (result) {
            is ApiSuccess -> {
                // Success passes false as the failure flag.
                activity.setSubscriptionState(activity.authToken, false, activity.dataStoreViewModel) {
                    retrySignInAfterSync(it)
                }
            }
            is ApiFailed -> {
                setProgressVisible(false, _binding.loading.root)
                val httpException = result.throwable
                // An ApiFailed whose throwable is not an HttpException only hides the spinner.
                if (httpException is HttpException) {
                    SnackbarHelper.showSnackbar(activity, _binding.snackbarContent, activity.getString(R.string.txt_api_failed_connection_timeout), "error", 5 * 1000, false)
                    when (httpException.code()) {
                        // 400 and 500 get one callback and other HTTP codes another. All four
                        // retry callbacks make the same call.
                        400, 500 -> {
                            activity.setSubscriptionState(activity.authToken, true, activity.dataStoreViewModel) {
                                retrySignInAfterHttpError(it)
                            }
                        }
                        else -> {
                            Logger.log(result.message ?: "Unknown Error")
                            activity.setSubscriptionState(activity.authToken, true, activity.dataStoreViewModel) {
                                retrySignInAfterServerError(it)
                            }
                        }
                    }
                }
            }
            is ApiNetworkFailed -> {
                setProgressVisible(false, _binding.loading.root)
                // A network failure also passes true, so the check is still requested after the
                // snackbar.
                activity.setSubscriptionState(activity.authToken, true, activity.dataStoreViewModel) {
                    retrySignInAfterTimeout(it)
                }
                SnackbarHelper.showSnackbar(activity, _binding.snackbarContent, activity.getString(R.string.txt_api_failed_connection_timeout), "error", 5 * 1000, false)
                Logger.log("Unknown Error")
            }
            else -> {
                Logger.log("Unknown Error")
            }
        }
    }
    
    /**
     * The String argument is not read. Each of these four methods only requests the subscription
     * check.
     */
    private fun retrySignInAfterSync(s: String) {
        signInViewModel.getSubscriptionCheck()
    }
    
    private fun retrySignInAfterHttpError(s: String) {
        signInViewModel.getSubscriptionCheck()
    }
    
    private fun retrySignInAfterServerError(s: String) {
        signInViewModel.getSubscriptionCheck()
    }
    
    private fun retrySignInAfterTimeout(s: String) {
        signInViewModel.getSubscriptionCheck()
    }
    
    /**
     * Last step after login. With a guid, it identifies the user in analytics and saves the
     * session, user id and user properties. It then either runs the paywall logic or, after an
     * anonymous purchase, opens the payment intent. With a null guid, nothing is saved or
     * navigated.
     */
    private fun handleMembershipStatus(
        activity: LoginByEmailActivity,
        result: ApiResult<SubscriptionCheckEntities>,
    ) {
        when (result) {
            is ApiSuccess -> {
                val body = result.value
                    body.let { entity ->
                        val guid = entity.guid
                        if (guid != null) {
                            activity.trackWithModel(activity, guid, entity.toProfile())
                            activity.trackWithAuth(activity, guid)
                            // UserSessionStore receives the guid, the first and last names as a
                            // pair, and the email.
                            UserSessionStore.saveUser(entity.guid, Pair(entity.firstName, entity.lastName), entity.email)
                            // The reader's guid, which the Pilihanku list reads to tell a reader from a guest
                            activity.dataStoreViewModel.saveUserId(guid)
                            // entity.toProfile() builds the same profile object a second time,
                            // this time for the user properties.
                            activity.setUserPropertiesLogin(activity, guid, entity.toProfile(), activity.themeMode)
                            if (!activity.purchasedAnon) {
                                // The spinner is hidden only on this path; the payment path leaves
                                // it as it is.
                                _binding.loading.root.also { activity.setProgressVisible(false, it) }
                                // doPaywallLogic receives this activity twice, along with the
                                // bearer token and guid. A null slugAudio becomes an empty string.
                                doPaywallLogic(
                                    entity.membershipSlug,
                                    activity.type,
                                    activity,
                                    activity,
                                    activity.authToken,
                                    guid,
                                    activity.bookmarkingId,
                                    activity.audioData,
                                    activity.articleData?.slugAudio ?: "",
                                    activity.dataPilihanku,
                                    themeValue = activity.themeValue,
                                )
                            } else {
                                // The true argument is the auth-flow flag. Missing article and
                                // tracker payloads become fresh default instances, and a missing
                                // referrer becomes an empty string.
                                activity.doIntentPayment(
                                    activity.type,
                                    activity.subsStatusBefore,
                                    activity.resultLauncher,
                                    activity.audioData,
                                    activity.articleData ?: ArticleDataModel(),
                                    activity.ebookData,
                                    activity.paymentDataTracker ?: DataCydaLixParams(),
                                    true,
                                    activity.docReferrer ?: "",
                                    activity,
                                )
                            }
                        }
                    }
            }
            is ApiFailed -> {
                // Requests the check again. Its result returns to this method, so repeated
                // failures keep re-requesting.
                signInViewModel.getSubscriptionCheck()
            }
            is ApiNetworkFailed -> {
                // A network failure only shows the snackbar and requests nothing further.
                SnackbarHelper.showSnackbar(activity, _binding.snackbarContent, activity.getString(R.string.txt_api_failed_connection_timeout), "error", 5 * 1000, false)
            }
            else -> {
                Logger.log("get membership status: $result.message")
            }
        }
    }
    
    private fun onSubscriptionFlagChanged(activity: LoginByEmailActivity, value: Boolean?) {
        // Both null and false from the error state store false.
        activity.isConnected = value == true
    }
    
    private fun onAuthFlagChanged(activity: LoginByEmailActivity, condition: Boolean?) {
        // Null counts as false; onResume reads this flag.
        activity.isLinkedDeviceError = condition == true
    }
    
    /**
     * Tracks the attempt and registers this activity with ActivityTracker, which onDestroy undoes.
     * It then sends a LoginRequest with the device id, "smartphone" and two empty string fields.
     * The response comes back through loginResult to handleLoginState.
     */
    private fun performEmailLogin(
        activity: LoginByEmailActivity,
        context: Context,
        email: String,
        sandi: String,
    ) {
        activity.trackWithModelPair(context, "email")
        ActivityTracker.register(activity)
        val deviceKey = DeviceInfo.getDeviceId()
        val request = LoginRequest(
            email,
            sandi,
            "",
            "",
            deviceKey,
            "smartphone",
        )
        activity.signInViewModel.doLogin(request, "email")
    }
    
    private fun navigateAfterLogin(activity: LoginByEmailActivity) {
        // Used as the back action given to BackPressHelper.
        ActivityComponent.navigateBack(activity, false, activity.purchasedAnon, type = activity.type)
    }
    
    private fun readEmail(activity: LoginByEmailActivity): String? {
        // Source of the lazy email property; returns null when the extra is absent.
        return activity.intent.getStringExtra("email")
    }
    
    fun onPasswordTextChanged(passwordText: String) {
        // Only an empty field hides the icon; any length of 1 or more shows it.
        when (passwordText.length) {
            0 -> {
                _binding.tfPassword.setEndIconState(false)
            }
            else -> {
                _binding.tfPassword.setEndIconState(true)
            }
        }
    }
    
    private fun submitLogin(mail: String, sandi: String, context: Context) {
        // A login request goes out only through checkConnection, which is given the snackbar
        // container and the isConnected flag.
        checkConnection(
            _binding.snackbarContent,
            isConnected,
        ) { performEmailLogin(this, context, mail, sandi) }
    }
    
    override fun setSubscriptionState(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit,
    ) {
        // Called with the bearer token and forwarded unchanged.
        membershipHandler.setSubscriptionState(token, isFailed, dataStoreVm, getMembership)
    }
    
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
        context: Context,
    ) {
        membershipHandler.doIntentPayment(type, status, startForResult, audioData, articleData, ebookData, dataPayment, isAuthFlow, docRefferer, context)
    }
    
    fun trackWithModels(
        context: Context,
        eventName: String,
        data: DataSigninTrackerParams,
    ) {
        // Sends the named sign-in event; handleLoginState uses it for sign_in_completed.
        analyticsTracker.trackSignIn(context, eventName, data)
    }
    
    /**
     * This is called with resendTimeMillis, so the duration is in milliseconds. Setting isEnabled
     * marks a running timer, which the login button cancels before the next attempt.
     */
    fun startLoginLimitTimer(timeInSeconds: Long, isLimit: Boolean) {
        // Each tick of the new timer rewrites resendTimeMillis and the warning text.
        countdownTimer = LoginLimitTimer(timeInSeconds, isLimit)
        countdownTimer.start()
        isEnabled = true
    }
    
    fun trackWithAuth(context: Context, guid: String) {
        // Links the guid with analytics; called right after trackWithModel when the subscription
        // check succeeds.
        analyticsTracker.setUserGuid(context, guid)
    }
    
    fun trackWithModel(
        context: Context?,
        guid: String,
        model: UserPropertiesTrackerParams?,
    ) {
        analyticsTracker.identifyUser(context, guid, model)
    }
    
    fun trackLoginCompleted(context: Context, type: String) {
        // Receives loginType from handleLoginState on login success.
        analyticsTracker.trackTryLogin(context, type)
    }
    
    fun trackDetail(
        context: Context?,
        login: Boolean,
        dataIntent: String,
        isBookmarked: String?,
        dataAnalytics: String?,
        articleType: String?,
    ) {
        // Called from onResume with login set to true, so every resume sends a screen view.
        analyticsTracker.trackScreenView(context, login, dataIntent, isBookmarked, dataAnalytics, articleType)
    }
    
    override fun trackLogout(context: Context?) {
        analyticsTracker.trackLogout(context)
    }
    
    fun trackWithModelPair(context: Context, type: String) {
        analyticsTracker.trackLoginSuccess(context, type)
    }
    
    /**
     * Turns resendTimeMillis into m:ss. For 125000 ms, minutes is 2 and seconds is 5, giving
     * "2:05" with unit "menit". For 45000 ms, minutes is 0, giving "0:45" with unit "detik".
     * isLimit picks one of two base texts, and the result is the base text, time and unit followed
     * by a period.
     */
    fun updateLimitWarning(isLimit: Boolean) {
        val minutes = resendTimeMillis / 1000 / 60
        val seconds = resendTimeMillis / 1000 % 60
        val formattedCountdownTime = String.format("%d:%02d", minutes, seconds)
        val unit = if (minutes == 0L) "detik" else "menit"
        val baseText = getString(
            if (isLimit) R.string.txt_more_10_gagal_login else R.string.txt_10_x_gagal_login,
        )
        val updatedText = "$baseText $formattedCountdownTime $unit."
        showWarning(updatedText, "error", _binding.tvWarning, _binding.imgWarning, _binding.rlWarning)
    }
    
    override fun setUserPropertiesLogin(
        context: Context,
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?,
    ) {
        analyticsTracker.setUserPropertiesLogin(context, guid, model, theme)
    }
    
    /**
     * Dispatches by view identity. Taps on the two text input layouts match no branch and do
     * nothing.
     */
    override fun onClick(v: View) {
        when (v) {
            _binding.btLoginEmail -> {
                // Stored in the shared field so the 410 route and the 412 payment intent reuse the
                // address exactly as typed, without trimming.
                currentEmail = _binding.etEmail.text.toString()
                Logger.log("cek email $currentEmail")
                val sandi = _binding.etPassword.text.toString()
                when {
                    currentEmail == "" -> {
                        _binding.tfEmail.showError("Email harus diisi.", this)
                    }
                    // Patterns.EMAIL_ADDRESS must match the whole string, so leading or trailing
                    // spaces fail this check.
                    !Patterns.EMAIL_ADDRESS.matcher(currentEmail).matches() -> {
                        _binding.tfEmail.showError(
                            "Masukkan format email dengan benar dan valid.",
                            this,
                        )
                    }
                    else -> {
                        _binding.tfEmail.isErrorEnabled = false
                    }
                }
                when {
                    sandi == "" -> {
                        _binding.tfPassword.setEndIconState(false)
                        _binding.tfPassword.showError("Kata Sandi harus diisi.", this)
                    }
                    else -> {
                        _binding.tfPassword.setEndIconState(true)
                        _binding.tfPassword.isErrorEnabled = false
                    }
                }
                when {
                    // Both field checks above run first, so both errors can show together. The
                    // request is sent only when neither field reports an error.
                    _binding.tfEmail.isErrorEnabled || _binding.tfPassword.isErrorEnabled -> {
                    }
                    else -> {
                        _binding.rlWarning.hide()
                        // A running lockout countdown is stopped, so its ticks stop rewriting the
                        // warning that was just hidden.
                        if (isEnabled) {
                            countdownTimer.cancel()
                            isEnabled = false
                        }
                        submitLogin(currentEmail, sandi, v.context)
                    }
                }
            }
            _binding.tvLupaSandi -> {
                // Opens the fixed reset address through WebViewHelper with the given title.
                val url = "https://account.news.example/reset-password/send-link"
                WebViewHelper.openInWebView(this, url, "Lupa Sandi")
            }
            _binding.ivBack -> {
                finish()
            }
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in performEmailLogin; it runs even when no login was
        // attempted.
        ActivityTracker.unregister(this)
    }
    
    override fun onResume() {
        super.onResume()
        // The flag is cleared through setLinkedDevice(false), whose observer resets
        // isLinkedDeviceError. The snackbar therefore shows once per error.
        if (isLinkedDeviceError) {
            _binding.root.let {
                SnackbarHelper.showSnackbar(
                    this,
                    it,
                    getString(R.string.tv_info_error_linked_device),
                    "information",
                    -1,
                    false,
                )
            }
            viewModelInteraction.setLinkedDevice(false)
        }
        // Sends a screen view on every resume, including the article type when an article was
        // passed.
        trackDetail(this, true, type, bookmarkingId, forAnalytics, articleData?.articleType)
    }
    
    /**
     * Adapts a lambda to Observer, so each observe call in observeLiveData can pass a block.
     */
    inner class LiveDataObserver<T>(
        private val function: (T) -> Unit,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }
    }
    
    /**
     * Ticks every 1000 ms for the given duration in milliseconds.
     */
    inner class LoginLimitTimer(
        millis: Long,
        private val isLimit: Boolean,
    ) : CountDownTimer(millis, 1000) {
        
        override fun onTick(millisUntilFinished: Long) {
            // Writing the remaining time back lets updateLimitWarning format the current value.
            // For example, 59000 ms left shows 0:59.
            resendTimeMillis = millisUntilFinished
            updateLimitWarning(isLimit)
        }
        
        /**
         * Only logs, so the last warning text stays on screen.
         */
        override fun onFinish() {
            Logger.log("Sudah selesai")
        }
    }
    
    /**
     * Expects each emitted list to hold at least three entries, in the order token, product id,
     * order id. A shorter list throws IndexOutOfBoundsException.
     */
    inner class TokenCollector(
        private val activity: LoginByEmailActivity,
    ) : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            activity.purchaseToken = value[0]
            activity.purchaseProductId = value[1]
            activity.purchaseOrderId = value[2]
        }
    }
}
