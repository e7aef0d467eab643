/*
 * Signs a user in with email and password, then takes the session through membership checks to its
 * next screen. onCreate reads the launching intent's extras, wires click and text listeners, and
 * registers observers on the login, purchase-token and membership-status results. Each observer
 * starts the next request: a successful login fetches membership status, or, for an anonymous
 * purchase, first sends the stored purchase token and then checks membership. Login HTTP errors
 * 401, 410 and 412 become inline warnings, a lockout countdown, a phone picker or a follow-up
 * screen. Shared state such as the login email, network flag, countdown timer and remaining time
 * lives behind setters and getters this class calls but does not define, so click handlers and
 * observers read the same values.
 */
package id.kompas.app.view.ui.login

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.LoginEmailBinding
import extras.LoginExtras
import mapper.UserInfoMapper
import payment.PaymentDataTracker
import auth.AuthErrorHandler
import browser.BrowserLauncher
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import id.kompas.app.viewmodel.interaction.UserInteractionViewModel
import id.kompas.app.viewmodel.paywall.PaywallViewModel
import id.kompas.app.viewmodel.utility.ExceptionViewModel
import membership.AnalyticsEventSink
import membership.SignUpDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.navigateAfterLogin
import navigation.openPreviousScreen
import logging.Logger
import device.DeviceIdProvider
import screen.ScreenTracker
import app.storage.entity.ArticleAudio
import app.paywall2.SnackbarHelper
import uihelper.TextInputHelper
import app.paywall2.hide
import authresult.AuthResultMapper
import picker.PickerRouter
import state.UiState
import retrofit2.HttpException
import signin.SignInDataTracker
import detail.DetailDataInfo
import analytics.AnalyticsTracker
import detail.DetailData

/**
 * Acts as the click listener for the five views wired in onCreate, and as an AnalyticsEventSink
 * that is registered with AnalyticsTracker in submitLogin and unregistered in onDestroy.
 */
