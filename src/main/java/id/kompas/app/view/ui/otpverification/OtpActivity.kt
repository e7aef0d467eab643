/*
 * Runs the phone-number OTP step: the user types a code into six one-character fields,
 * AuthPhoneViewModel verifies it, and the screen then routes to sign-up, sign-in or a subscription
 * flow. onCreate reads the caller's parcelable extras, then calls initViewModels,
 * observeViewModels and initFromIntent in that order, and from then on the observers drive the
 * screen. Typing feeds one emptiness stream per field into the view model, whose loading state
 * enables the verify button and submits the code at once. A verified sign-in either attaches an
 * anonymous purchase first (createPurchase, then a membership refresh) or goes straight to
 * loadSubscription, and that result picks the final step through goToNextStep. Connectivity
 * reported by ExceptionViewModel is kept in resendEnabled and checked before every button action.
 */
package id.kompas.app.view.ui.otpverification

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityOtpBinding
import app.ui.binding.ErrorStateBinding
import tracker.params.DataSigninTrackerParams as SignInDataTracker
import tracker.params.DataSignupTrackerParams as SignUpDataTracker
import com.jakewharton.rxbinding3.widget.textChanges
import cydalix.DataCydaLixParams as PaymentDataTracker
import app.snackbar.ErrorPageHelper
import fr.HttpErrorHandler
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import id.kompas.app.refactor.data.remote.request.auth.VerifyOTPRequest
import id.kompas.app.viewmodel.auth.AuthPhoneViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.viewmodel.paywall.PaywallViewModel
import id.kompas.app.viewmodel.utility.ExceptionViewModel
import io.reactivex.Observable
import java.net.HttpURLConnection
import jn.AnalyticsEventSink
import membership.MembershipHandlerImpl as SignUpDelegate
import otp.model.OTPData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util3.StringHelper
import navigation.LoginNavigator
import logging.Logger
import app.routing.BackPressHelper
import app.storage.entity.ArticleAudio
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show
import analytics.event.EbookDataModel as DetailDataInfo
import state.UiState
import retrofit2.HttpException
import tracking.ActivityTracker
import app.model2.ArticleDataModel as DetailData
import app.account2.AccountMapper.toProfile
import app.model.SendOtpEntities
import app.model.VerifyOtpEntities
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import op.AuthIntents
import cu.AuthConfig
import common.DeviceInfo
import app.json.JsonHelper
import otp.OtpKeyListener
import otp.OtpTextWatcher
import app.clicks.setDebouncedClickListener
import id.kompas.app.refactor.presentation.view.auth.otpverification.OtpBase

class OtpActivity : OtpBase(), AnalyticsEventSink {

    /**
     * Assigned in onCreate before anything else reads it; otpEditTexts and every view access
     * depend on it.
     */
    private lateinit var binding: ActivityOtpBinding
    /**
     * Target of both startSignUp and loadMembership, which forward their arguments to it
     * unchanged.
     */
    private val signUpDelegate = SignUpDelegate()
    private val authViewModel: AuthPhoneViewModel by viewModels()
    /**
     * These three are assigned in initViewModels, which onCreate calls before observeViewModels;
     * because they are lateinit, reading them any earlier throws.
     */
    private lateinit var exceptionViewModel: ExceptionViewModel
    private lateinit var paywallViewModel: PaywallViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel

    /**
     * Caller-supplied data read from the intent bundle in onCreate and handed on to whichever next
     * screen goToNextStep opens. Each one is null when its extra is missing or holds another type.
     */
    private var articleAudio: ArticleAudio? = null
    private var detailData: DetailData? = null
    private var detailDataInfo: DetailDataInfo? = null
    private var paymentDataTracker: PaymentDataTracker? = null
    /**
     * Its flag decides the route after a successful verify: flag 1 goes to sign-up, and any other
     * value goes to sign-in. A null otpData counts as not 1.
     */
    private var otpData: OTPData? = null
    private var signUpDataTracker: SignUpDataTracker? = null
    private var signInDataTracker: SignInDataTracker? = null
    /**
     * Holds "-" until a successful verify replaces it with "Bearer " plus the access token. It is
     * then sent with createPurchase, loadMembership and completeSignIn.
     */
    private var bearerToken = "-"
    private var sourceLabel: String = ""
    /**
     * These three keys stay "-" until the data-store flow in observeViewModels emits. They then
     * hold entries 1, 2 and 0 of that list (device, session, account) and make up the
     * PurchaseTokenRequest.
     */
    private var deviceKey = "-"
    private var sessionKey = "-"
    private var accountId = "-"
    /**
     * Filled from the otp_data extra and used for the subtitle, the resend and verify requests,
     * and the next-step screens. Both stay empty when the extra is absent.
     */
    private var phoneNumber = ""
    private var countryCode = ""
    /**
     * Read from the "phone" extra; in this class it is only logged.
     */
    private var isPhoneLogin = false
    /**
     * Stays EMPTY unless otp_data is present. It sets the resend request flag through toOtpType
     * and the change-number flag passed to completeSignIn.
     */
    private var otpEntryMode = OtpEntryMode.EMPTY
    /**
     * Tracks connectivity reported by ExceptionViewModel, where null counts as false.
     * runIfConnected and the error page's try-again check it before acting.
     */
    private var resendEnabled = true
    /**
     * Never reassigned here. The same value goes to setLoginType, the purchase request and
     * AuthConfig, and it is not the field count, which is six.
     */
    private var otpLength = 5

