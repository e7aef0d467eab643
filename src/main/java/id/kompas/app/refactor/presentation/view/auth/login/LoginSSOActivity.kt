/*
 * Runs the single sign-on screen, where a user whose email is already known signs in with Google
 * or goes on to email login, and then resolves their subscription and routes them on. onViewReady
 * reads the extras, builds the Google client, shows the allowed buttons and wires the clicks. A
 * Google sign-in passes through a chain of LiveData observers: the ID token goes to getOAuth2,
 * oauthResult calls doLogin, and loginResult either creates a pending purchase or asks for the
 * subscription check, whose result sends the user to toLogin or to payment. The chain shares
 * mutable fields such as authToken, googleIdToken, loginType and the pending purchase values.
 * initViewModel must run before observeViewModels, and setupAuthClients must run before a Google
 * click, which is the order onViewReady keeps.
 */
package id.kompas.app.refactor.presentation.view.auth.login

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.AndroidEntryPoint
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import analytics3.AnalyticsTracker
import analytics3.TrackingCallbacks
import analytics4.UserPropertiesTrackerParams
import app.account2.AccountMapper
import app.di.injection.InjectionBaseActivity
import com.facebook.CallbackManager
import app.model2.ArticleDataModel
import app.payment.PaymentHandler
import app.payment.PaymentManager
import app.paywall2.SnackbarHelper
import app.paywall2.ToastUtils
import app.paywall2.hide
import app.paywall2.show
import app.result.ApiResult
import app.route.RouteData
import app.snackbar.AuthResponseHandler
import app.snackbar.ErrorPageHelper
import app.device.DeviceInfo
import verification.PaymentIntentBuilder as DeviceRouter
import analytics.EventTracker
import app.storage.entity.ArticleAudio
import app.subscription.model.SubscriptionCheckEntities
import app.ui.binding.LoginSsoActivityBinding
import tracking.ActivityTracker
import logging.Logger
import analytics.event.EbookDataModel
import cydalix.DataCydaLixParams
import kotlinx.coroutines.launch
import retrofit2.HttpException
import app.paywall2.ToastUtils.logAndShowShortToast
import app.account2.AccountMapper.toTrackingProfile
import navigation.toLogin

/**
 * Hilt entry point, so the `by viewModels()` delegate can supply SignInViewModel. The
 * PaymentHandler and TrackingCallbacks overrides each pass straight through to this activity's own
 * PaymentManager and AnalyticsTracker instances.
 */
@AndroidEntryPoint
class LoginSSOActivity : LoginSSOBase(), PaymentHandler, TrackingCallbacks {

    /**
     * Assigned in createView. Every helper that touches views reads it, so none of them may run
     * before createView.
     */
    private lateinit var binding: LoginSsoActivityBinding
    private lateinit var authManager: CallbackManager
    /**
     * Set in initViewModel. observeViewModels reads it to observe the error state, so
     * initViewModel has to be called first.
     */
    private lateinit var exceptionViewModel: ExceptionViewModel

    /**
     * Built in setupAuthClients and read by startLogin("google"). The click listeners are attached
     * only after setupAuthClients runs, so the client exists by the time a click arrives.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var firebaseAuth: FirebaseAuth

    /**
     * One instance per activity. It receives the forwarded setSubscriptionState and
     * doIntentPayment calls.
     */
    private val paymentManager = PaymentManager()
    private val analyticsTracker = AnalyticsTracker()

    /**
     * Each lazy extra is read from the intent once, on first access. A missing boolean extra gives
     * false, and a false fromLogin makes onViewReady show the register layout.
     */
    private val fromLogin by lazy { intent.getBooleanExtra("from_login", false) }
    /**
     * Null when the extra is absent, in which case showSocialButtons reveals no login button at
     * all.
     */
    val socialList: ArrayList<String>? by lazy { intent.getStringArrayListExtra("social_list") }
    private val docReferrer by lazy { intent.getStringExtra("doc_referrer") }

