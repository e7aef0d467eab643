/*
 * Runs a login screen where the user types either an email or a phone number, then either starts
 * the email auth flow directly or goes through a registration check and a WhatsApp OTP step.
 * onViewCreated reads the launch extras, wires the text field, the continue and back actions, and
 * subscribes to the auth and network view models. Each LiveData result goes to its own render
 * method, which toggles the loading overlay and shows snackbars, warnings or the confirmation
 * dialog. The input type, input value, country code and registered flag are read and written
 * through accessors such as getInputValue and setRegistered, so they must be stored before the
 * dialog and request builders read them.
 */
package id.kompas.app.refactor.presentation.view.auth.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.view.updateLayoutParams
import app.snackbar.AuthResponseHandler
import intents.IntentHelper
import app.ui.binding.DialogConfirmationBinding2
import app.ui.binding.LoginEmailOrPhoneBinding
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.squareup.moshi.Moshi
import app.util3.StringHelper
import app.routing.BackPressHelper
import tracker.params.DataSigninTrackerParams
import otp.model.OTPData
import app.paywall2.SnackbarHelper
import app.paywall2.TextInputHelper
import app.paywall2.ToastUtils
import app.paywall2.hide
import app.paywall2.show
import app.result.ApiResult
import cydalix.DataCydaLixParams
import app.di.injection.InjectionBaseActivity.InputType
import app.di.injection.InjectionBaseActivity
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import id.kompas.app.refactor.data.remote.request.auth.UpdatePhoneRequest
import id.kompas.app.view.ui.otpverification.OtpActivity
import id.kompas.app.service.model.phoneRegistered.Data
import app.clicks.setDebouncedClickListener
import app.storage.entity.ArticleAudio
import logging.Logger
import analytics.event.EbookDataModel
import app.entities.CheckRegisteredAuthEntities
import analytics3.AnalyticsTracker
import analytics3.TrackingCallbacks
import analytics4.UserPropertiesTrackerParams
import app.model.SendOtpEntities
import app.model.UpdatePhoneResult
import tracking.ActivityTracker
import app.model2.ArticleDataModel
import app.paywall2.TextInputHelper.showError

/**
 * Also implements TrackingCallbacks by forwarding logout, user-property and login-method tracking
 * to one AnalyticsTracker.
 */
class LoginByEmailPhone : LoginByEmailPhoneBase(), TrackingCallbacks {

    /**
     * One tracker per activity instance; trackLogout, setUserPropertiesLogin and trackLoginMethod
     * all delegate to it.
     */
    private val analyticsTracker = AnalyticsTracker()

    /**
     * Launch extras are read lazily on first use; a missing key falls back to the default given in
     * each call (0, null, 1 or false).
     */
    private val subsStatusBefore by lazy { intent.getIntExtra("subsStatusBefore", 0) }
    private val forAnalytics by lazy { intent.getStringExtra("for_analytics") }
    private val bookmarkingId by lazy { intent.getStringExtra("isBookmarkingId") }
    private val docReferrer by lazy { intent.getStringExtra("doc_referrer") }
    private val dataPilihanku by lazy { intent.getStringExtra("data-pilihanku") }
    private val themeValue by lazy { intent.getIntExtra("theme_value", 1) }
    val paymentSuccess: String? by lazy { intent.getStringExtra("paymentSuccess") }
    /**
     * Calling toString on a missing extra yields the text "null" rather than a null reference, so
     * type is never null.
     */
    private val type by lazy { intent.getStringExtra("type").toString() }
    private val purchasedAnon by lazy { intent.getBooleanExtra("purchased_anon", false) }
    /**
     * These fields are filled from parcelable extras in onViewCreated and stay null when the extra
     * is absent or of another type; they are passed on unchanged to startAuthFlow.
     */
    private var paymentDataTracker: DataCydaLixParams? = null
    private var signinDataTracker: DataSigninTrackerParams? = null
    private var detailData: ArticleDataModel? = null
    private var detailInfo: EbookDataModel? = null
    private var articleAudio: ArticleAudio? = null
    /**
     * Holds the dialog text's original colors so the 200 form of the dialog can restore them after
     * the 422 form has turned tvContent gray.
     */
    private var contentTextColors: ColorStateList? = null