    /**
     * Destinations handled by goToNextStep. SIGNUP follows a verify for a flag-1 user, SIGNIN or
     * SUBSCRIPTION follows the subscription load, and ANOTHER comes from the other-method link.
     */
    enum class OtpNextStep {
        ANOTHER,
        SIGNUP,
        SIGNIN,
        SUBSCRIPTION
    }

    /**
     * Error kinds for showOtpError: WRONG for code 400, EXPIRED for 406, and LIMIT for a send-OTP
     * 403 with no attempts remaining.
     */
    enum class OtpErrorType {
        WRONG,
        EXPIRED,
        LIMIT
    }

    /**
     * Mode derived from the intent source in initFromIntent; EMPTY means no otp_data was supplied.
     */
    enum class OtpEntryMode {
        EMPTY,
        SIGNIN,
        SIGNUP,
        CHANGENUM
    }

    /**
     * The screen that opened the OTP step, as its callers put it in the "otp_data" extra.
     */
    enum class OtpIntentSource {
        SIGNIN,
        SIGNUP,
        /**
         * Both number-change sources collapse into OtpEntryMode.CHANGENUM in initFromIntent.
         */
        CHANGENUM,
        ACCOUNT_CHANGE_NUMBER
    }

    /**
     * The extras below are read lazily from the launching intent on first use and mostly forwarded
     * to the next screen. Missing string extras stay null.
     */
    private val bookmarkingId: String? by lazy { intent.getStringExtra("isBookmarkingId") }
    private val docReferrer: String? by lazy { intent.getStringExtra("doc_referrer") }
    private val forAnalytics: String? by lazy { intent.getStringExtra("for_analytics") }
    private val pilihankuData: String? by lazy { intent.getStringExtra("data-pilihanku") }
    /**
     * Defaults to 1 when absent and is forwarded as the next screen's theme value. It is separate
     * from the light/dark string computed after the subscription load.
     */
    private val themeValue: Int by lazy { intent.getIntExtra("theme_value", 1) }
    /**
     * Defaults to 0 and also serves as the request code for the subscription flow.
     */
    private val subsStatusBefore: Int by lazy { intent.getIntExtra("subsStatusBefore", 0) }
    private val paymentSuccess: String? by lazy { intent.getStringExtra("paymentSuccess") }
    /**
     * When true, a verified sign-in first attaches the purchase, and the final step becomes
     * SUBSCRIPTION instead of SIGNIN.
     */
    private val purchasedAnon: Boolean by lazy { intent.getBooleanExtra("purchased_anon", false) }
    /**
     * Calling toString on a missing extra gives the text "null", so this value is never a Kotlin
     * null.
     */
    private val otpType: String by lazy { intent.getStringExtra("type").toString() }
    /**
     * Ordered first to last, and readOtp and setOtpFieldTint rely on that order. Because it is
     * lazy, it must not be read before binding is assigned.
     */
    private val otpEditTexts: List<EditText> by lazy {
        listOf(binding.edtOtp1, binding.edtOtp2, binding.edtOtp3, binding.edtOtp4, binding.edtOtp5, binding.edtOtp6)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On Android 13 (TIRAMISU) and later each extra is read with the typed getParcelable;
        // before that it uses the deprecated untyped call plus a safe cast. With no extras at all,
        // every field stays null.
        intent.extras?.let { bundle ->
            articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("articleAudio", ArticleAudio::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            }

            // detailData and detailDataInfo both read the detailDataIntent key, each with its own
            // class. On older releases the safe cast leaves whichever type does not match as null.
            detailData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("detailDataIntent", DetailData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("detailDataIntent") as? DetailData
            }

            detailDataInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("detailDataIntent", DetailDataInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("detailDataIntent") as? DetailDataInfo
            }

            paymentDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("paymentDataTracker", PaymentDataTracker::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("paymentDataTracker") as? PaymentDataTracker
            }

            // initFromIntent reads the same key again into a local; this copy is kept for the flag
            // check after a successful verify.
            otpData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("otp_data", OTPData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("otp_data") as? OTPData
            }

            signUpDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("signupDataTracker", SignUpDataTracker::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("signupDataTracker") as? SignUpDataTracker
            }

            signInDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("signinDataTracker", SignInDataTracker::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("signinDataTracker") as? SignInDataTracker
            }
        }

        Logger.log("echo _dataSignin: $signInDataTracker")

        // The order matters. initViewModels fills the lateinit view models that observeViewModels
        // uses, and initFromIntent starts the countdown and form streams whose results those
        // observers handle.
        initViewModels()
        observeViewModels()
        initFromIntent()

        BackPressHelper.setBackPressAction({ }, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances ActivityTracker.track, which verifyOtp calls on each submission.
        ActivityTracker.untrack(this)
    }

    /**
     * Forwards every argument unchanged to the membership delegate. Within this class, the
     * SUBSCRIPTION branch of goToNextStep calls it.
     */
    override fun startSignUp(
        type: String,
        requestCode: Int,
        startForResult: ActivityResultLauncher<Intent>,
        articleAudio: ArticleAudio?,
        detailData: DetailData?,
        detailDataInfo: DetailDataInfo?,
        paymentDataTracker: PaymentDataTracker?,
        isSubscription: Boolean?,
        subscriptionToken: String?,
        context: Context
    ) {
        signUpDelegate.openNextPage(
            type,
            requestCode,
            startForResult,
            articleAudio,
            detailData,
            detailDataInfo,
            paymentDataTracker,
            isSubscription,
            subscriptionToken,
            context
        )
    }

    /**
     * Hands the token and the logged-in flag to the delegate's refreshMembership. Every caller in
     * this class passes a callback that ignores its string and reloads the subscription.
     */
    fun loadMembership(
        token: String,
        loggedIn: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        signUpDelegate.refreshMembership(token, loggedIn, dataStoreVm, getMembership)
    }
    /**
     * true gives all six fields the neutral gray tint, and false tints them red to mark a wrong or
     * expired code.
     */
    private fun setOtpFieldTint(isTrue: Boolean) {
        otpEditTexts.forEach { editText ->
            DrawableCompat.setTint(
                editText.background,
                ContextCompat.getColor(this, if (isTrue) R.color.dove_gray_v1 else R.color.monza)
            )
        }
    }

    /**
     * Hides the loading overlay before any branch runs. SIGNUP and ANOTHER both go through
     * openNextStep with the same forwarded extras. SIGNUP uses the sign-up verify flow, adds the
     * sign-up tracker and sets requestOtp, while ANOTHER returns to plain log-in without one.
     */
    private fun goToNextStep(step: OtpNextStep) {
        setLoading(false)

        when (step) {
            OtpNextStep.SIGNUP -> {
                openNextStep(
                    subsStatusBefore = subsStatusBefore,
                    loginFlow = LoginNavigator.LoginFlow.SIGN_UP_VERIFY,
                    paymentSuccess = paymentSuccess,
                    purchasedAnon = purchasedAnon,
                    type = otpType,
                    isBookmarkingId = bookmarkingId,
                    forAnalytics = forAnalytics,
                    detailData = detailData,
                    detailDataInfo = detailDataInfo,
                    articleAudio = articleAudio,
                    paymentDataTracker = paymentDataTracker,
                    signUpDataTracker = signUpDataTracker,
                    docReferrer = docReferrer,
                    pilihankuData = pilihankuData,
                    phone = phoneNumber,
                    countryCode = countryCode,
                    requestOtp = true,
                    themeValue = themeValue
                )
            }

            OtpNextStep.ANOTHER -> {
                openNextStep(
                    subsStatusBefore = subsStatusBefore,
                    loginFlow = LoginNavigator.LoginFlow.LOG_IN,
                    paymentSuccess = paymentSuccess,
                    purchasedAnon = purchasedAnon,
                    type = otpType,
                    isBookmarkingId = bookmarkingId,
                    forAnalytics = forAnalytics,
                    detailData = detailData,
                    detailDataInfo = detailDataInfo,
                    articleAudio = articleAudio,
                    paymentDataTracker = paymentDataTracker,
                    docReferrer = docReferrer,
                    pilihankuData = pilihankuData,
                    phone = phoneNumber,
                    countryCode = countryCode,
                    requestOtp = false,
                    themeValue = themeValue
                )
            }

            OtpNextStep.SUBSCRIPTION -> {
                // Starts the subscription sign-up flow. Missing detail data and payment tracker
                // are replaced by default instances, and docReferrer, or an empty string, becomes
                // the subscription token.
                startSignUp(
                    type = otpType,
                    requestCode = subsStatusBefore,
                    startForResult = resultLauncher(),
                    articleAudio = articleAudio,
                    detailData = detailData ?: DetailData(),
                    detailDataInfo = detailDataInfo,
                    paymentDataTracker = paymentDataTracker ?: PaymentDataTracker(),
                    isSubscription = true,
                    subscriptionToken = docReferrer ?: "",
                    context = this
                )
            }

            OtpNextStep.SIGNIN -> {
                // Finishes sign-in with the bearer token from the verify response. The
                // change-number flag is true only in CHANGENUM mode.
                completeSignIn(
                    otpType,
                    this,
                    this,
                    bearerToken,
                    sourceLabel,
                    bookmarkingId,
                    articleAudio,
                    detailData?.slugAudio,
                    pilihankuData,
                    otpEntryMode == OtpEntryMode.CHANGENUM,
                    themeValue
                )
            }
        }
    }

    /**
     * Concatenates the six fields in order, so 1,2,3,4,5,6 gives "123456". An empty field adds
     * nothing, so a partly filled form yields a shorter string.
     */
    private fun readOtp(): String = buildString {
        otpEditTexts.forEach { editText -> append(editText.text) }
    }

    /**
     * Reads otp_data, starts the resend countdown from its seconds value and maps its source to an
     * entry mode. It then wires the buttons and the six input fields.
     */
    private fun initFromIntent() {
        isPhoneLogin = intent.getBooleanExtra("phone", false)
        val extraOtpData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("otp_data", OTPData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable?>("otp_data") as? OTPData
        }
        Logger.log("cek status user terdaftar $isPhoneLogin")
        // Without otp_data, the phone fields stay empty, no countdown starts and the mode stays
        // EMPTY.
        extraOtpData?.let { data ->
            phoneNumber = data.phoneNumber
            countryCode = data.countryCode
            // countDown is in seconds; toMillis turns 60 into 60000 ms for the view-model timer.
            authViewModel.startCountdown(data.countDown.toMillis())
            otpEntryMode = when (data.intentFrom) {
                OtpIntentSource.SIGNIN -> OtpEntryMode.SIGNIN
                OtpIntentSource.SIGNUP -> OtpEntryMode.SIGNUP
                OtpIntentSource.CHANGENUM, OtpIntentSource.ACCOUNT_CHANGE_NUMBER -> OtpEntryMode.CHANGENUM
            }
            Logger.log("OTP Data ${data.countDown} && ${data.phoneNumber} && ${data.countryCode}")
        }

        // Shows the target number as "(+country) number"; country 12 with number 345 gives "(+12)
        // 345".
        binding.tvSubtitle.text = StringHelper.htmlToPlainText(
            getString(
                R.string.tv_otp_subtitle,
                "(+$countryCode) $phoneNumber"
            )
        )

        // Resend is debounced and sent only while connected, with the flag taken from the entry
        // mode (1, 2 or 0). Its result arrives through getSendOtpState.
        binding.tvResendLink.setDebouncedClickListener {
            runIfConnected(resendEnabled) {
                val type = otpEntryMode.toOtpType()

                authViewModel.sendOtp(
                    SendOTPRequest(
                        flag = type,
                        phoneNumber = phoneNumber,
                        countryCode = countryCode
                    )
                )
            }
        }

        // Manual submit of whatever the fields hold; the loading-state observer can also submit on
        // its own.
        binding.btVerifOtp.setDebouncedClickListener {
            runIfConnected(resendEnabled) { verifyOtp(readOtp()) }
        }

        binding.tvLoginAnother.setOnClickListener {
            runIfConnected(resendEnabled) { goToNextStep(OtpNextStep.ANOTHER) }
        }

        // Each watcher pairs a field with the one after it, so typing moves forward. The sixth
        // field has no successor and gets null.
        binding.edtOtp1.addTextChangedListener(OtpTextWatcher(binding.edtOtp1, binding.edtOtp2))
        binding.edtOtp2.addTextChangedListener(OtpTextWatcher(binding.edtOtp2, binding.edtOtp3))
        binding.edtOtp3.addTextChangedListener(OtpTextWatcher(binding.edtOtp3, binding.edtOtp4))
        binding.edtOtp4.addTextChangedListener(OtpTextWatcher(binding.edtOtp4, binding.edtOtp5))
        binding.edtOtp5.addTextChangedListener(OtpTextWatcher(binding.edtOtp5, binding.edtOtp6))
        binding.edtOtp6.addTextChangedListener(OtpTextWatcher(binding.edtOtp6, null))

        // Each key listener pairs a field with the one before it, for moving back. The first field
        // has no predecessor and gets null.
        binding.edtOtp1.setOnKeyListener(OtpKeyListener(binding.edtOtp1, null))
        binding.edtOtp2.setOnKeyListener(OtpKeyListener(binding.edtOtp2, binding.edtOtp1))
        binding.edtOtp3.setOnKeyListener(OtpKeyListener(binding.edtOtp3, binding.edtOtp2))
        binding.edtOtp4.setOnKeyListener(OtpKeyListener(binding.edtOtp4, binding.edtOtp3))
        binding.edtOtp5.setOnKeyListener(OtpKeyListener(binding.edtOtp5, binding.edtOtp4))
        binding.edtOtp6.setOnKeyListener(OtpKeyListener(binding.edtOtp6, binding.edtOtp5))

        // Each stream emits true when its field is empty, skipping the initial value. The view
        // model combines them and reports the result through getLoadingState.
        authViewModel.observeFormValidity(
            listOf(
                otpChanges(binding.edtOtp1),
                otpChanges(binding.edtOtp2),
                otpChanges(binding.edtOtp3),
                otpChanges(binding.edtOtp4),
                otpChanges(binding.edtOtp5),
                otpChanges(binding.edtOtp6),
            )
        )
    }

    private fun initViewModels() {
        paywallViewModel = ViewModelProvider(this)[PaywallViewModel::class.java]
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]
    }