    /**
     * Used in the bold greeting and as the email for the 412 device route. When it is null, that
     * route only stores the device key and launches nothing.
     */
    private val intentEmail by lazy { intent.getStringExtra("email") }
    private val pilihanku by lazy { intent.getStringExtra("data-pilihanku") }
    private val intentType by lazy { intent.getStringExtra("type") }
    private val paymentSuccess by lazy { intent.getStringExtra("paymentSuccess") }
    private val bookmarkingId by lazy { intent.getStringExtra("isBookmarkingId") }
    /**
     * Chooses between two paths in two places. After login it picks createPurchase or a plain
     * subscription check. After the subscription check it picks doIntentPayment or toLogin.
     */
    private val purchasedAnon by lazy { intent.getBooleanExtra("purchased_anon", false) }
    /**
     * Defaults to 0 when the extra is missing. It is handed on unchanged to doIntentPayment and
     * navigateToLogin.
     */
    private val subsStatusBefore by lazy { intent.getIntExtra("subsStatusBefore", 0) }

    /**
     * These four are filled from parcelable extras in onViewReady and stay null when the key is
     * missing or holds another type. Later calls fall back to empty ArticleDataModel and
     * DataCydaLixParams instances.
     */
    private var articleAudio: ArticleAudio? = null
    private var articleDataModel: ArticleDataModel? = null
    private var ebookDataModel: EbookDataModel? = null
    private var cydaLix: DataCydaLixParams? = null

    private val signInViewModel: SignInViewModel by viewModels()

    /**
     * Set by the button click handlers before startLogin runs. trackLoginSuccess reports it, so it
     * stays empty if login starts any other way.
     */
    private var loginMethod: String = ""
    private var googleEmail = ""
    /**
     * Written by the launcher callback before getOAuth2 is called. The oauthResult observer
     * therefore sees it when it builds the LoginRequest state field.
     */
    private var googleIdToken = ""

    /**
     * Holds "-" until a login succeeds, then the access token, or "" when that is null.
     * setSubscriptionState and toLogin read it, so it must be assigned before either runs.
     */
    private var authToken: String = "-"
    /**
     * Handed unchanged to toLogin in both places where that is called.
     */
    var subscriptionToken: String = ""

    /**
     * Mirrors the latest value from the exception view model. onTryAgainClick dismisses the error
     * page only while this is true.
     */
    private var hasInternet = true

