/*
 * Runs the email sign-up screen: it validates the form, scores the password as the user types,
 * sends a RegisterRequest and then reacts to the results through LiveData observers. Control
 * passes from onSubmitClick to submitRegistration and signUpVm.registerByEmail. A successful
 * registration stores the bearer token, then either verifies an anonymous purchase through
 * paywallVm or fetches user info directly. The user-info result either finishes with
 * performSuccessNavigation or starts the purchase flow. The shared state is passwordStrength,
 * which updatePasswordStrength writes and submitRegistration reads. The order in onCreate matters:
 * intent extras are read first, then the view models are created, then observers are attached.
 */
package id.kompas.app.view.ui.signup

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.Patterns

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import accountchooser.AccountChooser
import accountlink.AccountLinkData
import analytics.AnalyticsHelper
import app.storage.entity.ArticleAudio
import autherror.AuthErrorHandler
import backpress.ScreenTracker
import app.ui.binding.SignUpBinding
import detail.DetailData
import device.DeviceKeyProvider
import eventmapper.EventParamsMapper
import eventparams.EventParams
import logging.Logger
import membership.AnalyticsEventSink
import membership.SignUpDelegate
import payment.PaymentDataTracker
import detail.DetailDataInfo
import register.SignUpResponse
import tracker.SignUpDataTracker
import submit.AnalyticsTracker
import textformat.TextFormatter
import uihelper.InputErrorHelper
import app.paywall2.SnackbarHelper
import uihelper.TextColorHelper
import uihelper.ViewExtensions
import state.UiState
import app.subscription.model.SubscriptionCheckEntities

import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.RegisterRequest
import id.kompas.app.service.model.auth.raw.Apple
import id.kompas.app.viewmodel.auth.SignUpViewModel
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import id.kompas.app.viewmodel.paywall.PaywallViewModel
import id.kompas.app.viewmodel.utility.ExceptionViewModel

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.HttpException

/**
 * Implements AnalyticsEventSink by forwarding every tracking call to analyticsHelper, and forwards
 * purchase and membership work to authHelper; the view-model properties it uses are inherited, not
 * declared here.
 */
class SignUpByEmailActivity : SignUpBaseActivity(), AnalyticsEventSink {

    /**
     * Delegate for the purchase flow and membership loading; startPurchaseFlow and loadMembership
     * below are thin pass-throughs to it.
     */
    private val authHelper = SignUpDelegate()
    private val analyticsHelper = AnalyticsHelper()
    private lateinit var _binding: SignUpBinding

    /**
     * Both this field and paywallDetailData are read from the same "detailDataIntent" extra in
     * onCreate, each under its own type.
     */
    private var detailData: DetailData? = null
    private var paywallDetailData: DetailDataInfo? = null
    private var paymentDataTracker: PaymentDataTracker? = null
    private var signUpDataTracker: SignUpDataTracker? = null
    /**
     * Strength level written by updatePasswordStrength: 1 weak, 2 medium, 3 strong, with 0 meaning
     * no non-empty password has been scored yet. submitRegistration sends the request only at 2 or
     * 3, and onPasswordFocusChange picks a colour from it.
     */
    private var passwordStrength = 0
    /**
     * Fixed at 1 and passed to setFontSize, PurchaseTokenRequest and AccountLinkData.isSourceCode.
     */
    private var sourceCode = 1

    /**
     * These start as "-" and are overwritten both by the session values collected in
     * observeViewModels and by submitRegistration.
     */
    private var firstName: String = "-"
    private var lastName: String = "-"
    private var password: String = "-"

    private var articleAudio: ArticleAudio? = null