    private fun observeViewModels() {
        // Collected on the IO dispatcher in the activity's lifecycle scope. Each emission
        // overwrites the three keys used by the purchase request, so the latest values at
        // createPurchase time are the ones sent.
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getRecommendedBooksFlow().collect { userInfo ->
                accountId = userInfo[0]
                deviceKey = userInfo[1]
                sessionKey = userInfo[2]
                Logger.log("status_user: received")
            }
        }

        dataStoreViewModel.setLoginType(otpLength)

        // Each emission first resets the error UI, which makes resend usable and disables verify.
        // A null value stops there and leaves the button disabled. true enables the button and
        // submits the code at once, while false clears the error texts and the field tint.
        authViewModel.getLoadingState().observe(this) { result ->
            updateOtpErrorUi(true)
            val isEnabled = result.value ?: return@observe
            binding.btVerifOtp.isEnabled = isEnabled
            if (isEnabled) verifyOtp(readOtp()) else clearOtpErrors()
        }

        authViewModel.getOtpVerifyState().observe(this) { state ->
            when (state) {
                is UiState.Loading -> setLoading(true)
                is UiState.Success -> {
                    // A flag of 1 routes to sign-up without saving the token or loading the
                    // subscription.
                    val isSubsOtpUser = otpData?.flag == 1
                    if (isSubsOtpUser) {
                        goToNextStep(OtpNextStep.SIGNUP)
                    } else {
                        saveUserTag(this, "phone_number")
                        val signInTracker = SignInDataTracker(signInMethod = "Phone", signInLocation = signInDataTracker?.signInLocation)
                        trackSignIn(this, "sign_in_completed", signInTracker)

                        // An access token abc gives "Bearer abc"; a null token gives "Bearer "
                        // with a trailing space.
                        bearerToken = "Bearer ${(state.data as VerifyOtpEntities).authToken.accessToken ?: ""}"
                        if (purchasedAnon) {
                            // Users who bought while anonymous first attach the purchase to this
                            // account. The subscription is loaded only after createPurchaseResult
                            // resolves.
                            paywallViewModel.createPurchase(bearerToken, PurchaseTokenRequest(otpLength, sessionKey, accountId, deviceKey))
                        } else {
                            authViewModel.loadSubscription()
                        }
                    }
                }
                is UiState.HttpError -> {
                    setLoading(false)
                    // Only the listed codes change the UI; for any other HTTP code, only the
                    // loading overlay is hidden.
                    when (state.code) {
                        400 -> showOtpError(OtpErrorType.WRONG)
                        406 -> showOtpError(OtpErrorType.EXPIRED)
                        // For 412, the error body's nickname, if present, is stored as the first
                        // name. The auth screen is then launched with an empty bearer token, the
                        // error body and the forwarded extras.
                        412 -> HttpErrorHandler.handle(
                            state = state,
                            logTag = "OtpActivity",
                            on412 = { code, _, errorBody ->
                                val nickname = errorBody.nickname
                                if (code == 412) {
                                    nickname?.let {
                                        dataStoreViewModel.setFirstNameLastName(it, "")
                                    }
                                    val authConfig = AuthConfig(
                                        type = otpType,
                                        detailData = detailData,
                                        detailDataInfo = detailDataInfo,
                                        paymentSuccess = paymentSuccess,
                                        articleAudio = articleAudio,
                                        isBookmarkingId = bookmarkingId,
                                        purchasedAnon = purchasedAnon,
                                        otpLength = otpLength
                                    )

                                    resultLauncher().launch(
                                        AuthIntents.create(
                                            context = this,
                                            bearerToken = "",
                                            authResult = errorBody,
                                            config = authConfig
                                        )
                                    )
                                }
                            },
                            onOtherError = { }
                        )
                        // Both retry actions pop the back stack and show the OTP box again;
                        // showErrorPage runs them only while connected.
                        500 -> showErrorPage(state.code, "request-failed", binding.fragmentErrorState) {
                            supportFragmentManager.popBackStack()
                            binding.boxOtp.show()
                        }
                        599 -> showErrorPage(state.code, "maintenace", binding.fragmentErrorState) {
                            supportFragmentManager.popBackStack()
                            binding.boxOtp.show()
                        }
                    }
                }
                is UiState.IoError -> {
                    // On a connection failure during verify, a five-second error snackbar appears,
                    // but only if the HTML conversion returns text.
                    setLoading(false)
                    val message = StringHelper.htmlToPlainText(getString(R.string.tv_no_connection))
                    if (message != null) {
                        SnackbarHelper.show(this, binding.root, message, type = "error", length = 5000)
                    }
                    Logger.log("Network Failed")
                }
                else -> {
                    setLoading(false)
                    Logger.log("Unknown error")
                }
            }
        }