    /**
     * Registered as a property initializer so that registration happens before the activity is
     * started, which the Activity Result API requires. The callback only starts the token exchange
     * when the account carries an ID token; the exchange result is handled by the
     * oauthResult observer in observeViewModels.
     */
    private val googleSignInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            Logger.d("result ok")
            // getResult(ApiException::class.java) throws ApiException when sign-in failed, and the
            // catch below handles that.
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                val account = task.getResult(ApiException::class.java)
                // The email is kept only when the account has one. Otherwise the earlier value,
                // empty by default, remains.
                account.email?.let { googleEmail = it }
                // The code exchange only starts when an ID token is present. Without one the
                // callback ends with no request and no message.
                account.idToken?.let {
                    googleIdToken = it

                    // The arguments are, in order: web client id, client secret, the ID token sent
                    // as the code, the grant type "authorization_code", and the redirect URI.
                    signInViewModel.getOAuth2(
                        getString(R.string.default_web_client_id),
                        getString(R.string.GOOGLE_CLIENT_SECRET),
                        it, "authorization_code",
                        getString(R.string.redirect_uri)
                    )

                }
            } catch (e: ApiException) {
                // Failure is only logged. Loading has not been shown yet on this path, so there is
                // nothing to hide.
                Logger.e("firebaseAuthWithGoogle Google sign in failed $e")
            }
        } else {
            Logger.d("result not ok")
            // A cancelled or failed picker hands off to toLogin with an empty display name.
            // authToken at this point is still "-" unless an earlier login on this screen
            // succeeded.
            toLogin(
                "",
                intentType ?: "",
                this,
                this,
                authToken,
                subscriptionToken,
                bookmarkingId,
                articleAudio,
                slugAudio = articleDataModel?.slugAudio ?: "",
                pilihanku,
            )
        }

    }

    /**
     * Uses the activity as the ViewModelProvider owner, so the instance survives configuration
     * changes along with the activity.
     */
    private fun initViewModel() {
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]
    }

    /**
     * These three hold "-" until the data store flow emits, and a PurchaseTokenRequest built
     * before then carries "-" values.
     */
    private var sku: String = "-"
    private var token: String = "-"
    private var packageName: String = "-"
    /**
     * Defaults to 1. The buttons set 2 for Google and 1 for email. startLogin writes the value to
     * the data store, and it is also sent in PurchaseTokenRequest and RouteData.
     */
    private var loginType: Int = 1

    /**
     * Registers every observer with the activity as lifecycle owner. It is called once, from
     * onViewReady, so each callback is attached a single time.
     */
    private fun observeViewModels() {
        // The collection lives in lifecycleScope and overwrites the three fields on each emission
        // until the activity is destroyed. Every emitted list must have at least three entries, or
        // indexing throws.
        lifecycleScope.launch {
            // Pending purchase data: [sku, token, packageName]
            dataStoreViewModel().getRecommendedBooksFlow().collect { books ->
                sku = books[0]
                token = books[1]
                packageName = books[2]
            }
        }
        // Step two of Google sign-in: the token exchange result becomes a backend login with
        // provider "google".
        signInViewModel.oauthResult.observe(this) {
            when (it) {
                is ApiResult.ApiLoading -> {
                    showLoading(true)
                }
                is ApiResult.ApiSuccess -> {
                    showLoading(false)
                    Logger.d("cek token")
                    // The access token from the exchange response is sent as accessToken. The ID
                    // token stored earlier is sent as state.
                    val accessToken = it.value.accessToken
                    // The Google access token travels as accessToken and the Google ID token as
                    // state. email and password are sent empty.
                    signInViewModel.doLogin(
                        LoginRequest(
                            email = "",
                            password = "",
                            accessToken = accessToken,
                            state = googleIdToken,
                            device = getString(
                                R.string.device_param,
                                DeviceInfo.describeDevice()
                            ),
                            deviceType = "smartphone"
                        ),
                        "google"
                    )
                }
                is ApiResult.ApiNetworkFailed -> {
                    // This snackbar is anchored to binding.root, while the other observers anchor
                    // theirs to binding.snackbarContent.
                    showLoading(false)
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.root,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                    Logger.d("Network Failed")
                }
                is ApiResult.ApiFailed -> {
                    showLoading(false)
                    // Only 401, 500 and 599 are told apart. 401 is just logged, and any other code
                    // only hides the loading view.
                    when (it.code) {
                        401 -> {
                            Logger.d("Unauthorized")
                        }
                        500 -> {
                            showErrorPage(it.code, "request-failed")
                        }
                        599 -> {
                            showErrorPage(it.code, "maintenace")
                        }
                    }
                }
                else -> {
                    showLoading(false)
                    Logger.d("Unknown error")
                }
            }
        }

        // Step three: a successful backend login either registers the anonymous purchase or
        // fetches the subscription state.
        signInViewModel.loginResult.observe(this) { result ->
            when (result) {

                is ApiResult.ApiLoading -> {
                    showLoading(true)
                }

                is ApiResult.ApiSuccess -> {
                    showLoading(false)
                    // Login success is tracked before the token is read, using the method set by
                    // the button that was clicked.
                    trackLoginSuccess(this, loginMethod)
                    // Must be set before either call below, because their observers later pass
                    // authToken to setSubscriptionState and toLogin.
                    authToken = result.value.authToken.accessToken ?: ""
                    if(purchasedAnon) {
                        // Sends the loginType chosen by the button together with the package name,
                        // SKU and token collected from the data store flow.
                        subscriptionViewModel().createPurchase(
                            PurchaseTokenRequest(
                                loginType,
                                packageName,
                                sku,
                                token
                            )
                        )
                    } else{
                        // Non-anonymous users skip the purchase step, and the subscriptionCheck
                        // observer takes over.
                        signInViewModel.getSubscriptionCheck()
                    }

                }

                is ApiResult.ApiFailed -> {
                    showLoading(false)
                    // The success callback receives the HTTP code, message and parsed response,
                    // and the branches below switch on that code. The error callback only shows
                    // the timeout snackbar.
                    AuthResponseHandler.handleAuthNetworkResult(
                        network = result,
                        success = { code, message, response ->
                            when (code) {
                                // 412 first stores the device key when the response has one. Then,
                                // only when intentEmail is non-null, it builds a routing intent
                                // that carries the whole purchase and article context in
                                // RouteData, and launches it only if createIntent returns
                                // non-null.
                                412 -> {
                                    response.deviceKeyId
                                        ?.let { dataStoreViewModel().setCurrentDeviceKey(it) }
                                    intentEmail
                                        ?.let {
                                            DeviceRouter.createIntent(
                                                this,
                                                it,
                                                response,
                                                RouteData(
                                                    intentType,
                                                    articleDataModel ?: ArticleDataModel(),
                                                    ebookDataModel,
                                                    paymentSuccess,
                                                    articleAudio,
                                                    bookmarkingId,
                                                    purchasedAnon = purchasedAnon,
                                                    loginType = loginType
                                                )
                                            )
                                                ?.let { i ->
                                                    activityResultLauncher()
                                                        .launch(i)
                                                }
                                        }
                                }

                                500 -> {
                                    showErrorPage(code, "request-failed")
                                }
                                401 -> {
                                    // Shows the server message as a short toast rather than the
                                    // generic timeout text.
                                    this.logAndShowShortToast(message)
                                }

                                else -> {
                                    // Every code other than 412, 500 and 401 falls back to the
                                    // generic timeout snackbar.
                                    SnackbarHelper.showSnackbar(
                                        this,
                                        binding.snackbarContent,
                                        getString(R.string.txt_api_failed_connection_timeout),
                                        "error",
                                        5000
                                    )
                                }
                            }
                        },
                        error = {
                            SnackbarHelper.showSnackbar(
                                this,
                                binding.snackbarContent,
                                getString(R.string.txt_api_failed_connection_timeout),
                                "error",
                                5000
                            )
                        },
                        from = "LoginSSOActivity"
                    )

                }

                is ApiResult.ApiNetworkFailed -> {
                    showLoading(false)
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                    Logger.d("Network Failed")
                }

                else -> {
                    showLoading(false)
                    Logger.d("Unknown error")
                }
            }
        }

        // Marks subscription state as not failed on success and as failed on the failures below.
        // Each call passes a callback that requests the subscription check again.
        subscriptionViewModel().paymentCheckedData.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    setSubscriptionState(authToken, false, dataStoreViewModel()) {
                        signInViewModel.getSubscriptionCheck()
                    }
                }
                is ApiResult.ApiFailed -> {
                    showLoading(false)

                    // Only an HttpException leads to the snackbar and the state update. A null
                    // throwable or another exception type just hides loading, and no subscription
                    // check follows.
                    result.throwable?.let {
                        if (it is HttpException) {
                            SnackbarHelper.showSnackbar(
                                this,
                                binding.snackbarContent,
                                getString(R.string.txt_api_failed_connection_timeout),
                                "error",
                                5000
                            )
                            // Both branches make the same call, so the status code only decides
                            // whether the message is logged.
                            when (it.code()) {
                                400, 500 -> {
                                    setSubscriptionState(authToken, true, dataStoreViewModel()) {
                                      signInViewModel.getSubscriptionCheck()
                                    }
                                }

                                else -> {
                                    Logger.d(result.message ?: "Unknown Error")
                                    setSubscriptionState(authToken, true, dataStoreViewModel()) {
                                      signInViewModel.getSubscriptionCheck()
                                    }
                                }
                            }
                        }
                    }
                }
                is ApiResult.ApiNetworkFailed -> {
                    // A network failure still marks the state as failed and continues to the
                    // subscription check before showing the snackbar.
                    showLoading(false)
                    setSubscriptionState(authToken, true, dataStoreViewModel()) {
                        signInViewModel.getSubscriptionCheck()
                    }
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                    Logger.d("Unknown Error")

                }

                else -> {
                    // Loading and other states are only logged, and the loading view is left as it
                    // is.
                    Logger.d("Unknown Error")
                }
            }
        }


        // Final step: a successful check identifies the user for analytics and then either
        // finishes login or continues to payment.
        signInViewModel.subscriptionCheck.observe(this) { result: ApiResult<SubscriptionCheckEntities> ->
            when (result) {
                is ApiResult.ApiSuccess -> {

                    val userData = result.value
                    // Everything in this branch needs a non-null guid. Without one, no tracking
                    // happens and no navigation follows.
                    userData.guid?.let { guid ->
                        val profile =
                            userData.toTrackingProfile()
                        identifyUser(this, guid, profile)
                        setUserGuid(this, guid)
                        val profileTraits = userData.toTrackingProfile()
                        setUserPropertiesLogin(
                            this,
                            guid,
                            profileTraits,
                            currentThemeName()
                        )
                        EventTracker.trackLogin(
                            guid = userData.guid,
                            userName = Pair(userData.firstName, userData.lastName),
                            userEmail = userData.email
                        )
                        // A regular login hides loading and navigates with the server display
                        // name. An anonymous purchaser instead goes to payment with isAuthFlow set
                        // to true, using empty model and tracker instances where extras were
                        // missing.
                        if(!purchasedAnon) {
                            showLoading(false)
                            toLogin(
                                result.value.displayName,
                                intentType ?: "",
                                this,
                                this,
                                authToken,
                                subscriptionToken,
                                bookmarkingId,
                                articleAudio,
                                slugAudio = articleDataModel?.slugAudio ?: "",
                                pilihanku
                            )
                        }else{
                            doIntentPayment(
                                intentType.orEmpty(), subsStatusBefore, activityResultLauncher(),
                                articleAudio,
                                articleDataModel ?: ArticleDataModel(),
                                ebookDataModel,
                                cydaLix ?: DataCydaLixParams()
                                  , true, docReferrer.orEmpty(), this
                            )
                        }
                    }
                }
                is ApiResult.ApiFailed -> {
                    // Retry fetching the membership
                    signInViewModel.getSubscriptionCheck()

                }

                is ApiResult.ApiNetworkFailed ->{
                    // A network failure only shows the snackbar. Unlike ApiFailed, it does not
                    // request the check again.
                    val message = getString(R.string.txt_api_failed_connection_timeout)
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.snackbarContent,
                        message,
                        "error",
                        5000
                    )
                }

                else -> {
                    Logger.d("get membership status: $result.message")
                }
            }
        }


        // A true value shows the login box. A false value hides it and opens the "no-internet"
        // error page. The overlay is hidden in both cases.
        exceptionViewModel.getErrorState().observe(this) {
            if (it) {
                binding.boxLogin.show()
                binding.bgOverlay.hide()
            } else {
                binding.boxLogin.hide()
                binding.bgOverlay.hide()
                showErrorPage(type = "no-internet")
            }
            hasInternet = it
        }
    }

    /**
     * The overlay and the loading view are toggled together. Hiding loading therefore also hides
     * an overlay that another view state had shown.
     */
    private fun showLoading(progressBar: Boolean) {
        if (progressBar) {
            binding.bgOverlay.show()
            binding.loadingState.root.show()
        } else {
            binding.bgOverlay.hide()
            binding.loadingState.root.hide()
        }
    }

    /**
     * Writes the current loginType to the data store before branching, which is why the click
     * handlers set loginType before calling this. Any type other than "google" or "email" is only
     * logged.
     */
    fun startLogin(type: String) {
        dataStoreViewModel()
            .setLoginType(loginType)
        when (type) {
            "google" -> {
                val signInIntent = googleSignInClient.signInIntent
                // Registration here is matched by the unregister call in onDestroy.
                ActivityTracker.register(this)
                googleSignInLauncher.launch(signInIntent)
            }
            "email" -> {
                // Email login moves to another screen with LOGIN_EMAIL, carrying every piece of
                // article, payment and referrer context this screen received.
                navigateToLogin(
                    subsStatusBefore,
                    InjectionBaseActivity.UserProfile.LOGIN_EMAIL,
                    "",
                    purchasedAnon, intentType.orEmpty(), bookmarkingId,
                    articleData = articleDataModel, ebookData = ebookDataModel,
                    audioData = articleAudio, dataPayment = cydaLix,
                    docReferrer = docReferrer, pilihanku = pilihanku
                )
            }
            else -> Logger.d("error login")
        }
    }

    /**
     * code defaults to 0 and may be null; ErrorPageHelper receives it as given. Try Again closes
     * the page and brings back the login box only while hasInternet is true, and does nothing
     * otherwise.
     */
    fun showErrorPage(code: Int? = 0, type: String) {
        binding.errorState.root.show()
        ErrorPageHelper.showErrorState(
            binding.errorState,
            type = type,
            resources,
            code,
            object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    // Opens the system Wi-Fi settings screen.
                    Intent(Settings.ACTION_WIFI_SETTINGS).apply {
                        startActivity(this)
                    }
                }

                override fun onTryAgainClick() {
                    if (hasInternet) {
                        binding.errorState.root.hide()
                        binding.boxLogin.show()
                        binding.bgOverlay.hide()
                    }
                }
            }
        )
    }

    /**
     * Inflates with the activity's own layoutInflater rather than the inflater parameter, and
     * stores the binding that every view helper relies on.
     */
    override fun createView(inflater: LayoutInflater): View {
        binding = LoginSsoActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Reveals only the buttons named in the list. Unknown entries are ignored, and repeated
     * entries just show the same button again.
     */
    fun showSocialButtons(listSocial: ArrayList<String>?) {
        listSocial?.forEach { social ->
            when (social) {
                "google" -> binding.btLoginGoogle.show()
                "email" -> binding.btLoginEmail.show()
            }
        }
    }

    /**
     * The order below matters. View models come first, then the observers that need them, then the
     * extras, then the Google client, and only then the listeners that can trigger a login.
     */
    override fun onViewReady(
        savedInstanceState: Bundle?,
        view: View
    ) {
        initViewModel()
        observeViewModels()

        // Retrieve the passed parcelable object
        val extras = intent.extras
        extras?.let {
            // On API 33 and above the typed getter is used. Older versions use the deprecated
            // untyped getter with a safe cast, so a value of another type becomes null.
            articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("articleAudio", ArticleAudio::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            }
            // This and the ebook model below read the same "detailDataIntent" key. Which one ends
            // up non-null depends on the class of the stored parcelable.
            articleDataModel =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("detailDataIntent", ArticleDataModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("detailDataIntent") as? ArticleDataModel
            }
            ebookDataModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("detailDataIntent", EbookDataModel::class.java)
            }else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("detailDataIntent") as? EbookDataModel
            }
            cydaLix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("paymentDataTracker", DataCydaLixParams::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("paymentDataTracker") as? DataCydaLixParams
            }
            Logger.d("articleAudio ${articleAudio} ")

        }
        setupAuthClients()
        showSocialButtons(socialList)
        // The register layout stays hidden when the screen was opened from login.
        if (!fromLogin) binding.registerLayout.show()

        // The text link just closes this screen. The back button opens registration, passing
        // purchasedAnon as the paywall flag.
        binding.backRegisterText.setOnClickListener { finish() }
        binding.backButton.setOnClickListener {

            navigateToRegister(
                isPaywall = purchasedAnon,
                type = intentType
            )
        }

        // Set email text with bold part
        val emailIntent = SpannableStringBuilder()
            .append(getString(R.string.tv_sso_login_hello))
            .also { emailIntent ->
                emailIntent.setSpan(
                    StyleSpan(Typeface.BOLD),
                    emailIntent.length,
                    emailIntent.append(" $intentEmail ").length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                emailIntent.append(getString(R.string.tv_sso_login_message))
            }
        binding.subtitle.text = emailIntent

        // Google sets loginType 2 and email sets 1 before startLogin runs, so the data store and
        // later requests see the right type.
        binding.btLoginGoogle.setOnClickListener {
            loginMethod = "google"
            loginType = 2
            startLogin("google")
        }
        binding.btLoginEmail.setOnClickListener {
            loginMethod = "email"
            loginType = 1
            startLogin("email")
        }
    }


    fun setupAuthClients() {
        // Requests an ID token, a server auth code and the email, all using the web client id. The
        // launcher callback reads the ID token and the email from the returned account.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestServerAuthCode(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)
        authManager = CallbackManager.Factory.create()
        firebaseAuth = FirebaseAuth.getInstance()
    }

    /**
     * Only UI_MODE_NIGHT_YES maps to "dark". Night-no, undefined and any other value all give
     * "light".
     */
    fun currentThemeName(): String =
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> "dark"
            Configuration.UI_MODE_NIGHT_NO -> "light"
            Configuration.UI_MODE_NIGHT_UNDEFINED -> "light"
            else -> "light"
        }

    /**
     * Passes straight through to analyticsTracker, like the other tracking methods below.
     */
    fun identifyUser(
        context: Context?,
        guid: String,
        params: UserPropertiesTrackerParams?
    ) {
        analyticsTracker.identifyUser(context, guid, params)
    }

    override fun setUserPropertiesLogin(
        context: Context,
        guid: String,
        userProperties: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        analyticsTracker.setUserPropertiesLogin(context, guid, userProperties, theme)
    }

    fun setUserGuid(context: Context, guid: String) {
        analyticsTracker.setUserGuid(context, guid)
    }

    fun trackLoginSuccess(context: Context, type: String) {
        analyticsTracker.trackLoginSuccess(context, type)
    }

    override fun trackLogout(context: Context?) {
        analyticsTracker.trackLogout(context)
    }

    /**
     * The callback receives a String argument. Every caller in this class ignores it and just
     * requests the subscription check again.
     */
    override fun setSubscriptionState(
        token: String, isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        paymentManager.setSubscriptionState(
            token,
            isFailed,
            dataStoreVm,
            getMembership
        )
    }

    /**
     * Forwards every argument unchanged and in the same order to the shared PaymentManager.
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
        paymentManager.doIntentPayment(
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
     * Undoes the ActivityTracker registration made in startLogin when a Google sign-in starts.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.unregister(this)
    }

    companion object
}
