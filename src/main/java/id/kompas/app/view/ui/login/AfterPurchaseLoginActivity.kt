/*
 * Runs the Google sign-in that follows a purchase and then ties that purchase to the account that
 * signed in. A Google result gives a server auth code, which oauthLogin exchanges for an access
 * token. That token goes into a "google" login, whose access token becomes bearerToken for
 * createPurchase. The purchase result, success or failure, leads to loadMembershipData and then
 * checkSubscription, and a returned guid triggers tracking, an optional bookmark post and
 * openLoginFlow. Each step starts from the previous LiveData observer, so the chain only moves
 * forward while the activity is observing, and the fields filled on the way carry values between
 * the steps.
 */
package id.kompas.app.view.ui.login

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.viewmodel.auth.SignInViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.viewmodel.paywall.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import tracking.ActivityTracker
import detail.DetailDataInfo
import app.storage.entity.ArticleAudio
import app.model.LoginEntities
import app.model.OAuthEntities
import com.facebook.CallbackManager
import app.ui.binding.AfterPurchaseLoginBinding
import detail.DetailData
import common.DeviceInfo
import app.snackbar.AuthResponseHandler
import app.snackbar.ErrorPageHelper
import loginflow.AnalyticsEventSink
import loginflow.SignUpDelegate
import loginmodel.LoginExtras
import logging.Logger
import app.account2.AccountMapper.toTrackingProfile
import navigation.LoginNavigator
import navigation.LoginNavigator.navigateBack
import navigation.LoginNavigator.openAuthPage
import payment.PaymentDataTracker
import app.routing.BackPressHelper
import state.UiState
import app.paywall2.SnackbarHelper
import ui.ToastHelper
import app.paywall2.gone
import app.paywall2.visible
import app.subscription.model.SubscriptionCheckEntities
import app.result.ApiResult
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import verification.VerificationIntentBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

class AfterPurchaseLoginActivity : BaseLoginActivity(), View.OnClickListener, AnalyticsEventSink by SignUpDelegate()  {

    private lateinit var googleSignInClient : GoogleSignInClient
    private var configManager : CallbackManager? = null
    /**
     * Stays "-" until a login succeeds; createPurchase and every loadMembershipData call read it
     * from here.
     */
    private var bearerToken = "-"
    private var userId = ""
    private var googleDisplayName = "-"
    /**
     * Despite its name this holds the Google server auth code, which is also sent as the login
     * request's state.
     */
    private var googleIdToken = ""
    private lateinit var exceptionViewModel: ExceptionViewModel
    private var isConnected = true
    /**
     * Only compared against HttpError codes from the OAuth exchange; 500 there shows the
     * "request-failed" page.
     */
    private var serverErrorCode = 500
    private var userPhone = "-"
    private var userFirstName = "-"
    private var userLastName = "-"
    /**
     * A missing "type" extra becomes the text "null", because toString on a null String? returns
     * that string, so navigation always gets a non-null page type.
     */
    private val typeExtra: String by lazy { intent.getStringExtra("type").toString() }
    private val paymentSuccessExtra: String? by lazy { intent.getStringExtra("paymentSuccess") }
    private val docReferrerExtra: String? by lazy { intent.getStringExtra("doc_referrer") }
    private val bookmarkingIdExtra: String? by lazy { intent.getStringExtra("isBookmarkingId") }
    /**
     * Defaults to 0 when the caller did not set it; it is forwarded unchanged to openAuthPage and
     * openLoginFlow.
     */
    private val subsStatusBeforeExtra: Int by lazy { intent.getIntExtra("subsStatusBefore", 0) }
    /**
     * When true the screen has no back or close button and registers itself with ActivityTracker;
     * when false the back button and the system back action both leave through navigateBack.
     */
    private val purchasedAnonPaywallExtra: Boolean by lazy {
        intent.getBooleanExtra("purchased_anon_paywall", false)
    }