    /**
     * Each extra is read lazily on first access, so these must not be touched before the
     * activity's intent is available.
     */
    private val bookmarkingId by lazy { intent.getStringExtra("isBookmarkingId") }
    private val analyticsSource by lazy { intent.getStringExtra("for_analytics") }
    private val docReferrer by lazy { intent.getStringExtra("doc_referrer") }
    private val email by lazy { intent.getStringExtra("email") }
    private val _getDataPilihanku by lazy { intent.getStringExtra("data-pilihanku") }
    private val themeValue by lazy { intent.getIntExtra("theme_value", 1) }
    private val subsStatusBefore by lazy { intent.getIntExtra("subsStatusBefore", 0) }
    /**
     * String?.toString() turns a missing "type" extra into the literal text "null" rather than a
     * Kotlin null, so later code always receives a non-null String.
     */
    private val type by lazy { intent.getStringExtra("type").toString() }
    private val paymentSuccess by lazy { intent.getStringExtra("paymentSuccess") }
    /**
     * When true, a successful registration goes through purchase verification and ends in
     * startPurchaseFlow instead of normal post-sign-up navigation.
     */
    private val purchasedAnon by lazy { intent.getBooleanExtra("purchased_anon", false) }
    /**
     * Inflates the binding, reads the parcelable extras, creates the view models, wires listeners
     * and finally attaches observers. observeViewModels reads signUpVm, dataStoreVm and paywallVm,
     * so it has to run after initViewModels.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = SignUpBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // Logger & Theme
        Logger.log("Theme ada ? $themeValue $type $docReferrer")

        // Ambil data Intent terlebih dahulu
        intent.extras?.let {
            // API 33 and newer use the class-typed getParcelable; older versions use the untyped
            // call, where `as?` yields null when the stored object is of another type.
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                articleAudio = it.getParcelable("articleAudio", ArticleAudio::class.java)
                detailData = it.getParcelable("detailDataIntent", DetailData::class.java)
                paywallDetailData = it.getParcelable("detailDataIntent", DetailDataInfo::class.java)
                paymentDataTracker =
                    it.getParcelable("paymentDataTracker", PaymentDataTracker::class.java)
                signUpDataTracker =
                    it.getParcelable("signupDataTracker", SignUpDataTracker::class.java)
            } else {
                articleAudio = it.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
                detailData = it.getParcelable<Parcelable>("detailDataIntent") as? DetailData
                paywallDetailData = it.getParcelable<Parcelable>("detailDataIntent") as? DetailDataInfo
                paymentDataTracker = it.getParcelable<Parcelable>("paymentDataTracker") as? PaymentDataTracker
                signUpDataTracker = it.getParcelable<Parcelable>("signupDataTracker") as? SignUpDataTracker
            }
        }

        // Inisialisasi ViewModel
        initViewModels()

        // Registers a lambda that calls navigateToLogin with the current purchasedAnon and type
        // values.
        ScreenTracker.track({
            navigateToLogin(purchasedAnon = purchasedAnon, type = type)
        }, this)

        // Pre-fills the email field from the "email" extra; a null extra leaves the field empty.
        _binding.etEmail.setText(email)
        _binding.tvSyaratKetentuan.text = TextFormatter.fromHtml(getString(R.string.tv_syarat_ketentuan))
        _binding.tvSyaratKetentuan.movementMethod = LinkMovementMethod.getInstance()

        // Starts with the password field's error state switched off; updatePasswordStrength
        // switches it back on once text is entered.
        InputErrorHelper.toggle(_binding.tfKataSandi, false)

        _binding.btnDaftar.setOnClickListener { onSubmitClick() }

        // Rescores the password on every edit, so passwordStrength and the strength bar always
        // follow the current text.
        _binding.etKataSandi.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatePasswordStrength(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                updatePasswordStrength(s.toString())
            }
        })

        // Recolours the strength label when focus changes; only strength 0 depends on whether the
        // field has focus.
        _binding.etKataSandi.setOnFocusChangeListener { _, hasFocus -> onPasswordFocusChange(hasFocus) }
        _binding.btnBack.setOnClickListener { onBackClick() }

        // Observasi ViewModel
        observeViewModels()
    }

    /**
     * Sends a login-screen event with isLogin = false each time the screen resumes. It also
     * re-enables the submit button that submitRegistration disables before sending the request.
     */
    override fun onResume() {
        super.onResume()
        Logger.log("Masuk State onResume")
        trackLoginScreen(
            this, false, type, bookmarkingId, analyticsSource, detailData?.slug ?: ""
        )
        _binding.btnDaftar.isEnabled = true
        _binding.btnDaftar.isClickable = true
    }

    /*=================================================================================================
     * STATE HANDLERS
     */

    private fun observeViewModels() {
        // Collects the stored session on Dispatchers.IO and copies items 0, 1 and 2 into first
        // name, last name and password; the emitted list must hold at least three items.
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreVm.fetchSession().collect { values ->
                saveFirstName(values[0])
                saveLastName(values[1])
                savePassword(values[2])
            }
        }

        dataStoreVm.setFontSize(sourceCode)