        // Send-OTP results. Success confirms the send and restarts the countdown from the new
        // seconds value. Errors are classified by the code inside the JSON error body, not by the
        // HTTP status.
        authViewModel.getSendOtpState().observe(this) { state ->
            when (state) {
                is UiState.Success -> {
                    setLoading(false)
                    val message = StringHelper.htmlToPlainText(getString(R.string.tv_sent_otp))
                    if (message != null) {
                        SnackbarHelper.show(this, binding.root, message, type = "success", length = 5000)
                    }
                    authViewModel.startCountdown((state.data as SendOtpEntities).countdown.toMillis())
                }
                is UiState.HttpError -> {
                    setLoading(false)
                    val errorBody = state.message.toString()
                    // An unparsable body yields null, so errorType is null and the else branch
                    // only logs.
                    val dto = runCatching { JsonHelper.fromJson<SendOtpDTO>(errorBody, "OtpActivity") }.getOrNull()
                    val errorType = dto?.code
                    val remaining = dto?.data?.remainingOtp
                    when (errorType) {
                        // 403 shows the limit message only when remainingOtp is present and 0 or
                        // less. With attempts left, or no count at all, nothing is shown.
                        403 -> if (remaining != null && remaining <= 0) showOtpError(OtpErrorType.LIMIT)
                        406 -> showOtpError(OtpErrorType.EXPIRED)
                        400 -> showOtpError(OtpErrorType.WRONG)
                        500 -> showErrorPage(errorType, "request-failed", binding.fragmentErrorState) {
                            supportFragmentManager.popBackStack()
                            binding.boxOtp.show()
                        }
                        599 -> showErrorPage(errorType, "maintenace", binding.fragmentErrorState) {
                            supportFragmentManager.popBackStack()
                            binding.boxOtp.show()
                        }
                        else -> { Logger.log("Api Failed ${state.code}") }
                    }
                }
                is UiState.IoError -> {
                    setLoading(false)
                    val message = StringHelper.htmlToPlainText(getString(R.string.tv_no_connection))
                    if (message != null) {
                        // Same no-connection message as the verify path, but passed length -1
                        // instead of 5000.
                        SnackbarHelper.show(this, binding.root, message, type = "error", length = -1)
                    }
                    Logger.log("Network Failed")
                }
                else -> {
                    setLoading(false)
                    Logger.log("Unknown error")
                }
            }
        }