    /**
     * Assigned in createContentView; every render method and click handler reads it, so none of
     * them may run before that call.
     */
    private lateinit var _binding: LoginEmailOrPhoneBinding

    /**
     * Only starts the country-code fetch; the result arrives later through countryCodesLiveData.
     */
    private fun requestInitialData() {
        getAuthViewModel().getCountryCode()
    }

    /**
     * Every observer is bound to this activity's lifecycle, so callbacks stop once it is
     * destroyed. Each LiveData has exactly one render method, and the network error state feeds
     * the availability flag.
     */
    private fun observeViewModel() {
        getAuthViewModel().countryCodesLiveData.observe(this) {
            renderCountryListState(it)
        }
        getAuthViewModel().updatePhoneResultLiveData.observe(this) {
            renderChangeNumberState(it)
        }
        getAuthViewModel().registeredStateLiveData.observe(this) {
            renderDialogState(it)
        }
        getAuthViewModel().sendOtpResultLiveData.observe(this) {
            renderOtpState(it)
        }
        getNetworkViewModel().getErrorState().observe(this) {
            handleNetworkStateChanged(it)
        }
    }

    /**
     * The loading overlay is shown only for ApiLoading; every other branch hides it. On success
     * the value is treated as a list and passed to setCountryCodes, which fills the spinner set up
     * in onViewCreated.
     */
    private fun renderCountryListState(state: ApiResult<*>) {
        when (state) {
            is ApiResult.ApiLoading -> {
                // Loading
                showLoading(true, _binding.clLoading.root)
            }

            is ApiResult.ApiSuccess -> {
                showLoading(false, _binding.clLoading.root)
                // Display data
                setCountryCodes(state.value as List<*>)
            }

            is ApiResult.ApiFailed -> {
                showLoading(false, _binding.clLoading.root)
                // Handle error
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
            }

            is ApiResult.ApiNetworkFailed -> {
                // No internet connection
                showLoading(false, _binding.clLoading.root)
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
            }

            else -> {
                showLoading(false, _binding.clLoading.root)
                Logger.log("Unknown error $state")
            }
        }
    }

    /**
     * Renders the result of updatePhone, which the 422 form of the dialog starts. On success it
     * shows a sticky check-email snackbar whose action opens the mail app; both failure kinds show
     * the same connection error snackbar.
     */
    private fun renderChangeNumberState(state: ApiResult<*>) {
        when (state) {
            is ApiResult.ApiLoading -> {
                // loading
                showLoading(true, _binding.clLoading.root)
            }

            is ApiResult.ApiSuccess -> {
                showLoading(false, _binding.clLoading.root)
                (state.value as UpdatePhoneResult).run {
                    _binding.apply {
                        showResultSnackbar(
                            snackbarContent,
                            type = InjectionBaseActivity.SnackbarType.CHECK_EMAIL,
                            isSticky = true,
                            description = SpannableStringBuilder().apply {
                                append(getString(R.string.email_notification_change_number_first_line))
                                // A null email leaves a single bold space between the two
                                // lines.
                                bold { append(" ${email ?: ""}") }
                                append(getString(R.string.email_notification_change_number_second_line))
                            },
                            onAction = {
                                openEmailApp()
                            }
                        )
                    }
                }
            }

            is ApiResult.ApiFailed -> {
                showLoading(false, _binding.clLoading.root)
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
            }

            is ApiResult.ApiNetworkFailed -> {
                showLoading(false, _binding.clLoading.root)
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
            }

            else -> {
                showLoading(false, _binding.clLoading.root)
            }
        }
    }