        // Registration result: Loading shows the overlay, Success continues the flow, and each
        // error type hides the overlay before reporting.
        signUpVm.registerEmailState.observe(this) { state ->
            val ctx = this@SignUpByEmailActivity
            when (state) {
                is UiState.Loading -> setLoading(true, _binding.clLoading.root)

                is UiState.Success -> {
                    // The cast assumes the Success payload is a SignUpResponse; any other payload
                    // type throws ClassCastException here.
                    val response = state.getData() as SignUpResponse
                    dataStoreVm.setDateValue("done-registration", "")

                    trackRegisterStart(
                        ctx, type, "email", bookmarkingId, analyticsSource, detailData?.slug ?: ""
                    )

                    // A null access token still produces the header "Bearer " with an empty token,
                    // since the elvis operator substitutes "".
                    val bearer = response.data.accessToken
                    setBearerToken("Bearer ${bearer ?: ""}")

                    // Anonymous buyers must link their earlier purchase to the new account first.
                    // Its token, product id and order id are sent, and verifyPurchaseState
                    // continues from there.
                    if (purchasedAnon) {
                        paywallVm.verifyPurchase(
                            getBearerToken(), PurchaseTokenRequest(
                                sourceCode,
                                getPurchaseToken(),
                                getProductId(),
                                getPurchaseOrderId()
                            )
                        )
                    } else {
                        signUpVm.fetchUserInfo()
                    }

                    // Copies the incoming tracker's fields into a new SignUpDataTracker with the
                    // method fixed to "Email". When signUpDataTracker is null, every other field
                    // is null.
                    trackEvent(
                        ctx, "sign_up_completed", SignUpDataTracker(
                            signUpDataTracker?.screenName,
                            "Email",
                            signUpDataTracker?.contentId,
                            signUpDataTracker?.contentTitle,
                            signUpDataTracker?.contentCategory,
                            signUpDataTracker?.articleType,
                            signUpDataTracker?.contentType,
                            signUpDataTracker?.userType,
                            signUpDataTracker?.subscriptionStatus,
                            signUpDataTracker?.pageReferrer,
                            signUpDataTracker?.pageLocation,
                            entryPoint = signUpDataTracker?.entryPoint,
                            eventCategory = signUpDataTracker?.eventCategory,
                            eventLabel = signUpDataTracker?.eventLabel
                        )
                    )
                }

                is UiState.HttpError -> {
                    // The overlay is hidden before the code is checked, so codes not listed below
                    // (for example 403) only hide the overlay and show nothing else.
                    setLoading(false, _binding.clLoading.root)
                    when (state.getCode()) {
                        400, 409 -> {
                            // For 400 and 409, AuthErrorHandler parses the response and calls back
                            // into handleRegisterError with the code, message and AuthResult, or
                            // into showTimeoutMessage.
                            AuthErrorHandler.handle(
                                state,
                                { c, m, existing -> handleRegisterError(c, m, existing) },
                                { showTimeoutMessage() },
                                "SignUpByEmailActivity"
                            )
                        }
                        401 -> Logger.log("request unauthorized")
                        // For 500 and 599, the error-state view is shown with a tag, and its
                        // callback makes boxSignUp visible again.
                        500 -> showErrorState(
                            state.getCode(), "request-failed", _binding.fragmentErrorState
                        ) { ViewExtensions.show(_binding.boxSignUp) }
                        599 -> showErrorState(
                            state.getCode(), "maintenace", _binding.fragmentErrorState
                        ) { ViewExtensions.show(_binding.boxSignUp) }
                    }
                }

                is UiState.IoError -> {
                    setLoading(false, _binding.clLoading.root)
                    SnackbarHelper.show(
                        this@SignUpByEmailActivity,
                        _binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                    Logger.log("Network Failed")
                }

                else -> Logger.log("Unknown error")
            }
        }

        // Purchase-verification result. On Success, membership is loaded with isReverting = false.
        // Every error path that reaches loadMembership passes true, and all of them then fetch
        // user info through the same callback.
        paywallVm.verifyPurchaseState.observe(this) { state ->
            val ctx = this@SignUpByEmailActivity
            when (state) {
                is UiState.Success -> loadMembership(getBearerToken(), false, dataStoreVm) {
                    signUpVm.fetchUserInfo()
                }

                is UiState.HttpError -> {
                    setLoading(false, _binding.clLoading.root)
                    // Only an HttpException error leads to the snackbar and membership loading;
                    // any other error type, or a null error, is ignored after the overlay is
                    // hidden.
                    state.getError()?.let { err ->
                        if (err is HttpException) {
                            SnackbarHelper.show(
                                this@SignUpByEmailActivity,
                                _binding.snackbarContent,
                                getString(R.string.txt_api_failed_connection_timeout),
                                "error",
                                5000
                            )
                            // Codes 400 and 500 and every other code take the same
                            // loadMembership(true) path; the else branch additionally logs the
                            // message.
                            when (err.code()) {
                                400, 500 -> loadMembership(getBearerToken(), true, dataStoreVm) {
                                    signUpVm.fetchUserInfo()
                                }

                                else -> {
                                    Logger.log(state.getMsg() ?: "Unknown Error")
                                    loadMembership(getBearerToken(), true, dataStoreVm) {
                                        signUpVm.fetchUserInfo()
                                    }
                                }
                            }
                        }
                    }
                }

                is UiState.IoError -> {
                    setLoading(false, _binding.clLoading.root)
                    loadMembership(getBearerToken(), true, dataStoreVm) {
                        signUpVm.fetchUserInfo()
                    }
                    SnackbarHelper.show(
                        ctx,
                        _binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                    Logger.log("Unknown Error")
                }

                else -> Logger.log("Unknown Error")
            }
        }

        // User-info result, the last step for both normal and anonymous-purchase sign-ups. The
        // guid is recorded for analytics, then the branch is chosen by purchasedAnon.
        signUpVm.userInfoState.observe(this) { state ->
            val ctx = this@SignUpByEmailActivity
            when (state) {
                is UiState.Success -> {
                    // The Success payload is cast to SubscriptionCheckEntities; a null guid
                    // becomes "" for setGuid, trackCheckout and navigation.
                    val userInfo = state.getData() as SubscriptionCheckEntities
                    setGuid(ctx, userInfo.guid ?: "")
                    Logger.log("Intent nya apa? 1 $purchasedAnon")
                    // Normal sign-up: hides the overlay, tracks checkout and hands the bearer
                    // token, guid and the original context extras to performSuccessNavigation.
                    if (!purchasedAnon) {
                        setLoading(false, _binding.clLoading.root)
                        trackCheckout(
                            ctx,
                            userInfo.guid ?: "",
                            EventParamsMapper.map(userInfo),
                            getScreenName()
                        )
                        Logger.log("Intent nya apa? 2 $purchasedAnon $type")
                        performSuccessNavigation(
                            type,
                            ctx,
                            ctx,
                            getBearerToken(),
                            userInfo.guid ?: "",
                            bookmarkingId,
                            articleAudio,
                            detailData?.contentId ?: "",
                            _getDataPilihanku,
                            themeValue = themeValue
                        )
                    } else {
                        Logger.log("Intent nya apa? 3 $purchasedAnon $type")
                        // Anonymous-purchase sign-up: after tracking, it restarts the purchase
                        // flow with isPurchased = true. A missing DetailData or PaymentDataTracker
                        // is replaced by a default-constructed one.
                        trackCheckout(
                            ctx,
                            userInfo.guid ?: "",
                            EventParamsMapper.map(userInfo),
                            getScreenName()
                        )
                        setLoading(false, _binding.clLoading.root)
                        startPurchaseFlow(
                            type,
                            subsStatusBefore,
                            startForResult(),
                            articleAudio,
                            detailData ?: DetailData(),
                            paywallDetailData,
                            paymentDataTracker ?: PaymentDataTracker(),
                            true,
                            docReferrer ?: "",
                            ctx
                        )
                    }
                }

                is UiState.HttpError -> {
                    setLoading(false, _binding.clLoading.root)
                    showTimeoutMessage()
                }
                is UiState.IoError -> SnackbarHelper.show(
                    ctx,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )

                else -> {
                    setLoading(false, _binding.clLoading.root)
                    Logger.log("Unknown Error")
                }
            }
        }

        // Updates the connection state from the network status; onSubmitClick checks isConnected
        // before doing anything.
        connectionVm().networkStatus().observe(this) { connected -> setConnectionState(connected) }
    }

    /*=================================================================================================
     * ERROR HANDLERS
     */

    // 400: pesan validasi dari server, 409: email sudah terdaftar
    private fun handleRegisterError(code: Int, msg: String, result: AuthResult) {
        val ctx = this@SignUpByEmailActivity
        // Code 400 maps the server's validation text to one field error. Code 409 means the email
        // is already registered and either shows an error or offers the existing accounts.
        when (code) {
            400 -> {
                // Messages are compared by exact text, so any change in the server's wording falls
                // through to the else branch.
                if (msg == "Email wajib diisi.") {
                    InputErrorHelper.error(
                        _binding.tfEmail,
                        getString(R.string.required_email), ctx
                    )
                } else if (msg == "Password wajib diisi.") {
                    InputErrorHelper.error(
                        _binding.tfKataSandi,
                        getString(R.string.txt_pass_important), ctx
                    )
                } else if (msg == "Nama Depan wajib diisi.") {
                    InputErrorHelper.error(
                        _binding.tfNamaDepan,
                        getString(R.string.txt_name_important), ctx
                    )
                } else if (msg == "panjang minimal Kata Sandi adalah 6 karakter.") {
                    InputErrorHelper.error(
                        _binding.tfKataSandi,
                        getString(R.string.txt_password_lemah), ctx
                    )
                } else {
                    // An unrecognised 400 message marks first name, email and password as errors
                    // together.
                    InputErrorHelper.error(
                        _binding.tfNamaDepan,
                        getString(R.string.txt_name_important), ctx
                    )
                    InputErrorHelper.error(
                        _binding.tfEmail,
                        getString(R.string.required_email), ctx
                    )
                    InputErrorHelper.error(
                        _binding.tfKataSandi,
                        getString(R.string.txt_pass_important), ctx
                    )
                }

                return
            }

            // If the 409 response lists no accounts, only the email field gets the "already
            // registered" error. Otherwise an account chooser is opened.
            409 -> if (result.accounts.isNullOrEmpty()) {
                InputErrorHelper.error(
                    _binding.tfEmail,
                    "Email sudah terdaftar. Silakan gunakan email lain.", ctx
                )
            } else {
                // Requires accounts to be an ArrayList at runtime; any other List implementation
                // makes this cast throw.
                val arrayData = result.accounts as ArrayList<*>

                // Builds the chooser intent with an AccountLinkData carrying the type, content
                // details, purchase flags, language and sourceCode. It is launched through
                // startForResult, so its result comes back through that launcher.
                AccountChooser.create(
                        this@SignUpByEmailActivity,
                        arrayData,
                        type,
                        AccountLinkData(
                            type,
                            detailData,
                            paywallDetailData,
                            articleAudio = articleAudio,
                            bookmarkingId = bookmarkingId,
                            purchasedAnon = purchasedAnon,
                            paymentSuccess = paymentSuccess,
                            language = getLanguage(),
                            isSourceCode = sourceCode
                        ),
                        false,
                        _getDataPilihanku ?: "",
                        themeValue
                    ).also {
                        startForResult().launch(it)
                    }
            }
        }
    }

    /*=================================================================================================
     * FORM HANDLERS
     */

    // Cek input nama kalau ada kutip bagaimana, cek input email kalau bukan format email bagaimana!
    private fun onSubmitClick() {
        val ctx = this@SignUpByEmailActivity
        // Without a connection, the click only shows the no-connection snackbar: no validation, no
        // request and no trackSubmit call.
        if (!isConnected()) {
            SnackbarHelper.show(
                ctx,
                _binding.snackbarContent,
                ctx.getString(R.string.tv_no_connection),
                "error",
                5000
            )
            return
        }

        // Reads all four inputs as raw text. Trimming happens only in submitRegistration, so a
        // first name of only spaces passes the empty check below.
        val fname = _binding.etNamaDepan.text.toString()
        val lname = _binding.etNamaBelakang.text.toString()
        val email = _binding.etEmail.text.toString()
        val pass = _binding.etKataSandi.text.toString()

        // Validate Nama Depan kosong atau gak?
        if (fname == "") {
            InputErrorHelper.error(
                _binding.tfNamaDepan,
                "Nama depan harus diisi.", ctx
            )
        } else {
            _binding.tfNamaDepan.isErrorEnabled = false
        }

        // Validate Email masih kosong, atau gak valid?
        if (email == "" || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // A non-empty email that fails Android's Patterns.EMAIL_ADDRESS gets the format
            // message; an empty one gets the required message.
            InputErrorHelper.error(
                _binding.tfEmail,
                if (email == "") "Email harus diisi." else "Masukkan format email dengan benar dan valid.", ctx
            )
        } else _binding.tfEmail.isErrorEnabled = false


        // Each field is checked on its own, without returning early, so all field errors appear
        // after one click.
        if (pass == "") {
            InputErrorHelper.toggle(_binding.tfKataSandi, false)
            InputErrorHelper.error(
                _binding.tfKataSandi,
                "Kata sandi harus diisi.", ctx
            )
        } else {
            val length = pass.length
            // Rescores the current password so passwordStrength is up to date before
            // submitRegistration reads it.
            updatePasswordStrength(pass)

            if (length.equals(Unit)) {
                InputErrorHelper.toggle(
                    _binding.tfKataSandi,
                    true
                )
                _binding.tfKataSandi.isErrorEnabled = true
            }
        }

        var status = false

        // validateFields may overwrite the first-name error set above. If it throws, status stays
        // false and nothing is submitted.
        try {
            status = validateFields(fname, lname)
        } catch (e: Exception) {
            Logger.log("Check Exception")
        }

        // Submits only when first name, email and password are non-empty, the email matches the
        // pattern, and validateFields approved both names.
        if (fname != "" && email != "" && pass != "" && Patterns.EMAIL_ADDRESS.matcher(email)
                .matches() && status
        ) {
            submitRegistration(fname, lname, email, pass)
        }

        // Runs on every click that passes the connection check, whether or not validation passed.
        AnalyticsTracker.trackSubmit(ctx)
    }

    // Registrasi Berdasarkan ketikan Email yang benar
    private fun submitRegistration(fname: String, lname: String, email: String, pass: String) {
        val ctx = this@SignUpByEmailActivity

        // The argument order puts "email" in the type slot and this screen's type in the
        // dataIntent slot of trackSignUpEvent.
        trackSignUpEvent(ctx, "email", type, bookmarkingId, analyticsSource, detailData?.slug ?: "")
        saveEmail(email)

        // Keeps the submitted values in the activity fields; the request below reads first and
        // last name from them.
        firstName = fname
        lastName = lname
        password = pass

        // The request is sent only for medium (2) or strong (3) passwords. For example, "abcdef"
        // scores 1, so passwordStrength is 1 and only a log line is written.
        if (passwordStrength != 0 && passwordStrength != 1) {
            _binding.btnDaftar.isEnabled = false
            _binding.btnDaftar.isClickable = false

            // Disables the button first so repeated taps cannot send a second request; onResume
            // enables it again. Email and names are trimmed, but the password is sent as typed.
            signUpVm.registerByEmail(
                RegisterRequest(
                    Apple("", ""),
                    docReferrer ?: "",
                    email.trim(),
                    "",
                    "",
                    lastName.trim(),
                    firstName.trim(),
                    password,
                    DeviceKeyProvider.get(),
                    "smartphone"
                )
            )
            trackEvent(ctx, "account_data_submitted", SignUpDataTracker(
                signUpDataTracker?.screenName,
                "Email",
                signUpDataTracker?.contentId,
                signUpDataTracker?.contentTitle,
                signUpDataTracker?.contentCategory,
                signUpDataTracker?.articleType,
                signUpDataTracker?.contentType,
                signUpDataTracker?.userType,
                signUpDataTracker?.subscriptionStatus,
                signUpDataTracker?.pageReferrer,
                signUpDataTracker?.pageLocation,
                entryPoint = signUpDataTracker?.entryPoint,
                eventCategory = signUpDataTracker?.eventCategory,
                eventLabel = signUpDataTracker?.eventLabel
            )
            )
        } else {
            Logger.log("tidak bisa login")
        }
    }

    // Currently we are on focus password!
    private fun onPasswordFocusChange(hasFocus: Boolean) {
        // Label colour by strength. At 0 it is blue while focused and grey otherwise; levels 1, 2
        // and 3 always use red (monza), orange (tango) and green (lima).
        when (passwordStrength) {
            0 -> {
                if (hasFocus) {
                    TextColorHelper.setColor(
                        _binding.tvKondisi,
                        R.color.bahama_blue_v5
                    )
                } else {
                    TextColorHelper.setColor(
                        _binding.tvKondisi,
                        R.color.dusty_gray_v2
                    )
                }
            }

            1 -> TextColorHelper.setColor(
                _binding.tvKondisi,
                R.color.monza
            )

            2 -> TextColorHelper.setColor(
                _binding.tvKondisi,
                R.color.tango
            )

            3 -> TextColorHelper.setColor(
                _binding.tvKondisi,
                R.color.lima
            )
        }
    }

    /**
     * Back only finishes this activity; it returns no result.
     */
    private fun onBackClick() {
        finish()
    }

    /*=================================================================================================
     * LOGIC
     */

    // Cek Password Lemah atau Sedang berdasarkan regex
    private fun updatePasswordStrength(pass: String) {
        // Empty text hides the bar and switches the error state off, but leaves passwordStrength
        // at its last value. The non-empty check in onSubmitClick keeps an empty password from
        // being submitted.
        ViewExtensions.show(_binding.tvKondisi)

        val length = pass.length
        if (length == 0) {
            InputErrorHelper.toggle(_binding.tfKataSandi, false)
            ViewExtensions.hide(_binding.spb)
            return
        }

        InputErrorHelper.toggle(_binding.tfKataSandi, true)

        // The score maps to three levels: 5 is strong (3), 3 to 4 is medium (2), and 0 to 2 is
        // weak (1).
        val score = computePasswordScore(pass)

        when {
            // Bar colour and segments are applied 100 ms later through postDelayedColor. The label
            // text and passwordStrength are set immediately, because setBoldSpan calls its lambda
            // synchronously.
            score == 5 -> {
                postDelayedColor(R.color.lima) {
                    ViewExtensions.show(_binding.spb)
                    _binding.spb.fillAll()
                }
                val successMsg = getString(R.string.txt_password_kuat)
                // Bolds characters 0 to 16 of the string resource; the string must be at least
                // that long, or setSpan throws IndexOutOfBoundsException. The same applies to 7
                // and 17 below.
                setBoldSpan(successMsg, 0, 16) {
                    passwordStrength = 3
                    _binding.tfKataSandi.isErrorEnabled = false
                }
            }

            score in 3..4 -> {
                postDelayedColor(R.color.tango) {
                    ViewExtensions.show(_binding.spb)
                    _binding.spb.apply {
                        reset()
                        setPosition(2)
                        updateSegments()
                    }
                }
                val warningMsg = getString(R.string.txt_password_medium)
                setBoldSpan(warningMsg, 0, 7) {
                    passwordStrength = 2
                    _binding.tfKataSandi.isErrorEnabled = false
                }
            }

            else -> {
                // Weak passwords show one segment in red. The error is set to a single space so
                // the field shows its error outline.
                postDelayedColor(R.color.monza) {
                    ViewExtensions.show(_binding.spb)
                    _binding.spb.apply {
                        reset()
                        setPosition(1)
                        updateSegments()
                    }
                }
                val errorMsg = getString(R.string.txt_password_lemah)
                setBoldSpan(errorMsg, 0, 17) {
                    passwordStrength = 1
                    _binding.tfKataSandi.error = " "

                    // Hanya garis merah, teks error disembunyikan
                    if (_binding.tfKataSandi.childCount == 2) {
                        // When the field has exactly two children, the second is hidden so that
                        // only the red line remains, not the blank error text.
                        val child = _binding.tfKataSandi.getChildAt(1)
                        ViewExtensions.hide(child)
                    }
                }
            }
        }
    }

    // Cek jumlah score untuk password
    private fun computePasswordScore(pass: String): Int {
        // Adds one point each for a digit, a lowercase letter, an uppercase letter and a non-word
        // character, plus one for a length of 8 or more. Any password shorter than 6 scores 0.
        var score = 0

        val checks = listOf(
            Regex(".*\\d.*"), Regex(".*[a-z].*"), Regex(".*[A-Z].*"), Regex(".*\\W.*")
        )
        // Regex.matches must match the whole string, so each pattern is wrapped in `.*` to mean
        // "contains". For example, "Abc123!x" gets 4 points here and 1 for length, for a score of
        // 5.
        checks.forEach { regex -> if (regex.matches(pass)) score++ }

        // For a length of 6 or 7, the points stay as counted. For example, "Abcde1" scores 3
        // (medium), while "Ab1!" is shorter than 6 and drops to 0 (weak).
        if (pass.length >= 8) {
            score++
        } else if (pass.length < 6) {
            score = 0
        }
        return score
    }

    // Validasi untuk input nama depan dan nama belakangnya, cek juga ketika input nama depan pakai kutip dan nama belakang tidak
    private fun validateFields(fname: String, lname: String, binding: SignUpBinding = _binding): Boolean {
        // Allows only ASCII letters, whitespace and apostrophes, and also matches an empty string,
        // so an empty last name is accepted.
        val allowedPattern = "^[A-Za-z\\s\']*$"
        val regex = Regex(allowedPattern)
        val errorMsg = getString(R.string.error_quotation_marks)

        var firstNameValid: Boolean
        // Stays false unless the last-name check passes, so the result is true only when both
        // names are valid.
        var allValid = false

        // First name must be non-empty and match the pattern. On failure it shows the required
        // message or the resource error, and re-shows the error text that
        // updatePasswordStrength-style hiding may have hidden.
        binding.tfNamaDepan.apply {
            if (fname != "" && regex.matches(fname)) {
                isErrorEnabled = false
                firstNameValid = true
            } else {
                isErrorEnabled = true
                error = if (fname == "") "Nama depan harus diisi." else errorMsg
                // Makes the helper text visible when the layout has its second child, so the
                // message actually appears.
                if (childCount == 2) ViewExtensions.show(getChildAt(1))
                firstNameValid = false
            }
        }

        // Last name is checked only against the pattern. For example, first name "Ab" and last
        // name "O'Cd" return true, while last name "Cd2" sets the error and returns false.
        binding.tfNamaBelakang.apply {
            if (!regex.matches(lname)) {
                isErrorEnabled = true
                error = errorMsg
            } else {
                isErrorEnabled = false
                allValid = firstNameValid
            }
        }

        return allValid
    }

    /**
     * Forwards every argument unchanged to authHelper.startPurchaseFlow.
     */
    override fun startPurchaseFlow(
        type: String,
        subsStatusBefore: Int,
        startForResult: ActivityResultLauncher<Intent>,
        articleAudio: ArticleAudio?,
        detailData: DetailData?,
        paywallDetailData: DetailDataInfo?,
        paymentDataTracker: PaymentDataTracker?,
        isPurchased: Boolean?,
        docReferrer: String?,
        context: Context
    ) =

        authHelper.startPurchaseFlow(
            type,
            subsStatusBefore,
            startForResult,
            articleAudio,
            detailData,
            paywallDetailData,
            paymentDataTracker,
            isPurchased,
            docReferrer,
            context
        )

    /**
     * Forwards to authHelper. Callers pass false after a successful purchase verification and true
     * after a failed one, and the callback then fetches user info.
     */
    fun loadMembership(
        token: String,
        isReverting: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) = authHelper.loadMembership(token, isReverting, dataStoreVm, getMembership)

    /**
     * The parameter order (dataIntent before type) is passed straight to analyticsHelper; the
     * caller passes the screen type as dataIntent and "email" as type.
     */
    fun trackRegisterStart(
        context: Context,
        dataIntent: String,
        type: String,
        bookmarkId: String?,
        source: String?,
        slug: String?
    ) = analyticsHelper.trackRegisterStart(context, dataIntent, type, bookmarkId, source, slug)

    /**
     * Unlike trackRegisterStart, this takes type before dataIntent, matching
     * analyticsHelper.trackSignUpEvent.
     */
    fun trackSignUpEvent(
        context: Context,
        type: String,
        dataIntent: String,
        bookmarkId: String?,
        source: String?,
        slug: String?
    ) = analyticsHelper.trackSignUpEvent(context, type, dataIntent, bookmarkId, source, slug)

    /**
     * The remaining AnalyticsEventSink members each delegate one-to-one to analyticsHelper.
     */
    override fun trackEvent(context: Context, eventName: String, data: SignUpDataTracker) =
        analyticsHelper.trackEvent(context, eventName, data)

    override fun setGuid(context: Context, guid: String) = analyticsHelper.setGuid(context, guid)

    override fun trackCheckout(
        context: Context,
        guid: String,
        params: EventParams?,
        screenName: String?
    ) = analyticsHelper.trackCheckout(context, guid, params, screenName)

    override fun resetSession(context: Context?) = analyticsHelper.resetSession(context)

    override fun trackLoginScreen(
        context: Context?,
        isLogin: Boolean,
        dataIntent: String,
        bookmarkId: String?,
        source: String?,
        slug: String?
    ) =
        analyticsHelper.trackLoginScreen(context, isLogin, dataIntent, bookmarkId, source, slug)

    // Helper untuk Delay Running Process dengan mengisi delay dengan aksi
    private fun applyDelayedColor(state: () -> Unit, colorRes: Int) {
        // Runs the bar-update lambda first, then sets the same colour resource on the bar segments
        // and on the strength label.
        val ctx = this@SignUpByEmailActivity
        // The lambda shows the bar and sets its filled segments before the colour is applied to
        // them.
        state()
        _binding.spb.setSegmentBackgroundColor(
            ContextCompat.getColor(
                ctx.applicationContext,
                colorRes
            )
        )
        _binding.tvKondisi.setTextColor(ContextCompat.getColor(ctx.applicationContext, colorRes))
    }

    // Delay untuk set Warna
    private fun postDelayedColor(colorRes: Int, function: () -> Unit) =
        Handler(Looper.getMainLooper()).postDelayed({ applyDelayedColor(function, colorRes) }, 100)

    // Untuk Set Bold Span
    private fun setBoldSpan(text: String, start: Int, end: Int, function: () -> Unit) {
        // Replaces the whole label text with the bolded span, then runs the lambda at once. That
        // is how updatePasswordStrength sets passwordStrength without the 100 ms delay.
        val span = SpannableString(text)
        span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        _binding.tvKondisi.text = span
        function()
    }

    /**
     * Shows the connection-timeout snackbar for 5000 ms; it is used for auth timeouts and
     * user-info HTTP errors.
     */
    private fun showTimeoutMessage() {
        SnackbarHelper.show(
            this@SignUpByEmailActivity,
            _binding.snackbarContent,
            getString(R.string.txt_api_failed_connection_timeout),
            "error",
            5000
        )
    }

    // Inisialisasi ViewModel
    private fun initViewModels() {
        // Assigns the inherited view-model properties through ViewModelProvider scoped to this
        // activity, so they survive configuration changes.
        signUpVm = ViewModelProvider(this)[SignUpViewModel::class.java]
        dataStoreVm = ViewModelProvider(this)[DataStoreViewModel::class.java]
        exceptionVm = ViewModelProvider(this)[ExceptionViewModel::class.java]
        paywallVm = ViewModelProvider(this)[PaywallViewModel::class.java]
    }
}