        // Countdown from the view model. While a tick is above 0, the countdown text shows and the
        // resend link hides; at 0, or on Finished, the link returns.
        authViewModel.getTickState().observe(this) { state ->
            when (state) {
                is AuthPhoneViewModel.TimerState.Tick -> {
                    binding.tvCountdownOtp.text = getString(R.string.tv_count, state.data)
                    if (state.data == 0L) {
                        binding.tvResendLink.show()
                        binding.tvCountdownOtp.hide()
                    } else {
                        binding.tvResendLink.hide()
                        binding.tvCountdownOtp.show()
                    }
                }
                is AuthPhoneViewModel.TimerState.Finished -> {
                    binding.tvCountdownOtp.hide()
                    binding.tvResendLink.show()
                }
            }
        }

        // Result of attaching an anonymous purchase. Every branch that refreshes membership passes
        // loadSubscription as the callback. Success refreshes with loggedIn false, and the failure
        // and network branches refresh with true and show a timeout snackbar.
        paywallViewModel.createPurchaseResult.observe(this) { state ->
            when (state) {
                is ApiResult.ApiSuccess<*> -> {
                     loadMembership(bearerToken, false, dataStoreViewModel) { authViewModel.loadSubscription() }
                }
                is ApiResult.ApiFailed -> {
                    // Only HttpException failures get a response here, and both of its code
                    // branches end in the same membership refresh.
                    state.throwable?.let { throwable ->
                        when (throwable) {
                            is HttpException -> {
                                SnackbarHelper.show(this, binding.snackbarContent, getString(R.string.txt_api_failed_connection_timeout), type = "error", length = 5000)
                                when (throwable.code()) {
                                    HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_INTERNAL_ERROR -> { loadMembership(bearerToken, true, dataStoreViewModel) { authViewModel.loadSubscription() } }
                                    else -> {
                                        Logger.log(state.message ?: "Unknown Error")
                                        loadMembership(bearerToken, true, dataStoreViewModel) { authViewModel.loadSubscription() }
                                    }
                                }
                            }
                        }
                    }
                }
                is ApiResult.ApiNetworkFailed -> {
                    loadMembership(bearerToken, true, dataStoreViewModel) { authViewModel.loadSubscription() }
                    SnackbarHelper.show(this, binding.snackbarContent, getString(R.string.txt_api_failed_connection_timeout), type = "error", length = 5000)
                    Logger.log("Unknown Error")
                }
                else -> Logger.log("Unknown Error")
            }
        }