class LoginByEmailActivity : BaseLoginActivity(), View.OnClickListener, AnalyticsEventSink {
    /**
     * Subscription continuation and membership checks are forwarded to this delegate by
     * continueToSubscription and checkMembership.
     */
    private val delegate = SignUpDelegate()
    private lateinit var binding: LoginEmailBinding
    /**
     * These five fields are filled from intent extras in onCreate and stay null when an extra is
     * absent or not of the expected type.
     */
    private var detailData: DetailData? = null
    private var articleAudio: ArticleAudio? = null
    private var detailDataExtra: DetailDataInfo? = null
    private var paymentDataTracker: PaymentDataTracker? = null
    private var signinDataTracker: SignInDataTracker? = null
    /**
     * The lazy extras are read on first use, which happens after the activity has its intent, and
     * then keep that first value.
     */
    private val bookmarkingId by lazy { intent.getStringExtra("isBookmarkingId") }
    private val email by lazy { intent.getStringExtra("email") }
    private val dataPilihanku by lazy { intent.getStringExtra("data-pilihanku") }
    /**
     * Defaults to 1 when the extra is missing; it is passed on to the phone picker and to
     * navigateAfterLogin.
     */
    private val themeValue by lazy { intent.getIntExtra("theme_value", 1) }
    private val forAnalytics by lazy { intent.getStringExtra("for_analytics") }
    /**
     * Calling toString on a missing extra yields the text "null", not a Kotlin null, so type is
     * never null.
     */
    private val type by lazy { intent.getStringExtra("type").toString() }
    private val subsStatusBefore by lazy { intent.getIntExtra("subsStatusBefore", 0) }
    private val docReferrer by lazy { intent.getStringExtra("doc_referrer") }
    private val paymentSuccess by lazy { intent.getStringExtra("paymentSuccess") }
    /**
     * Chooses the post-login path: false fetches membership status right away, true first sends
     * the stored purchase token and later continues to subscription instead of navigating.
     */
    private val purchasedAnon by lazy { intent.getBooleanExtra("purchased_anon", false) }
    /**
     * Not reassigned in the shown code, so 1 is what setFontSize, the PurchaseTokenRequest and
     * both LoginExtras receive.
     */
    private var loginType = 1
    /**
     * Allows one repeat of the membership-status request per login attempt; submitLogin resets it
     * before each login.
     */
    private var membershipRetried = false
    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in submitLogin so the tracker no longer holds this activity
        // after it is destroyed.
        AnalyticsTracker.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // The pending flag is copied from the linkedDeviceError observer, so a warning raised
        // while the screen was paused is shown when it resumes.
        if (isLinkedDeviceWarningPending()) {
            SnackbarHelper.showSnackbar(
                this,
                binding.root,
                getString(R.string.tv_info_error_linked_device),
                "information",
                -1
            )
            // Resets the view-model flag that the linkedDeviceError observer copies into the
            // pending state, so the snackbar is not shown again on the next resume.
            interactionViewModel().setLinkedDeviceError(false)
        }
        // Runs on every resume; the content id is null when no DetailData extra was supplied.
        trackScreenView(
            this,
            true,
            type,
            bookmarkingId,
            forAnalytics,
            detailData?.contentId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before the calls below, because the listeners and observers
        // they set up all reach views through it.
        binding = LoginEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // View models must be set before observeViewModels, which reads them through their
        // getters.
        initViewModels()
        setupInputListeners()
        observeViewModels()

        // Hands the tracker a callback that returns to the previous screen, using the
        // anonymous-purchase flag and type.
        ScreenTracker.attach({
            openPreviousScreen(
                isAnonPurchase = purchasedAnon,
                type = type
            )
        }, this)

        // On API 33 and later the typed getParcelable is used; on older versions the untyped call
        // is followed by a safe cast, which yields null for an object of the wrong type.
        intent.extras?.let {
            articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("articleAudio", ArticleAudio::class.java)
            } else {
                it.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            }
            detailData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("detailDataIntent", DetailData::class.java)
            } else {
                it.getParcelable<Parcelable>("detailDataIntent") as? DetailData
            }
            // Reads the same "detailDataIntent" key as detailData, but as DetailDataInfo, so each
            // field is set only when the stored object matches its type.
            detailDataExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("detailDataIntent", DetailDataInfo::class.java)
            } else {
                it.getParcelable<Parcelable>("detailDataIntent") as? DetailDataInfo
            }
            paymentDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("paymentDataTracker", PaymentDataTracker::class.java)
            } else {
                it.getParcelable<Parcelable>("paymentDataTracker") as? PaymentDataTracker
            }
            signinDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("signinDataTracker", SignInDataTracker::class.java)
            } else {
                it.getParcelable<Parcelable>("signinDataTracker") as? SignInDataTracker
            }
        }

        binding.apply {
            tfEmail.setOnClickListener(this@LoginByEmailActivity)
            tfPassword.setOnClickListener(this@LoginByEmailActivity)
            btnClose.setOnClickListener(this@LoginByEmailActivity)
            btnLogin.setOnClickListener(this@LoginByEmailActivity)
            tvForgotPassword.setOnClickListener(this@LoginByEmailActivity)
        }
        // Starts with the password field empty, so this disables the password end icon until text
        // is typed.
        updatePasswordError("")
    }
    override fun onClick(view: View) {
        binding.apply {
            when (view) {
                btnLogin -> {
                    // Stores the typed email through setLoginEmail so the 410 and 412 handlers
                    // later pass the same address on.
                    setLoginEmail(etEmail.text.toString())
                    Logger.log("cek email ${ loginEmail()}")
                    val password = etPassword.text.toString()
                    // An empty email gets the "required" error; a non-empty one that fails the
                    // platform email pattern gets the format error; otherwise the error is
                    // cleared.
                    if (loginEmail() == "") {
                        TextInputHelper.showError(tfEmail, "Email harus diisi.", this@LoginByEmailActivity)
                    } else {
                        if (!Patterns.EMAIL_ADDRESS.matcher(loginEmail()).matches()) {
                            TextInputHelper.showError(tfEmail, "Masukkan format email dengan benar dan valid.", this@LoginByEmailActivity)
                        } else {
                            tfEmail.isErrorEnabled = false
                        }
                    }

                    // An empty password also disables the end icon, matching what
                    // updatePasswordError does while typing.
                    if (password == "") {
                        TextInputHelper.setEndIconEnabled(tfPassword, false)
                        TextInputHelper.showError(tfPassword, "Kata Sandi harus diisi.", this@LoginByEmailActivity)
                    } else {
                        TextInputHelper.setEndIconEnabled(tfPassword, true)
                        tfPassword.isErrorEnabled = false
                    }

                    // The login request is sent only when neither field has its error display
                    // enabled after the checks above.
                    if (!tfEmail.isErrorEnabled && !tfPassword.isErrorEnabled) {
                        rlWarning.hide()
                        // Stopping a running lockout countdown before a new attempt means that, if
                        // the response locks again, startCountdown creates a new timer while no
                        // old one is still writing warnings.
                        if (isCountdownRunning()) {
                            countDownTimer().cancel()
                            setCountdownRunning(false)
                        }
                        submitLogin(loginEmail(), password, view.context)
                    }
                }
                tvForgotPassword -> {
                    // Opens the password-reset page in the app's browser launcher, titled "Lupa
                    // Sandi".
                    BrowserLauncher.open(
                        context = this@LoginByEmailActivity,
                        url = "https://account.kompas.id/reset-password/send-link",
                        judul = "Lupa Sandi"
                    )
                }
                btnClose -> {
                    finish()
                }
            }
        }
    }

    /**
     * Sends the login request only when the network flag from the connectionState observer reports
     * a connection, using snackbarContent as the anchor for any feedback.
     */
    fun submitLogin(email: String, password: String, context: Context) {
        binding.apply {
            runIfConnected(snackbarContent, isNetworkConnected()) {
                trackLoginAttempt(
                    context = context,
                    type = "email"
                )
                // Registering here pairs with the unregister in onDestroy.
                AnalyticsTracker.register(this@LoginByEmailActivity)
                val loginRequest = LoginRequest(
                    email = email,
                    password = password,
                    messageId = "",
                    recaptchaResponse = "",
                    deviceId = DeviceIdProvider.getDeviceId(),
                    deviceType = "smartphone"
                )
                // Clearing the retry flag before each login lets a fresh attempt retry a failed
                // membership fetch once more.
                membershipRetried = false
                // The outcome arrives through the loginResult observer set up in
                // observeViewModels.
                loginViewModel().login(loginRequest, "email")
            }
        }
    }

    /**
     * Each view model comes from ViewModelProvider scoped to this activity, so the same instances
     * are returned across configuration changes.
     */
    fun initViewModels() {
        setPaywallViewModel(ViewModelProvider(this).get(PaywallViewModel::class.java))
        setDataStoreViewModel(ViewModelProvider(this).get(DataStoreViewModel::class.java))
        setExceptionViewModel(ViewModelProvider(this).get(ExceptionViewModel::class.java))
        setUserInteractionViewModel(ViewModelProvider(this).get(UserInteractionViewModel::class.java))
    }

    fun observeViewModels() {
        // Collects the stored session on the IO dispatcher and expects at least three String
        // entries, read as purchase token, product id and order id; a shorter list or a non-String
        // value throws.
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel().fetchSession().collect { session ->
                setStoredPurchaseToken(session[0] as String)
                setStoredProductId(session[1] as String)
                setStoredOrderId(session[2] as String)
            }
        }


        // Passes loginType, which is 1 in the shown code.
        dataStoreViewModel().setFontSize(loginType)

        // Every branch except Loading hides the loading overlay before acting on the result.
        loginViewModel().loginResult().observe(this) { resultLogin ->
            when (resultLogin) {
                is UiState.Loading -> {
                    showLoading(true, binding.clLoading.root)
                }
                is UiState.Success -> {
                    showLoading(false, binding.clLoading.root)
                    binding.rlWarning.hide()

                    val response = resultLogin.data

                    saveLoginMethod(this@LoginByEmailActivity, loginMethod())
                    // A null access token gives the header value "Bearer " with nothing after it.
                    saveAuthorization("Bearer ${response.result.accessToken ?: ""}")

                    // The anonymous-purchase path sends the purchase token first; its result
                    // observer then checks membership, which in turn fetches membership status.
                    if (!purchasedAnon) {
                        loginViewModel().fetchMembershipStatus()
                        Logger.log("Subscheck sini")
                    } else {
                        Logger.log("Subscheck sana")
                        // Built from the session values collected above and the fixed loginType.
                        val requestSub = PurchaseTokenRequest(
                            loginType,
                            purchaseToken(),
                            productId(),
                            orderId()
                        )
                        paywallViewModel().sendPurchaseToken(accessToken(), requestSub)
                    }

                    // The completion event records "Email" as the method and the entry point from
                    // the incoming signinDataTracker, or null when that extra was absent.
                    val signInCompletedTracker = SignInDataTracker("Email", signinDataTracker?.entryPoint)

                    logEvent(this, "sign_in_completed", signInCompletedTracker)
                }
                is UiState.HttpError -> {
                    showLoading(false, binding.clLoading.root)
                    // Auth errors receive the HTTP code, message and extras; other failures fall
                    // back to the generic wrong-credentials warning.
                    AuthErrorHandler.handle(
                        state = resultLogin,
                        onAuthError = { code, message, extras ->
                            val idUser = extras.userId
                            val otpRequestTime = extras.failedAttempts
                            val nextOtpDuration = extras.lockDurationSeconds
                            val customCaption = extras.isOverTenAttempts
                            val phoneList = extras.phoneNumbers

                            val showMembership = {
                                nextOtpDuration?.times(1000L)?.let { setRemainingMillis(it) }
                            }

                            binding.apply {

                                when (code) {
                                    // 412 stores the user id as the nickname when present and
                                    // opens the screen built by AuthResultMapper, carrying this
                                    // login's context in LoginExtras.
                                    412 -> {
                                        idUser?.let { dataStoreViewModel().setNickname(it) }

                                        val resultIntent = AuthResultMapper.createIntent(
                                            this@LoginByEmailActivity,
                                            loginEmail(),
                                            extras,
                                            LoginExtras(
                                                type = type,
                                                detailData = detailData,
                                                detailDataInfo = detailDataExtra,
                                                isPaidContent = paymentSuccess,
                                                articleAudio = articleAudio,
                                                bookmarkingId = bookmarkingId,
                                                isKgPayMember = purchasedAnon,
                                                fontSize = loginType,
                                            )
                                        )
                                        resultLauncher().launch(resultIntent)
                                    }

                                    410 -> {
                                        // 410 supplies phone numbers that are cast to ArrayList
                                        // and handed to the picker together with the login context
                                        // and theme.
                                        val phones = phoneList as ArrayList<String>?
                                        val pesanBD = LoginExtras(
                                            type = type,
                                            detailData = detailData,
                                            detailDataInfo = detailDataExtra,
                                            articleAudio = articleAudio,
                                            bookmarkingId = bookmarkingId,
                                            isKgPayMember = purchasedAnon,
                                            paymentSuccess = paymentSuccess,
                                            email = loginEmail(),
                                            fontSize = loginType,
                                        )
                                        // The result comes back through resultLauncher.
                                        resultLauncher().launch(
                                            PickerRouter.createIntent(
                                                this@LoginByEmailActivity,
                                                phones,
                                                type,
                                                pesanBD,
                                                true,
                                                dataPilihanku ?: "",
                                                themeValue
                                            )
                                        )
                                    }

                                    // 401 carries the number of failed attempts so far
                                    401 -> {
                                        // failedAttempts 1 to 9 shows the wrong-credentials error;
                                        // exactly 10 shows the txt_1_kesempatan_masuk warning;
                                        // null, 0 or any value above 10 falls to the lockout
                                        // branch below. For example, 3 gives the error and 11
                                        // starts the countdown.
                                        if (otpRequestTime != null && otpRequestTime in 1..9) {
                                            markFieldsInvalid(tfEmail, tfPassword)
                                            showWarning(
                                                getString(R.string.txt_email_sandi_salah),
                                                "error",
                                                tvWarning,
                                                imgWarning,
                                                rlWarning
                                            )
                                        } else {
                                            if (otpRequestTime != null && otpRequestTime == 10) {
                                                markFieldsInvalid(tfEmail, tfPassword)
                                                showWarning(
                                                    getString(R.string.txt_1_kesempatan_masuk),
                                                    "warning",
                                                    tvWarning,
                                                    imgWarning,
                                                    rlWarning
                                                )
                                            } else {
                                                markFieldsInvalid(tfEmail, tfPassword)
                                                // Converts lockDurationSeconds to milliseconds, e.g.
                                                // 300 becomes 300000; when it is null,
                                                // remainingMillis keeps whatever value it held
                                                // before.
                                                showMembership()
                                                // Without isOverTenAttempts no countdown starts and
                                                // only the fields are marked invalid; with it, the
                                                // flag picks the message variant.
                                                if (customCaption != null) {
                                                    startCountdown(
                                                        remainingMillis(),
                                                        customCaption
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    else -> {
                                        // Any other code is logged and shown as wrong email or
                                        // password.
                                        Logger.log("coba cek code error $code")
                                        markFieldsInvalid(tfEmail, tfPassword)
                                        showWarning(
                                            getString(R.string.txt_email_sandi_salah),
                                            "error",
                                            tvWarning,
                                            imgWarning,
                                            rlWarning
                                        )
                                        Logger.log("Gagal login else")
                                    }
                                }
                            }
                        },
                        onGenericError = {
                            binding.apply {
                                // The generic path shows the warning without marking the fields
                                // invalid.
                                showWarning(
                                    getString(R.string.txt_email_sandi_salah),
                                    "error",
                                    tvWarning,
                                    imgWarning,
                                    rlWarning
                                )
                            }
                        },
                        tag = "LoginByEmailActivity"
                    )
                }
                is UiState.IoError -> {
                    showLoading(false, binding.clLoading.root)
                    // Network failures keep the form as it is and show a 5000 ms timeout snackbar.
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.root,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                    Logger.log("Network Failed")
                }
                else -> {
                    showLoading(false, binding.clLoading.root)
                    Logger.log("Unknown error")
                }
            }
        }

        // Every outcome here except a null or non-HTTP exception ends in a membership check.
        // checkAlsoIpId is false after a successful token send and true after a failure, and each
        // check's callback fetches membership status.
        paywallViewModel().purchaseTokenResult().observe(this) { result ->
            when (result) {
                is UiState.Success -> {
                    // Loading is not hidden on success; the membership-status observer hides it
                    // later.
                    checkMembership(
                        accessToken(),
                        false,
                        dataStoreViewModel()
                    ) {loginViewModel().fetchMembershipStatus()}
                }
                is UiState.HttpError -> {
                    showLoading(false, binding.clLoading.root)
                    val exception = result.exception
                    if (exception != null) {
                        when (exception) {
                            is HttpException -> {
                                SnackbarHelper.showSnackbar(
                                    this,
                                    binding.snackbarContent,
                                    getString(R.string.txt_api_failed_connection_timeout),
                                    "error",
                                    5000
                                )
                                // 400, 500 and other codes make the same membership call; the
                                // other codes also log the error message.
                                when (exception.code()) {
                                    400, 500 -> {
                                        checkMembership(
                                            accessToken(),
                                            true,
                                            dataStoreViewModel()
                                        ) {loginViewModel().fetchMembershipStatus()}
                                    }
                                    else -> {
                                        val errorKg =
                                            result.message ?: "Unknown Error"
                                        Logger.log(errorKg)
                                        checkMembership(
                                            accessToken(),
                                            true,
                                            dataStoreViewModel()
                                        ) {loginViewModel().fetchMembershipStatus()}
                                    }
                                }
                            }
                        }
                    }
                }
                is UiState.IoError -> {
                    showLoading(false, binding.clLoading.root)
                    checkMembership(
                        accessToken(),
                        true,
                        dataStoreViewModel()
                    ) {loginViewModel().fetchMembershipStatus()}
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                    Logger.log("Unknown Error")
                }
                else -> {
                    Logger.log("Unknown Error")
                }
            }
        }

        // This observer receives both the first membership fetch and the single retry triggered
        // from its own HttpError branch.
        loginViewModel().membershipStatus().observe(this) { result ->
            when (result) {
                is UiState.Success -> {
                    val profileResponse = result.data
                    val name = profileResponse.name

                    // A null name skips saving, navigation and subscription alike.
                    if (name != null) {
                        // The name is stored as the user id, as the analytics user id and as the
                        // nickname of the saved profile.
                        saveUserId(this, name)
                        setAnalyticsUserId(this, name)
                        saveUserProfile(
                            context = this,
                            nicknameValue = name,
                            loginSource = UserInfoMapper.toLoginSource(profileResponse),
                            profileResponse = currentProfile()
                        )
                        // Regular logins navigate onward; anonymous purchases continue to
                        // subscription, with empty DetailData and PaymentDataTracker objects
                        // standing in for missing extras.
                        if (!purchasedAnon) {
                            showLoading(false, binding.clLoading.root)
                            navigateAfterLogin(
                                type = type,
                                ldListener = this,
                                context = this,
                                idUser = accessToken(),
                                nicknameValue = name,
                                bookmarkingId = bookmarkingId,
                                articleAudio = articleAudio,
                                docId = detailData?.docId ?: "",
                                dataPilihanku = dataPilihanku,
                                themeValue = themeValue
                            )
                        } else {
                            continueToSubscription(
                                type,
                                subsStatusBefore,
                                resultLauncher(),
                                articleAudio,
                                detailData ?: DetailData(),
                                detailDataExtra,
                                paymentDataTracker ?: PaymentDataTracker(),
                                true,
                                docReferrer ?: "",
                                this
                            )
                        }
                    }

                }
                is UiState.HttpError -> {
                    // The first HTTP error after a login attempt requests the status again. The new
                    // result arrives back in this same observer.
                    if (!membershipRetried) {
                        membershipRetried = true
                        loginViewModel().fetchMembershipStatus()
                    } else {
                        // A second HTTP error only hides the loading overlay and leaves the user
                        // on this screen.
                        showLoading(false, binding.clLoading.root)
                    }
                }
                is UiState.IoError -> {
                    // A network failure here shows the timeout snackbar without hiding the loading
                    // overlay.
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
                else -> {
                    Logger.log("get membership status: ${result}.message")
                }
            }
        }

        // Feeds the flag that submitLogin checks before sending a request.
        networkViewModel().connectionState().observe(this) { response ->
            setNetworkConnected(response)
        }

        // Feeds the pending flag that onResume turns into a snackbar.
        interactionViewModel().linkedDeviceError().observe(this) { errorResponse ->
            setLinkedDeviceWarningPending(errorResponse)
        }
    }

    /**
     * Forwards every argument unchanged to the delegate.
     */
    override fun continueToSubscription(
        type: String,
        subsStatusBefore: Int,
        startForResult: ActivityResultLauncher<Intent>,
        articleAudio: ArticleAudio?,
        detailData: DetailData?,
        detailDataInfo: DetailDataInfo?,
        paymentDataTracker: PaymentDataTracker?,
        isVisibleIdPelanggan: Boolean?,
        docReferrer: String?,
        context: Context
    ) = delegate.continueToSubscription(
        type,
        subsStatusBefore,
        startForResult,
        articleAudio,
        detailData,
        detailDataInfo,
        paymentDataTracker,
        isVisibleIdPelanggan,
        docReferrer,
        context
    )

    /**
     * The callback takes a String, but the callers in this class pass lambdas that ignore it and
     * simply fetch membership status.
     */
    fun checkMembership(
        token: String,
        checkAlsoIpId: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) =
        delegate.requestMembershipCheck(token, checkAlsoIpId, dataStoreVm, getMembership)

    fun setupInputListeners() {
        binding.apply {
            // Prefills the email from the intent; when the extra is missing, the field is left
            // empty.
            etEmail.setText(email)
            etPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Runs on every edit, so the end icon follows whether the password field is empty.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updatePasswordError(s.toString())
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    /**
     * Only toggles the password end icon: disabled for empty text, enabled otherwise; no error
     * message is set.
     */
    fun updatePasswordError(passwordText: String) {
        if (passwordText.length == 0) {
            TextInputHelper.setEndIconEnabled(binding.tfPassword, false)
        } else {
            TextInputHelper.setEndIconEnabled(binding.tfPassword, true)
        }
    }

    /**
     * Formats remainingMillis as minutes and zero-padded seconds. For example, 125000 ms is 125 s,
     * giving min 2 and sec 5, so the text ends "2:05 menit"; 45000 ms gives "0:45 detik", since
     * the unit word depends only on whether min is 0.
     */
    private fun getCountdownWarningMessage(is10CountL: Boolean): String {
        val min = (remainingMillis() / 1000) / 60
        val sec = (remainingMillis() / 1000) % 60
        val valueTime = "%d:%02d".format(min, sec)

        // The flag chooses between txt_more_10_gagal_login and txt_10_x_gagal_login as the text
        // before the time.
        return if (is10CountL) {
            "${getString(R.string.txt_more_10_gagal_login)} $valueTime ${
                if (min == 0L) {
                    "detik"
                } else {
                    "menit"
                }
            }."
        } else {
            val baseMessage = getString(R.string.txt_10_x_gagal_login)
            "$baseMessage $valueTime ${if (min == 0L) "detik" else "menit"}."
        }
    }

    /**
     * Ticks every 1000 ms; each tick stores the time left and redraws the warning, so the text
     * counts down live.
     */
    private fun startCountdown(duration: Long, is10CountL: Boolean) {
        setCountDownTimer(object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                setRemainingMillis(millisUntilFinished)
                updateCountdownWarning(is10CountL)
            }

            // Finishing only logs; the last warning stays until the next submit hides rlWarning.
            override fun onFinish() {
                Logger.log("Sudah selesai")
            }
        })
        countDownTimer().start()
        // Marks the timer as running so onClick cancels it before the next login attempt.
        setCountdownRunning(true)
    }

    /**
     * Shows the countdown text as an error-style warning in the same warning row used by the other
     * login errors.
     */
    fun updateCountdownWarning(is10CountL: Boolean) {
        val warningMessage = getCountdownWarningMessage(is10CountL)
        binding.apply {
            showWarning(
                warningMessage,
                "error",
                tvWarning,
                imgWarning,
                rlWarning
            )
        }
    }
}