    private fun openEmailApp() {
        try {
            // The MAIN action with the APP_EMAIL category opens the device's email app at its
            // start screen, and NEW_TASK starts it in its own task.
            val intent = Intent("android.intent.action.MAIN").apply {
                addCategory("android.intent.category.APP_EMAIL")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // If no app handles the category, the exception is only logged and the user stays on
            // this screen.
            Logger.log("Apps not found")
        }
    }

    /**
     * Renders the registered-number check that dispatchInputValue starts for phone input. The flag
     * is stored before the dialog is built because showConfirmationDialog, sendOtp and the OTP
     * data in renderOtpState all read isRegistered().
     */
    private fun renderDialogState(state: ApiResult<*>) {
        when (state) {
            is ApiResult.ApiLoading -> {
                showLoading(true, _binding.clLoading.root)
            }
            is ApiResult.ApiSuccess -> {
                showLoading(false, _binding.clLoading.root)
                (state.value as CheckRegisteredAuthEntities).run {
                    // A null registered counts as not registered.
                    val isRegister = registered == true
                    setRegistered(isRegister)
                    // Type 200 selects the send-OTP or register form of the dialog.
                    showConfirmationDialog(isRegistered(), 200)
                    getConfirmationDialog().show()
                }
            }
            is ApiResult.ApiFailed -> {
                showLoading(false, _binding.clLoading.root)
                // Failures are passed to AuthResponseHandler together with handleOtpError and
                // showTimeoutSnackbar as callbacks and a tag naming this screen.
                AuthResponseHandler.handlePhoneRegisteredResult(
                    state,
                    ::handleOtpError,
                    ::showTimeoutSnackbar,
                    "LoginByEmailPhone"
                )
            }

            is ApiResult.ApiNetworkFailed -> {
                showLoading(false, _binding.clLoading.root)
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
            }

            else -> {
                showLoading(false, _binding.clLoading.root)
                Logger.log("Unknown error $state")
            }
        }
    }

    /**
     * Maps an error code to UI. 401 shows the message as a toast, 403 shows OTP warnings, and 500
     * and 599 show an error state in fragmentErrorState whose callback makes the login box visible
     * again. Any other code does nothing.
     */
    private fun handleOtpError(code: Int, message: String, data: Data) {
        when (code) {
            401 -> {
                ToastUtils.show(this, message)
            }

            403 -> {
                // A missing or non-numeric remainingOtp skips both warnings. Counts above 5 also
                // show nothing.
                data.remainingOtp?.let { count ->
                    when (count) {
                        // Example: remainingOtp 0 shows OTP_LIMIT and 3 shows OTP_DELAY.
                        0 -> showWarning(
                            InjectionBaseActivity.WarningType.OTP_LIMIT,
                            this,
                            _binding.tvExample,
                            _binding.tvWarning,
                            _binding.imgWarning,
                            _binding.rlWarning
                        )

                        in 1..5 -> showWarning(
                            InjectionBaseActivity.WarningType.OTP_DELAY,
                            this,
                            _binding.tvExample,
                            _binding.tvWarning,
                            _binding.imgWarning,
                            _binding.rlWarning
                        )
                    }
                }

                // This check is separate from the remainingOtp mapping, so a single 403 can show a
                // delay or limit warning and then LOGIN_15X, all through the same warning views.
                if (data.errorCode == "300") {
                    showWarning(
                        InjectionBaseActivity.WarningType.LOGIN_15X,
                        this,
                        _binding.tvExample,
                        _binding.tvWarning,
                        _binding.imgWarning,
                        _binding.rlWarning
                    )
                }
            }

            500 -> {
                showErrorState(code, "request-failed", _binding.fragmentErrorState) {
                    showLoginBox(_binding)
                }
            }

            599 -> {
                showErrorState(code, "maintenace", _binding.fragmentErrorState) {
                    showLoginBoxAgain(_binding)
                }
            }
        }
    }


    /**
     * Callback for the 500 error state; makes boxLogin visible.
     */
    private fun showLoginBox(s: LoginEmailOrPhoneBinding) {
        s.boxLogin.show()
    }

    /**
     * Callback for the 599 error state; same effect as showLoginBox.
     */
    private fun showLoginBoxAgain(s: LoginEmailOrPhoneBinding) {
        s.boxLogin.show()
    }

    /**
     * Passed to AuthResponseHandler as the timeout callback; shows the same error snackbar, with
     * the same arguments, as the other failure branches.
     */
    private fun showTimeoutSnackbar() {
        SnackbarHelper.showSnackbar(
            this,
            _binding.snackbarContent,
            getString(R.string.txt_api_failed_connection_timeout),
            "error",
            5000
        )
    }

    /**
     * Renders sendOTP results. On success it hands the OTP data to startAuthFlow together with
     * every launch extra, so the next screen gets the same context this one was launched with. On
     * failure it parses the error body and shows warnings according to the status code.
     */
    private fun renderOtpState(state: ApiResult<*>) {
        when (state) {
            is ApiResult.ApiLoading -> {
                showLoading(true, _binding.clLoading.root)
            }

            is ApiResult.ApiSuccess -> {
                showLoading(false, _binding.clLoading.root)
                startAuthFlow(
                    subsStatusBefore,
                    getInputType(),
                    paymentSuccess,
                    purchasedAnon,
                    type,
                    bookmarkingId,
                    forAnalytics,
                    detailData,
                    detailInfo,
                    articleAudio,
                    paymentDataTracker,
                    signinDataTracker = signinDataTracker,
                    docReferrer = docReferrer,
                    dataPilihanku = dataPilihanku,
                    otpData = (state.value as SendOtpEntities).run {
                        // The isRegistered flag picks both values together: SIGNIN with 2 or
                        // SIGNUP with 1, the same number sendOtp put in the request. The country
                        // code loses its first character, so a code "+62" becomes "62".
                        OTPData(
                            getCountryCode().drop(1),
                            getInputValue(),
                            countdown,
                            if (isRegistered()) OtpActivity.OtpIntentSource.SIGNIN else OtpActivity.OtpIntentSource.SIGNUP,
                            if (isRegistered()) 2 else 1
                        )
                    },
                    themeValue = themeValue
                )
            }

            is ApiResult.ApiFailed -> {
                showLoading(false, _binding.clLoading.root)
                try {
                    val adapter = Moshi.Builder().build().adapter(SendOtpDTO::class.java)
                    // The error body is parsed as SendOtpDTO JSON before the status code is
                    // checked. A null message gives a null errSession, and a 403 then shows no
                    // warning. A body that fails to parse jumps to the catch block, which records it
                    // to Crashlytics and shows the connection error message.
                    val errSession = state.message?.let { adapter.fromJson(it) }
                    // Codes other than 403, 404 and 422 only hide the overlay, with no message.
                    when (state.code) {
                        403 -> {
                            // Same count mapping as handleOtpError, but read from the parsed DTO.
                            // A null count matches neither branch.
                            val count = errSession?.data?.remainingOtp
                            when (count) {
                                in (1..5) -> showWarning(
                                    InjectionBaseActivity.WarningType.OTP_DELAY,
                                    this,
                                    _binding.tvExample,
                                    _binding.tvWarning,
                                    _binding.imgWarning,
                                    _binding.rlWarning
                                )

                                0 -> showWarning(
                                    InjectionBaseActivity.WarningType.OTP_LIMIT,
                                    this,
                                    _binding.tvExample,
                                    _binding.tvWarning,
                                    _binding.imgWarning,
                                    _binding.rlWarning
                                )
                            }
                        }
                        // For a registered number, this swaps the example hint for tvNoNoActive,
                        // whose click reopens the dialog in its 422 form to request a number
                        // change by email. Unregistered users get only the warning and the field
                        // error.
                        404 -> {
                            with(_binding) {
                                if (isRegistered()) {
                                    tvExample.hide()
                                    tvNoNoActive.show()
                                    tvNoNoActive.setOnClickListener { onNotRegisteredClick(it) }
                                }
                                showWarning(
                                    InjectionBaseActivity.WarningType.OTP_INVALID,
                                    this@LoginByEmailPhone,
                                    tvExample,
                                    tvWarning,
                                    imgWarning,
                                    rlWarning
                                )

                                tfEmail.showError(
                                    "No. Telepon Anda tidak terdaftar di WhatsApp.",
                                    this@LoginByEmailPhone
                                )
                            }
                        }
                        // Unlike 404, this hides tvNoNoActive whatever isRegistered returns, so no
                        // change-number path is offered.
                        422 -> {
                            with(_binding) {
                                tvNoNoActive.hide()
                                tvExample.hide()
                                tfEmail.showError(
                                    "No. Telepon Anda tidak terdaftar di WhatsApp.",
                                    this@LoginByEmailPhone
                                )

                                showWarning(
                                    InjectionBaseActivity.WarningType.OTP_INVALID,
                                    this@LoginByEmailPhone,
                                    tvExample,
                                    tvWarning,
                                    imgWarning,
                                    rlWarning
                                )
                            }
                        }
                    }
                } catch (exception: Exception) {
                    // Both the exception and a fixed marker log line go to Crashlytics, so failed
                    // parses can be found in crash reports.
                    Firebase.crashlytics.recordException(exception)
                    Firebase.crashlytics.log("Error BEGIN_ARRAY BEGIN_OBJECT LoginByEmail")
                    SnackbarHelper.showSnackbar(
                        this,
                        _binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
            }

            is ApiResult.ApiNetworkFailed -> {
                showLoading(false, _binding.clLoading.root)
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
                // Logged after the snackbar so the failed state can be inspected in logs.
                Logger.log("cek Response $state")
            }

            is ApiResult.ApiUnknownError -> {
                // Hides the overlay but shows nothing to the user.
                showLoading(false, _binding.clLoading.root)
                Logger.log("cek $state")
            }

            else -> {
                // This branch leaves the loading overlay as it was.
                Logger.log("Unknown Failed")
            }
        }
    }

    /**
     * Opens the dialog in its 422 form with the current registered flag.
     */
    private fun onNotRegisteredClick(view: View) {
        showConfirmationDialog(isRegistered(), 422)
    }

    /**
     * Stores the latest flag from the network view model; onContinueClick checks it through
     * isNetworkAvailable before validating anything.
     */
    private fun handleNetworkStateChanged(isAvailable: Boolean?) {
        setNetworkAvailable(isAvailable)
    }

    /**
     * Relies on _binding having been assigned in createContentView. The dialog binding must be set
     * before its text colors are captured at the next step.
     */
    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        setContentBinding(DialogConfirmationBinding2.inflate(layoutInflater))
        contentTextColors = getContentBinding().tvContent.textColors
        requestInitialData()
        val spinner = _binding.spinnerCountryCode
        setCountryCodeSpinner(spinner)
        // Back press goes through handleBackNavigation with purchasedAnon and type instead of
        // simply finishing, unlike the ivBack button.
        BackPressHelper.setBackPressAction({ loadLoginOptions() }, this)
        intent.extras?.apply {
            // From API 33 the typed getParcelable overload is used. Older versions use the untyped
            // call plus a safe cast, which gives null when the stored object is another type.
            articleAudio =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
                    "articleAudio",
                    ArticleAudio::class.java
                )
                else getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            detailData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
                    "detailDataIntent",
                    ArticleDataModel::class.java
                )
                else getParcelable<Parcelable>("detailDataIntent") as? ArticleDataModel
            // Reads the same detailDataIntent key as detailData, but as EbookDataModel. On older
            // versions the safe casts leave whichever type does not match the stored object as
            // null.
            detailInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
                    "detailDataIntent",
                    EbookDataModel::class.java
                )
                else getParcelable<Parcelable>("detailDataIntent") as? EbookDataModel
            paymentDataTracker =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
                    "paymentDataTracker",
                    DataCydaLixParams::class.java
                )
                else getParcelable<Parcelable>("paymentDataTracker") as? DataCydaLixParams
            signinDataTracker =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
                    "signinDataTracker",
                    DataSigninTrackerParams::class.java
                )
                else getParcelable<Parcelable>("signinDataTracker") as? DataSigninTrackerParams
        }
        with(_binding) {
            setupInputLayout()
            // Stretching the prefix view to full height and centering it lines the prefix text up
            // with the typed text.
            tfEmail.prefixTextView.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            tfEmail.prefixTextView.gravity = Gravity.CENTER

            etEmail.setOnFocusChangeListener { focusedView, hasFocus ->
                onEmailFocusChanged(_binding, focusedView, hasFocus)
            }

            etEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each change re-detects whether the text is an email or a phone number, with
                    // false as the second argument, and stores that type before the view is
                    // adjusted.
                    setInputType(detectInputType(s.toString(), false))

                    // Perbaikan untuk menghindari looping infinite
                    // dengan menghentikan watcher sebelum melakukan perubahan
                    etEmail.removeTextChangedListener(this)
                    // For phone input this rewrites the field's text, dropping one leading zero
                    // and moving the cursor to the end.
                    showInputState(getInputType(), s.toString())

                    // Tambahkan kembali watcher setelah perubahan selesai
                    etEmail.addTextChangedListener(this)
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })

            // Validation, storing the value and dispatching it all happen in onContinueClick.
            btLoginEmail.setOnClickListener { onContinueClick(_binding, it) }

            ivBack.setOnClickListener {
                // Finishes the activity directly, skipping the back-press handling.
                onCloseClick(it)
            }

            // Observers are registered last, after the widgets they update are configured.
            observeViewModel()
        }

        // Writes the launch extras to the log under this screen's tag.
        IntentHelper.logExtras(intent, "LoginByEmailPhone")
    }

    private fun loadLoginOptions() {
        // Passes purchasedAnon and type so the back navigation can depend on how this screen was
        // reached.
        handleBackNavigation(purchasedAnon, type)
    }

    private fun onSendOtpClick() {
        // Both dialog accept actions end in sendOtp; the request differs only through
        // isRegistered.
        sendOtp()
    }

    private fun onRegisterClick() {
        sendOtp()
    }

    private fun onCancelClick(view: View) {
        getConfirmationDialog().dismiss()
    }

    /**
     * Sends the phone update with the input value and the country code minus its first character.
     * It stores purchasedAnon, and paymentSuccess when present, in the data store view model, then
     * closes the dialog. The result comes back through renderChangeNumberState.
     */
    private fun onAcceptUpdatePhone() {
        getAuthViewModel().updatePhone(UpdatePhoneRequest(getInputValue(), getCountryCode().drop(1)))
        val analytics = getDataStoreViewModel()
        analytics.setPurchasedAnon(purchasedAnon)
        paymentSuccess?.let { analytics.setNotifPaymentSuccess(it) }
        getConfirmationDialog().dismiss()
    }

    private fun onDialogCloseClick(view: View) {
        getConfirmationDialog().dismiss()
    }

    private fun onDialogBackClick(view: View) {
        getConfirmationDialog().dismiss()
    }

    /**
     * Inflates the screen layout and keeps the binding for every later view access; the root it
     * returns becomes the content view.
     */
    override fun createContentView(inflater: LayoutInflater): View {
        _binding = LoginEmailOrPhoneBinding.inflate(layoutInflater)
        return _binding.root
    }

    /**
     * Phone input (OTP_VIEW) starts the registration check with the given value and records
     * phone_number as the login method. Email input goes straight to startAuthFlow with no OTP
     * data. Any other type does nothing.
     */
    fun dispatchInputValue(value: String, inputType: InputType) {
        when (inputType) {
            InputType.OTP_VIEW -> {
                // The value already carries the country code: code "+62" and input "812345" arrive
                // here as "62812345".
                getAuthViewModel().checkRegisteredAuth(value, "phoneNumber")
                trackLoginMethod(this, "phone_number")
            }

            InputType.LOGIN_EMAIL -> {
                // This branch sends getInputValue() as the email rather than value, so the
                // country-code prefix that onContinueClick adds never reaches the email flow.
                startAuthFlow(
                    subsStatusBefore,
                    getInputType(),
                    paymentSuccess,
                    purchasedAnon,
                    type,
                    bookmarkingId,
                    forAnalytics,
                    detailData,
                    detailInfo,
                    articleAudio,
                    paymentDataTracker,
                    signinDataTracker = signinDataTracker,
                    docReferrer = docReferrer,
                    dataPilihanku = dataPilihanku,
                    email = getInputValue(),
                    otpData = null,
                    themeValue = themeValue
                )
            }
            else -> {}
        }
    }

    /**
     * Dismisses the dialog, then asks the view model to send the OTP; the result arrives through
     * renderOtpState. The first request argument is 2 for a registered number and 1 otherwise.
     */
    fun sendOtp() {
        // The country code is sent without its leading character
        val request = SendOTPRequest(if (isRegistered()) 2 else 1, getInputValue(), getCountryCode().drop(1))
        // Logs the raw country code and input value.
        Logger.log("coba cek ${getCountryCode()}, ${getInputValue()}")
        getConfirmationDialog().dismiss()
        getAuthViewModel().sendOTP(request)
    }

    /**
     * Reconfigures the single shared confirmation dialog for type 200 (a checked number) or type
     * 422 (ask for a number change by email). Because the same views are reused, the 200 branch
     * restores the button styles and text colors that the 422 branch changes. Any other type keeps
     * the previous texts and only resets the cancel and close listeners.
     */
    fun showConfirmationDialog(isRegister: Boolean, type: Int) {
        with(_binding) {
            with(getContentBinding()) {
                if (type == 200) {
                    btClose.show()
                    contentTextColors?.let { tvContent.setTextColor(it) }
                    btAccept.setBackgroundResource(R.drawable.bg_button_green_rounded_4dp)
                    btCancel.setText(getString(R.string.change_number))
                    btCancel.setBackgroundResource(R.drawable.bg_button_white_rounded_stroke_green_4dp)
                    btCancel.setTextColor(ContextCompat.getColor(this@LoginByEmailPhone, R.color.vida_loca_v1))

                    // A registered number is offered an OTP by WhatsApp; an unregistered one is
                    // offered registration. Both show the number as "(code) value".
                    if (isRegister) {
                        tvTitle.text = getString(R.string.send_otp_to_wa)
                        tvContent.text = StringHelper.toSpanned(
                            getString(
                                R.string.subtitle_text_dialog_check_number_v2,
                                "(${getCountryCode()}) ${getInputValue()}"
                            )
                        )
                        btAccept.text = getString(R.string.send_otp)
                        btAccept.setDebouncedClickListener { onSendOtpClick() }
                    } else {
                        tvTitle.text = getString(R.string.title_dialog_check_number)
                        tvContent.text = StringHelper.toSpanned(
                            getString(
                                R.string.subtitle_text_dialog_check_number_v1,
                                "(${getCountryCode()}) ${getInputValue()}"
                            )
                        )
                        btAccept.text = getString(R.string.register_wa)
                        btAccept.setDebouncedClickListener { onRegisterClick() }
                    }
                } else if (type == 422) {
                    // The 422 form hides the close button and grays the body text, which is why
                    // the 200 form shows the button again and restores contentTextColors.
                    btClose.hide()
                    tvTitle.text = getString(
                        R.string.tv_send_email_for_renew_number_title
                    )
                    tvContent.setTextColor(ContextCompat.getColor(this@LoginByEmailPhone, R.color.dove_gray_v3))
                    tvContent.text = getString(
                        R.string.tv_send_email_for_renew_number
                    )
                    btAccept.text = getString(R.string.bt_send_link)
                    btCancel.text = getString(R.string.bt_batal)

                    btAccept.setBackgroundResource(R.drawable.bg_button_blue_rounded_4dp)
                    btCancel.setBackgroundResource(R.drawable.bg_button_transparent_rounded_4dp)
                    btCancel.setTextColor(ContextCompat.getColor(this@LoginByEmailPhone, R.color.mine_shaft))

                    btCancel.setOnClickListener { onCancelClick(it) }
                    btAccept.setDebouncedClickListener {
                        onAcceptUpdatePhone()
                    }
                }
                // Set for every type, these replace any click listener set inside the branches, so
                // btCancel and btClose both just dismiss the dialog.
                btCancel.setOnClickListener {
                    onDialogCloseClick(it)
                }
                btClose.setOnClickListener {
                    onDialogBackClick(it)
                }

                getConfirmationDialog().show()
            }
        }
    }

    /**
     * For phone input, shows the country-code field and rewrites the text through a format string,
     * dropping one leading zero: "0812" becomes "812". The cursor is then moved to the end. Email
     * input only hides the country-code field.
     */
    fun showInputState(inputType: InputType, value: String) {
        when (inputType) {
            InputType.OTP_VIEW -> {
                _binding.apply {
                    tfCountryCode.show()
                    val indexZero = value.getOrNull(0)
                    etEmail.setText(
                        getString(
                            R.string.title_single_string,
                            if (indexZero == '0') value.drop(1) else value
                        )
                    )
                    etEmail.text?.let {
                        etEmail.setSelection(it.length)
                    }
                }
            }

            InputType.LOGIN_EMAIL -> {
                _binding.tfCountryCode.hide()
            }

            else -> {}
        }
    }

    /**
     * Returns the validated value, or an empty string when input is missing; callers treat an
     * empty result as invalid. Empty input shows the required-field error here; otherwise the
     * result comes from validatePhone or validateEmail, which receive the example hint and the
     * input field.
     */
    fun validateInput(input: String, inputType: InputType): String {
        return if (input == "") {
            with(_binding) {
                tvExample.hide()
                tfEmail.showError("Email atau nomor telepon harus diisi.", this@LoginByEmailPhone)
                ""
            }
        } else {
            if (inputType == InputType.OTP_VIEW) {
                with(_binding) {
                    validatePhone(input, tvExample, tfEmail)
                }
            } else {
                with(_binding) {
                    validateEmail(input, tvExample, tfEmail)
                }
            }
        }
    }

    /**
     * Colors the example hint by focus: bahama blue while focused, dusty gray otherwise.
     */
    private fun onEmailFocusChanged(s: LoginEmailOrPhoneBinding, view: View, hasFocus: Boolean) {
        with(s) {
            tvExample.setTextColor(
                ContextCompat.getColor(
                    this@LoginByEmailPhone,
                    if (hasFocus) R.color.bahama_blue_v1 else R.color.dusty_gray
                )
            )
        }
    }

    /**
     * When offline, stops after a no-connection snackbar. Otherwise it trims the text, validates
     * it against the current input type, clears the error and warning views left from earlier
     * attempts, stores the validated value and dispatches it with the country code prefixed.
     */
    private fun onContinueClick(s: LoginEmailOrPhoneBinding, view: View) {
        if (!isNetworkAvailable()) {
            showResultSnackbar(
                s.snackbarContent,
                getString(R.string.tv_no_connection),
                InjectionBaseActivity.SnackbarType.NO_CONNECTION
            )
            return
        }
        val input = s.etEmail.text.toString().trim()
        if (validateInput(input, getInputType()) != "") {
            s.tvExample.show()
            s.tfEmail.error = null
            s.tfEmail.isErrorEnabled = false
            s.rlWarning.hide()
            s.tvNoNoActive.hide()

            setInputValue(validateInput(input, getInputType()))

            // The prefix is added for email input too; only the phone branch of dispatchInputValue
            // uses value.
            dispatchInputValue(getCountryCode().drop(1) + getInputValue(), getInputType())
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from ActivityTracker once the base teardown has run.
        ActivityTracker.remove(this)
    }

    /**
     * Forwards to the shared analytics tracker.
     */
    override fun trackLogout(context: Context?) {
        analyticsTracker.trackLogout(context)
    }

    /**
     * Forwards the login user properties, including the optional model and theme, to the analytics
     * tracker.
     */
    override fun setUserPropertiesLogin(
        context: Context,
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        analyticsTracker.setUserPropertiesLogin(context, guid, model, theme)
    }

    /**
     * Records a login-success event with the given method name. For phone input it is called as
     * soon as the number is submitted, before the registration check or the OTP step has finished.
     */
    fun trackLoginMethod(context: Context, type: String) {
        analyticsTracker.trackLoginSuccess(context, type)
    }
}