        // The subscription check after sign-in picks the final step. An HttpError, or any state
        // other than Success and IoError, requests the subscription again.
        authViewModel.getSubscriptionState().observe(this) { state ->
            when (state) {
                is UiState.Success -> {
                    val subscription = state.data as SubscriptionCheckEntities
                    // A null guid is saved and tracked as an empty string.
                    saveUserName(this, subscription.guid ?: "")
                    val user = subscription.guid ?: ""
                    val eventParams = subscription.toProfile()
                    // Night mode maps to "light" or "dark", and any undefined value counts as
                    // light. This local shadows the Int themeValue property, which goToNextStep
                    // still uses.
                    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    val themeValue = when (currentNightMode) {
                        Configuration.UI_MODE_NIGHT_NO -> "light"
                        Configuration.UI_MODE_NIGHT_YES -> "dark"
                        else -> "light"
                    }
                    trackLoginSuccess(this, user, eventParams, themeValue)

                    // Anonymous purchasers go to the subscription flow; everyone else completes
                    // sign-in.
                    if (!purchasedAnon) goToNextStep(OtpNextStep.SIGNIN) else goToNextStep(OtpNextStep.SUBSCRIPTION)
                }
                is UiState.HttpError -> {
                    authViewModel.loadSubscription()
                }
                is UiState.IoError -> {
                    SnackbarHelper.show(this, binding.snackbarContent, getString(R.string.txt_api_failed_connection_timeout), type = "error", length = 5000)
                }
                else -> {  authViewModel.loadSubscription() }
            }
        }