    private var articleAudio: ArticleAudio? = null
    private var detailData: DetailData? = null
    private var paymentDataTracker: PaymentDataTracker? = null
    private var detailMetadata: DetailDataInfo? = null
    private val signInViewModel: SignInViewModel by viewModels()
    private val bookmarkViewModel: BookmarkViewModel by viewModels()
    private lateinit var userInteractionViewModel: UserInteractionViewModel
    /**
     * Mirrors userInteractionViewModel.autoplayEnabled; onResume reads it to decide whether to
     * show the linked-device notice.
     */
    private var linkedDeviceError = false

    private lateinit var binding : AfterPurchaseLoginBinding

    /**
     * Sent as the login type, inside PurchaseTokenRequest and in LoginExtras, so all three
     * requests carry the same value.
     */
    private var loginSource = 2

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED; registering later from a click would throw.
     */
    private val googleSignInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {

            Logger.debug("result ok")
            val data = result.data
            // getResult below throws ApiException when the sign-in failed, which the catch turns
            // into log lines only, with no message shown to the user.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                account.displayName?.let { nameData ->
                    googleDisplayName = nameData
                }

                // With no server auth code nothing is sent and no loading state appears, so the
                // screen simply stays as it was.
                account.serverAuthCode?.let {
                    googleIdToken = it
                    signInViewModel.oauthLogin(
                        getString(R.string.default_web_client_id),
                        getString(R.string.GOOGLE_CLIENT_SECRET),
                        it,
                        "authorization_code",
                        getString(R.string.redirect_uri)
                    )
                }

            } catch (e: ApiException) {
                Logger.debug("cek data $googleDisplayName")
                Logger.error("firebaseAuthWithGoogle Google sign in failed $e")
            }
        }else{
            Logger.debug("result not ok")
        }
    }



    /**
     * Views are matched by identity against the binding, so only the three views registered in
     * onCreate reach this method.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.ivBack -> {
                navigateToNextScreen()
            }

            binding.btnGoogle -> {
                launchGoogleSignIn()
            }

            binding.tvOtherMethod -> {
                // Passes every extra along unchanged so the sign-up page can continue the same
                // purchase and article context without this screen.
                openAuthPage(
                    subsStatusBefore = subsStatusBeforeExtra,
                    routeType = LoginNavigator.Type.SIGN_UP,
                    paymentSuccess = paymentSuccessExtra,
                    fromPaywall = true,
                    pageType = typeExtra,
                    isBookmarkingId = bookmarkingIdExtra,
                    detailData = detailData,
                    detailDataInfo = detailMetadata,
                    articleAudio = articleAudio,
                    paymentDataTracker = paymentDataTracker,
                    docReferrer = docReferrerExtra
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AfterPurchaseLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initViewModels must run before observeViewModels, which reads the paywall, data store,
        // exception and interaction view models.
        initViewModels()
        observeViewModels()

        if(!purchasedAnonPaywallExtra) {
            BackPressHelper.setBackPressAction({
                navigateToNextScreen()
            }, this)
        }else{
            // Only this branch tracks the activity, while onDestroy untracks it in both cases.
            ActivityTracker.track(this)
        }

        intent.extras?.let { extra ->

            articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extra.getParcelable("articleAudio", ArticleAudio::class.java)
            } else {
                @Suppress("DEPRECATION")
                extra.getParcelable("articleAudio") as? ArticleAudio
            }
            // detailData and detailMetadata are both read from the "detailDataIntent" key, each
            // typed to its own class.
            detailData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extra.getParcelable("detailDataIntent", DetailData::class.java)
            }else{
                @Suppress("DEPRECATION")
                extra.getParcelable("detailDataIntent") as? DetailData
            }
            detailMetadata = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extra.getParcelable("detailDataIntent", DetailDataInfo::class.java)
            }else{
                @Suppress("DEPRECATION")
                extra.getParcelable("detailDataIntent") as? DetailDataInfo
            }
            paymentDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extra.getParcelable("paymentDataTracker", PaymentDataTracker::class.java)
            }else{
                @Suppress("DEPRECATION")
                extra.getParcelable("paymentDataTracker") as? PaymentDataTracker
            }
        }

        // The same web client id is used for the ID token and the server auth code; only the
        // server auth code is sent on to oauthLogin.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestServerAuthCode(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)
        configManager = CallbackManager.Factory.create()

        if(purchasedAnonPaywallExtra){
            binding.tvTitleApulo.text = getString(R.string.title_apulo_paywall)
            binding.tvSubApulo.text = getString(R.string.sub_apulo_paywall)
            binding.ivBack.gone()
        }else{
            binding.ivBack.setImageResource(R.drawable.ic_close_blue_44)
            binding.tvTitleApulo.text = getString(R.string.title_apulo_non_paywall)
            binding.tvSubApulo.text = getString(R.string.sub_apulo_non_paywall)
            binding.ivBack.visible()
        }

        binding.ivBack.setOnClickListener(this)
        binding.btnGoogle.setOnClickListener(this)
        binding.tvOtherMethod.setOnClickListener(this)
    }

    private fun initViewModels() {
        paywallViewModel = ViewModelProvider(this)[PaywallViewModel::class.java]
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]
        userInteractionViewModel = ViewModelProvider(this)[UserInteractionViewModel::class.java]
    }

    /**
     * Sets up every observer that forms the sign-in chain; each callback runs on the main thread
     * through LiveData except the data store collection.
     */
    private fun observeViewModels() {
        // Stored session values arrive as a list: last name, phone, first name
        lifecycleScope.launch(Dispatchers.IO){
            // Indexes 0 to 2 are read directly, so every emitted list must hold at least three
            // entries or the access throws inside this coroutine.
            dataStoreViewModel.getRecommendedBooksFlow().collect {
                userLastName = it[0]
                userPhone = it[1]
                userFirstName = it[2]
            }
        }

        dataStoreViewModel.setLoginType(loginSource)

        signInViewModel.oauthLiveData.observe(this) {
            when (it) {
                is UiState.Loading -> {
                    setLoadingVisible(true)
                }

                is UiState.Success -> {
                    setLoadingVisible(false)
                    // Email and password stay empty because the OAuth access token stands in for
                    // them; the provider argument "google" selects that mode.
                    signInViewModel.login(
                        LoginRequest(
                            email = "",
                            password = "",
                            accessToken = (it.data as OAuthEntities).accessToken,
                            state = googleIdToken,
                            device = DeviceInfo.getDeviceId(),
                            deviceType = "smartphone"
                        ), "google"
                    )

                }

                is UiState.HttpError -> {
                    setLoadingVisible(false)
                    // 401 is only logged and any code other than 401, 500 or 599 only hides the
                    // loader, so the user stays on this screen with no message.
                    if (it.code == 401) {
                        Logger.debug("Unauthorized")
                    } else if (it.code == serverErrorCode) {
                        showErrorState(it.code, type = "request-failed")
                    } else if (it.code == 599) {
                        showErrorState(it.code, type = "maintenace")
                    }
                }

                is UiState.IoError -> {
                    Logger.debug("Network Failed")
                    setLoadingVisible(false)
                    SnackbarHelper.show(
                        this,
                        binding.root,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }

                else -> {
                    Logger.debug("Unknown error")
                    setLoadingVisible(false)
                }
            }
        }

        signInViewModel.loginLiveData.observe(this) {
            when (it) {
                is UiState.Loading -> {
                    setLoadingVisible(true)
                }

                is UiState.Success -> {
                    setLoadingVisible(false)
                    val model = it.data as LoginEntities
                    val token = model.authToken.accessToken
                    // A null access token still produces "Bearer " with nothing after it; a token
                    // "abc" gives "Bearer abc".
                    bearerToken = "Bearer ${token ?: ""}"

                    // The purchase request carries the stored first name, last name and phone read
                    // by the data store collector above, so they are "-" if that flow has not
                    // emitted yet.
                    paywallViewModel.createPurchase(
                        bearerToken, PurchaseTokenRequest(
                            loginSource,
                            userFirstName,
                            userLastName,
                            userPhone
                        )
                    )
                }

                is UiState.HttpError -> {
                    setLoadingVisible(false)
                    // Error codes and messages are interpreted by AuthResponseHandler; onApiError
                    // receives the parsed code, message and body, and onError covers responses it
                    // could not parse.
                    AuthResponseHandler.handleAuthResponse(
                        code = it.code, message = it.message ?: "",
                        onApiError = { code, message, data ->
                            val token = data.deviceKeyId
                            when (code) {
                                401 -> {
                                    ToastHelper.show(this, message)
                                }

                                // 412 stores the returned device key when present, then opens
                                // verification through startForResult with the same extras, so the
                                // flow can continue once verification returns.
                                412 -> {
                                    if (token != null) {
                                        dataStoreViewModel.setCurrentDeviceKey(token)
                                    }
                                    startForResult.launch(
                                        VerificationIntentBuilder.build(
                                            this,
                                            googleDisplayName,
                                            data,
                                            LoginExtras(
                                                typeExtra,
                                                detailData,
                                                detailMetadata,
                                                paymentSuccessExtra,
                                                articleAudio,
                                                bookmarkingIdExtra,
                                                true,
                                                loginSource = loginSource
                                            )
                                        )
                                    )
                                }

                                500 -> {
                                    showErrorState(code, "request-failed")
                                }

                                else -> {
                                    SnackbarHelper.show(
                                        this,
                                        binding.root,
                                        getString(R.string.txt_api_failed_connection_timeout),
                                        "error",
                                        5000
                                    )
                                }
                            }
                        },
                        onError = {
                            SnackbarHelper.show(
                                this,
                                binding.root,
                                getString(R.string.txt_api_failed_connection_timeout),
                                "error",
                                5000
                            )
                        },
                        from = "AfterPurchaseLoginActivity"
                    )
                }

                is UiState.IoError -> {
                    Logger.debug("Network Failed")
                    setLoadingVisible(false)
                    ToastHelper.show(
                        this,
                        this.getString(R.string.txt_api_failed_connection_timeout)
                    )
                }

                else -> {
                    Logger.debug("Unknown error")
                    setLoadingVisible(false)
                }
            }
        }

        paywallViewModel.createPurchaseResult.observe(this) {
            when (it) {
                is ApiResult.ApiSuccess<*> -> {
                    // The second argument is false only on this success path; every failure path
                    // below passes true. The subscription check always runs from the callback,
                    // after membership data is loaded.
                    loadMembershipData(bearerToken, false, dataStoreViewModel) {
                        signInViewModel.checkSubscription()
                    }
                }

                is ApiResult.ApiFailed -> {
                    // A failure whose throwable is null or not an HttpException takes no action
                    // here, so the loader and screen stay as they are.
                    it.throwable?.let { e ->
                        if(e is HttpException){
                            SnackbarHelper.show(
                                this,
                                binding.snackbarContent,
                                getString(R.string.txt_api_failed_connection_timeout),
                                "error",
                                5000
                            )
                            // Both branches do the same work, so every HTTP failure code ends in
                            // the membership reload and subscription check.
                            when (e.code()) {
                                400, 500 -> {
                                    setLoadingVisible(false)
                                    loadMembershipData(bearerToken, true, dataStoreViewModel) {
                                        signInViewModel.checkSubscription()
                                    }
                                }

                                else -> {
                                    setLoadingVisible(false)
                                    loadMembershipData(bearerToken, true, dataStoreViewModel) {
                                        signInViewModel.checkSubscription()
                                    }
                                }
                            }
                        }
                    }
                }

                is ApiResult.ApiNetworkFailed -> {
                    setLoadingVisible(false)
                    loadMembershipData(bearerToken, true, dataStoreViewModel) {
                        signInViewModel.checkSubscription()
                    }
                    SnackbarHelper.show(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }

                else -> {
                    Logger.debug("Unknown Error")
                }
            }
        }

        // Final step of the chain: a non-null guid becomes userId and triggers tracking and
        // navigation; a null guid does nothing.
        signInViewModel.subscriptionLiveData.observe(this) {
            when (it) {
                is UiState.Success -> {
                    val model = it.data as SubscriptionCheckEntities
                    model.guid?.let { sub ->
                        userId = sub

                        // Login start and success are tracked together here, after the purchase
                        // and subscription steps, rather than when sign-in begins.
                        trackLoginStart(this, userId)
                        trackLoginSuccess(this, userId)
                        trackUserProfile(this, userId, model.toTrackingProfile(), null)
                        bookmarkingIdExtra?.let { bookmarkingId ->
                            bookmarkViewModel.post(bookmarkingId)
                        }

                        // Missing detail data and payment tracker are replaced by fresh default
                        // instances and a missing referrer by an empty string before
                        // openLoginFlow.
                        openLoginFlow(
                            typeExtra,
                            subsStatusBeforeExtra,
                            startForResult,
                            articleAudio,
                            detailData ?: DetailData(),
                            detailMetadata,
                            paymentDataTracker ?: PaymentDataTracker(),
                            true,
                            docReferrerExtra ?: "",
                            this
                        )
                    }
                }

                is UiState.HttpError -> {
                    // Each HTTP error issues checkSubscription again, so the request repeats for
                    // as long as the server keeps answering with an error.
                    signInViewModel.checkSubscription()
                }

                is UiState.IoError -> {
                    Logger.debug("Network Failed")
                }

                else -> {
                    Logger.debug("Error Unknown")
                }
            }
        }

        // True shows the sign-in box; false hides it and shows the no-internet page. The value is
        // stored in isConnected for the try-again button.
        exceptionViewModel.getErrorState().observe(this) {
            if (it) {
                binding.boxApulo.visible()
            } else {
                binding.boxApulo.gone()
                showErrorState(
                    type = "no-internet"
                )
            }

            isConnected = it
        }

        // The flag set here is consumed once in onResume, which resets it through
        // setAutoplayEnabled(false).
        userInteractionViewModel.autoplayEnabled.observe(this, Observer { enabled ->
            linkedDeviceError = enabled
        })
    }

    private fun launchGoogleSignIn() {
        val signInIntent = googleSignInClient.signInIntent
        googleSignInLauncher.launch(signInIntent)
    }

    private fun navigateToNextScreen() {
        navigateBack(pageType = typeExtra)
    }

    /**
     * Only toggles the shared loading overlay; callers must pair each true with a false on every
     * outcome.
     */
    private fun setLoadingVisible(isLoading : Boolean){
        if(isLoading) binding.loadingState.root.visible()
        else binding.loadingState.root.gone()
    }

    /**
     * code defaults to 0 when the caller has no HTTP status, as on the no-internet page.
     */
    fun showErrorState(code: Int? = 0, type: String) {
        binding.errorState.root.visible()
        ErrorPageHelper.showErrorState(binding.errorState, type, resources, code, object : ErrorPageHelper.ErrorPageListener {
            override fun onSettingsClick() {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }

            // Try again only hides the error page when the last connectivity state was true;
            // otherwise the page stays until connectivity changes.
            override fun onTryAgainClick() {
                if (isConnected) {
                    binding.errorState.root.gone()
                    binding.boxApulo.visible()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including screens that were never tracked in onCreate.
        ActivityTracker.untrack(this)
    }

    override fun onResume() {
        super.onResume()

        // A duration of -1 is passed for this notice, and the flag is reset right away so it is
        // not shown again on the next resume unless the view model sets it again.
        if(linkedDeviceError){
            SnackbarHelper.show(
                this,
                binding.root,
                getString(R.string.tv_info_error_linked_device),
                "information",
                -1
            )
            userInteractionViewModel.setAutoplayEnabled(false)
        }
    }

    companion object {
        /**
         * Opens the after-purchase login with [extras] (the purchase and tracker data), its result
         * going to [launcher].
         */
        fun launch(context: Context, launcher: ActivityResultLauncher<Intent>, extras: Bundle?) {
            val intent = Intent(context, AfterPurchaseLoginActivity::class.java)
            // With null extras the intent carries none, so every lazy extra above falls back to
            // its default.
            if (extras != null) intent.putExtras(extras)
            launcher.launch(intent)
        }
    }
}