        // A null value counts as disconnected.
        exceptionViewModel.errorLiveData.observe(this) { isConnected ->
            resendEnabled = isConnected == true
        }
    }

    /**
     * Emits true when the field becomes empty and false when it gets a character; textChanges'
     * initial value is skipped.
     */
    private fun otpChanges(view: TextView): Observable<Boolean> =
        view.textChanges().skipInitialValue().map { TextUtils.isEmpty(it) }

    /**
     * With true, it hides both error texts and the other-method link, and colors the resend link
     * blue and enables it. With false, the resend link turns gray and disabled and the
     * other-method link shows. Either way, the verify button ends disabled until the loading
     * observer sets it.
     */
    private fun updateOtpErrorUi(isEnabled: Boolean) {
        binding.tvOtpError.hide()
        binding.tvResendLink.setTextColor(
            ContextCompat.getColor(
                this,
                if (isEnabled) R.color.bahama_blue_v5 else R.color.dove_gray_v2
            )
        )
        binding.btVerifOtp.isEnabled = false
        binding.tvLoginAnother.show()
        binding.tvResendLink.isEnabled = isEnabled
        if (isEnabled) {
            binding.tvOtpErrorLimit.hide()
            binding.tvLoginAnother.hide()
        }
    }

    /**
     * Used when the form reports incomplete input. It removes every error text and the
     * other-method link and restores the neutral tint.
     */
    private fun clearOtpErrors() {
        binding.tvOtpError.hide()
        binding.tvLoginAnother.hide()
        binding.tvOtpErrorLimit.hide()
        setOtpFieldTint(true)
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) binding.clLoading.root.show() else binding.clLoading.root.hide()
    }

    /**
     * LIMIT shows the limit text and locks the resend link while keeping the fields neutral. WRONG
     * and EXPIRED show their message, offer the other-method link and tint the fields red.
     */
    private fun showOtpError(type: OtpErrorType) {
        Logger.log("coba cek type: $type")
        when (type) {
            OtpErrorType.LIMIT -> {
                binding.tvOtpErrorLimit.show()
                updateOtpErrorUi(false)
                setOtpFieldTint(true)
            }
            else -> {
                val errorText = if (type == OtpErrorType.EXPIRED) R.string.tv_otp_err_expired
                else R.string.tv_otp_err_not_match
                binding.tvOtpError.text = StringHelper.htmlToPlainText(getString(errorText))
                binding.tvOtpError.show()
                binding.tvLoginAnother.show()
                setOtpFieldTint(false)
            }
        }
    }

    /**
     * Shows the shared error-state layout for codes 500 and 599. The settings button opens Wi-Fi
     * settings. Try-again hides the page and runs action only while connected, and otherwise does
     * nothing.
     */
    fun showErrorPage(
        code: Int?,
        type: String,
        page: ErrorStateBinding,
        action: () -> Unit
    ) {
        page.root.show()
        ErrorPageHelper.showErrorState(
            page = page,
            type = type,
            resources = resources,
            code = code,
            listener = object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }

                override fun onTryAgainClick() {
                    if (resendEnabled) {
                        page.root.hide()
                        action()
                    }
                }
            }
        )
    }

    /**
     * Callers pass resendEnabled as read at click time. When it is false, a no-connection snackbar
     * with length -1 appears instead of running action.
     */
    private fun runIfConnected(connected: Boolean, action: () -> Unit) {
        if (!connected) {
            SnackbarHelper.show(this,
                binding.snackbarContent,
                getString(R.string.tv_no_connection),
                type = "error",
                length = -1,
            )
        } else action()
    }

    /**
     * Builds the verify request from the stored phone data, this device's id and the fixed type
     * "smartphone"; a null docReferrer is sent as empty. The result arrives through
     * getOtpVerifyState.
     */
    private fun verifyOtp(code: String) {
        val req = VerifyOTPRequest(
            countryCode = countryCode,
            device = DeviceInfo.getDeviceId(),
            deviceType = "smartphone",
            docReferrer = docReferrer.orEmpty(),
            otp = code,
            phoneNumber = phoneNumber
        )
        authViewModel.verifyOtp(req)
        // Tracks the activity on every submission; onDestroy untracks it.
        ActivityTracker.track(this)
    }

    // OTP request type sent to the API: 1 for sign-up, 2 for sign-in or number change, 0 otherwise.
    private fun OtpEntryMode.toOtpType(): Int = when (this) {
        OtpEntryMode.SIGNUP -> 1
        OtpEntryMode.SIGNIN, OtpEntryMode.CHANGENUM -> 2
        OtpEntryMode.EMPTY -> 0
    }

    /**
     * Widens to Long before multiplying, so large second counts do not overflow Int; 90 becomes
     * 90000.
     */
    private fun Int.toMillis(): Long = this.toLong() * 1_000
}
