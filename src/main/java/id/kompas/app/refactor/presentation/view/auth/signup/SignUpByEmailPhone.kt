/*
 * Runs a sign-up screen that takes an email address or phone number and either continues to
 * sign-up directly or, for phone numbers, checks registration and sends an OTP. onViewCreated
 * reads the intent extras, wires the input field and button, and finally subscribes to the auth
 * and network LiveData through observeViewModels. A phone tap goes through dispatchInput to
 * checkRegisteredAuth, whose result reaches handleSendOtpState; that handler records the
 * registered flag, shows a confirmation dialog, and its accept button calls sendOTP, whose result
 * reaches handleSendOtpResult and then injectSignUp with an OTPData. The registered flag set in
 * handleSendOtpState is read again in handleSendOtpResult, so the check must finish before the OTP
 * result is handled.
 */
package id.kompas.app.refactor.presentation.view.auth.signup

import tracking.ActivityTracker
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import app.snackbar.AuthResponseHandler
import app.routing.BackPressHelper
import app.di.injection.InjectionBaseActivity
import app.di.injection.InjectionBaseActivity.InputType
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.ui.binding.DialogConfirmationBinding2
import app.ui.binding.SignUpBinding
import analytics.event.EbookDataModel
import app.entities.CheckRegisteredAuthEntities
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import id.kompas.app.view.ui.otpverification.OtpActivity
import id.kompas.app.service.model.phoneRegistered.Data
import java.net.HttpURLConnection
import logging.Logger
import otp.model.OTPData
import cydalix.DataCydaLixParams
import app.result.ApiResult
import app.model.SendOtpEntities
import tracker.params.DataSignupTrackerParams
import app.util3.StringHelper
import app.paywall2.SnackbarHelper
import app.paywall2.TextInputHelper
import app.paywall2.ToastUtils
import app.paywall2.hide
import app.paywall2.show
import app.paywall2.TextInputHelper.showError

/**
 * Relies on SignUpByEmailPhoneBase for currentInputType, countryCode, phoneNumber, dialog,
 * setLoading and injectSignUp, which carry the input state and navigation used throughout this
 * class.
 */
class SignUpByEmailPhone : SignUpByEmailPhoneBase() {

    /**
     * Filled from the "detailDataIntent" extra in onViewCreated and forwarded unchanged to
     * injectSignUp; it stays null when the extra is missing or holds another type.
     */
    var detailData: ArticleDataModel? = null

    /**
     * Reads the same "detailDataIntent" key as detailData; below API 33 the safe cast leaves it
     * null unless the stored object is an EbookDataModel.
     */
    var detailDataTracker: EbookDataModel? = null

    /**
     * Taken from the "paymentDataTracker" extra and passed on to injectSignUp in both the email
     * and OTP paths.
     */
    var paymentDataTracker: DataCydaLixParams? = null

    /**
     * Taken from the "signupDataTracker" extra and passed on to injectSignUp in both the email and
     * OTP paths.
     */
    var signupDataTracker: DataSignupTrackerParams? = null

    /**
     * Taken from the "articleAudio" extra; null when absent, and forwarded to injectSignUp.
     */
    var articleAudio: ArticleAudio? = null

    /**
     * Calling toString() on a missing extra gives the text "null", so type is never null; a
     * missing "type" extra becomes the four-character string "null".
     */
    private val type: String by lazy { intent.getStringExtra("type").toString() }

    /**
     * Read lazily on first use and forwarded to injectSignUp; null when the extra is missing.
     */
    private val paymentSuccess: String? by lazy { intent.getStringExtra("paymentSuccess") }

    /**
     * Defaults to false when the extra is missing; also passed to refreshData on back press.
     */
    private val purchasedAnon: Boolean by lazy { intent.getBooleanExtra("purchased_anon", false) }

    /**
     * Defaults to 0 when the extra is missing.
     */
    private val subsStatusBefore: Int by lazy { intent.getIntExtra("subsStatusBefore", 0) }

    /**
     * Lazily read extra forwarded to injectSignUp; null when absent.
     */
    private val dataPilihanku: String? by lazy { intent.getStringExtra("data-pilihanku") }

    /**
     * Defaults to 1 when the extra is missing.
     */
    private val themeValue: Int by lazy { intent.getIntExtra("theme_value", 1) }

    /**
     * Lazily read extra forwarded to injectSignUp as bookmarkingId; null when absent.
     */
    private val bookmarkingId: String? by lazy { intent.getStringExtra("isBookmarkingId") }

    /**
     * Passed to injectSignUp under the parameter name forAnType.
     */
    private val forAnalytics: String? by lazy { intent.getStringExtra("for_analytics") }

    /**
     * Lazily read extra forwarded to injectSignUp; null when absent.
     */
    private val docReferrer: String? by lazy { intent.getStringExtra("doc_referrer") }

    /**
     * Set in createContentView. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var _binding: SignUpBinding

    /**
     * Stores the inflated binding in _binding before returning its root, and onViewCreated reads
     * _binding, so it depends on this having run first.
     */
    override fun createContentView(inflater: LayoutInflater): View {
        _binding = SignUpBinding.inflate(layoutInflater)
        return _binding.root
    }

    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        // The dialog binding has to exist before showRegistrationPrompt reads it through
        // dialogBinding().
        setDialogBinding(DialogConfirmationBinding2.inflate(layoutInflater))
        // Starts the country-code request; its loading, success and failure states come back
        // through countryCodesLiveData, which is observed at the end of this method.
        getAuthViewModel().getCountryCode()

        // The spinner is prepared here, and the codes handled in handleCountryCodes are passed to
        // populateCountryCodes.
        setupCountrySpinner(_binding.spinnerCountryCode)

        // The typed getParcelable overload is only available from API 33
        intent.extras?.let { extras ->
            detailData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("detailDataIntent", ArticleDataModel::class.java)
            } else {
                // Below API 33 the untyped getter is used, and the safe cast turns a value of the
                // wrong type into null instead of throwing.
                extras.getParcelable<Parcelable>("detailDataIntent") as? ArticleDataModel
            }
            articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("articleAudio", ArticleAudio::class.java)
            } else {
                extras.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            }
            detailDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("detailDataIntent", EbookDataModel::class.java)
            } else {
                extras.getParcelable<Parcelable>("detailDataIntent") as? EbookDataModel
            }
            paymentDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("paymentDataTracker", DataCydaLixParams::class.java)
            } else {
                extras.getParcelable<Parcelable>("paymentDataTracker") as? DataCydaLixParams
            }
            signupDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("signupDataTracker", DataSignupTrackerParams::class.java)
            } else {
                extras.getParcelable<Parcelable>("signupDataTracker") as? DataSignupTrackerParams
            }
        }

        // Local alias so the listeners below capture the binding directly.
        val binding = _binding

        setupViews()

        // The back arrow only closes the activity, while the system back action is routed to
        // reloadData below.
        binding.backImage.setOnClickListener { finish() }

        // Stretches the prefix view to the full field height so the centered gravity set next
        // lines it up vertically with the typed text.
        binding.tilPhoneEmail.prefixTextView.apply {
            val params = layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = params
        }
        binding.tilPhoneEmail.prefixTextView.gravity = Gravity.CENTER

        binding.emailPhoneInput.apply {
            // Colors the information text by focus, bahama_blue_v1 while the field is focused and
            // dusty_gray otherwise.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                binding.tvInformation.setTextColor(
                    ContextCompat.getColor(
                        this@SignUpByEmailPhone,
                        if (hasFocus) {
                            R.color.bahama_blue_v1
                        } else {
                            R.color.dusty_gray
                        }
                    )
                )
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Do nothing
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Each edit passes the normalized text, with phone input allowed, to
                    // applyInput before currentInputType() is read two lines below, so the type
                    // used for formatting reflects this keystroke.
                    this@SignUpByEmailPhone.applyInput(
                        normalizeInput(
                            s.toString(),
                            allowPhone = true
                        )
                    )

                    // Detach while reformatting so the listener does not re-trigger itself
                    binding.emailPhoneInput.removeTextChangedListener(this)
                    updateCountryCodeVisibility(currentInputType(), s.toString())
                    // Re-attached after the rewrite so the next user edit is still seen.
                    binding.emailPhoneInput.addTextChangedListener(this)
                }

                override fun afterTextChanged(s: Editable?) {
                    // Do nothing
                }
            })
        }

        binding.signUpButton.setOnClickListener {
            // Stops before any validation when offline, showing only the no-connection snackbar.
            if (!isNetworkAvailable()) {
                showSnackbarMessage(
                    binding.snackbarContent,
                    getString(R.string.tv_no_connection),
                    InjectionBaseActivity.SnackbarType.NO_CONNECTION
                )
                return@setOnClickListener
            }

            // Trimmed so surrounding spaces don't count; an input of only spaces becomes "" and
            // hits the empty-input error in validateInput.
            val input = binding.emailPhoneInput.text.toString().trim()

            // validateInput returns "" on rejection and shows its own error there; any other
            // result clears the field error, hides the warning row and is saved via saveInput.
            if (validateInput(input, currentInputType()) != "") {
                binding.tvInformation.show()
                binding.tilPhoneEmail.error = null
                binding.tilPhoneEmail.isErrorEnabled = false
                binding.rlWarning.hide()
                saveInput(validateInput(input, currentInputType()))

                // Builds the lookup value from the country code without its first character
                // followed by the phone number; for example, a country code of "+62" and phone
                // "81234" give "6281234". The email path in dispatchInput ignores this value.
                val goTo = "${countryCode().drop(1)}${phoneNumber()}"
                dispatchInput(goTo, currentInputType())
            }
        }

        // System back presses call reloadData, which calls refreshData with purchasedAnon and
        // type.
        BackPressHelper.setBackPressAction(
            action = { reloadData() },
            activity = this
        )

        // Subscribed last, after every view and listener used by the handlers has been set up.
        observeViewModels()
    }

    /**
     * All four observers are tied to this activity's lifecycle, so callbacks stop once it is
     * destroyed.
     */
    fun observeViewModels() {
        getAuthViewModel().registeredStateLiveData.observe(this) { handleSendOtpState(it) }
        getAuthViewModel().sendOtpResultLiveData
            .observe(this) { handleSendOtpResult(it) }
        getAuthViewModel().countryCodesLiveData
            .observe(this) { handleCountryCodes(it) }
        // The network view model's error state is what feeds handleLoggedInState and therefore
        // setNetworkAvailable.
        getNetworkViewModel().getErrorState().observe(this) { handleLoggedInState(it) }
    }

    /**
     * Handles the result of checkRegisteredAuth, which dispatchInput starts for phone input. On
     * success it asks the user to confirm before any OTP is sent.
     */
    private fun handleSendOtpState(result: ApiResult<*>) {
        when (result) {
            is ApiResult.ApiLoading -> {
                setLoading(isLoading = true, loadingLayout = _binding.loadingLayout.root)
            }

            is ApiResult.ApiSuccess -> {
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)
                // This unchecked cast throws ClassCastException if the success value is of another
                // type.
                val data = result.value as CheckRegisteredAuthEntities
                // A null registered counts as not registered. This must run before
                // isRegistered() is read below.
                setRegisteredState(data.registered == true)

                // A registered number gets OTP type 2 and a new one gets 1, the same mapping
                // handleSendOtpResult uses when it builds OTPData.
                val otpType = if (isRegistered()) 2 else 1
                val phoneNumber = phoneNumber()
                // Drops the first character of the country code, as the lookup value built in the
                // sign-up button handler does.
                val areaCode = countryCode().drop(1)

                // Built once and captured by both dialog callbacks, so the request sent is fixed
                // at the moment this result arrives.
                val sendOtpRequest = SendOTPRequest(
                    otpType,
                    phoneNumber,
                    areaCode
                )

                Logger.log("coba cek ${isRegistered()}")

                // The two branches differ only in the title. Each accept callback dismisses the
                // dialog and sends the OTP, and the result of that send comes back through
                // sendOtpResultLiveData to handleSendOtpResult.
                if (isRegistered()) {
                    showRegistrationPrompt(
                        title = getString(R.string.title_anda_sudah_punya_akun),
                        subtitle = " (${countryCode()}) ${phoneNumber()}.",
                        isRegistered = isRegistered()
                    ) {
                        dialog().dismiss()
                        getAuthViewModel().sendOTP(sendOtpRequest)
                    }
                } else {
                    showRegistrationPrompt(
                        title = getString(R.string.txt_kirim_otp_whatsapp),
                        subtitle = " (${countryCode()}) ${phoneNumber()}.",
                        isRegistered = isRegistered()
                    ) {
                        dialog().dismiss()
                        getAuthViewModel().sendOTP(sendOtpRequest)
                    }
                }

                // Shown after showRegistrationPrompt has filled the dialog's texts, colors and
                // click listeners.
                dialog().show()
            }

            is ApiResult.ApiFailed -> {
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)

                // Use AuthResponseHandler for phone registered API
                AuthResponseHandler.handlePhoneRegisteredResult(
                    network = result,
                    success = { code, message, data ->
                        handleOtpError(result, code, message, data)
                    },
                    error = {
                        showConnectionTimeout()
                    },
                    from = "SignUpByEmailPhone"
                )
            }

            is ApiResult.ApiNetworkFailed -> {
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000,
                    false
                )
            }

            else -> {
                // Any other result only clears loading and logs it, leaving the screen unchanged.
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)
                Logger.log("Unknown error $result")
            }
        }
    }

    /**
     * Maps the code from a failed registration check to UI feedback. Codes not listed here produce
     * no visible reaction.
     */
    private fun handleOtpError(
        result: ApiResult<*>,
        code: Int,
        message: String,
        data: Data
    ) {
        val remainingOtp = data.remainingOtp

        when (code) {
            // For 401 (unauthorized), only the server message is shown as a toast.
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                ToastUtils.show(this, message)
            }

            // For 500, the screen is replaced by the request-failed error state; the lambda passed
            // in shows boxSignup again.
            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                showErrorState(
                    (result as ApiResult.ApiFailed).code,
                    "request-failed",
                    _binding.fragmentErrorState
                ) { showSignupBox(_binding) }
            }

            // For 403, the message depends on remainingOtp: 2 gives wait_otp_1_minute, while 0 or
            // a negative value gives title_error_wait_30_minute; a null remainingOtp shows
            // nothing.
            HttpURLConnection.HTTP_FORBIDDEN -> {
                remainingOtp?.let {
                    if (it > 0) {
                        val infoCounter = _binding.tvInformation
                        val text: TextView = _binding.tvWarning
                        val imageView: ImageView = _binding.imgWarning
                        val warningLayout = _binding.rlWarning

                        showWarning(
                            context = this,
                            tvInformation = infoCounter,
                            imageView = imageView,
                            textView = text,
                            layout = warningLayout,
                            information = getString(R.string.wait_otp_1_minute),
                            warningInformation = "",
                            isWarning = true,
                        )
                    } else {
                        val infoCounter = _binding.tvInformation
                        val text: TextView = _binding.tvWarning
                        val imageView: ImageView = _binding.imgWarning
                        val warningLayout = _binding.rlWarning
                        showWarning(
                            context = this,
                            tvInformation = infoCounter,
                            imageView = imageView,
                            textView = text,
                            layout = warningLayout,
                            information = getString(R.string.title_error_wait_30_minute),
                            warningInformation = "",
                            isWarning = true
                        )
                    }
                }
            }

            // Uses the maintenance error state, and its lambda shows boxSignup again through
            // showSignupBoxOnMaintenance.
            599 -> { // maintenance
                showErrorState(
                    (result as ApiResult.ApiFailed).code,
                    "maintenace",
                    _binding.fragmentErrorState
                ) { showSignupBoxOnMaintenance(_binding) }
            }
        }
    }

    /**
     * Shared by the error callback of handlePhoneRegisteredResult.
     */
    private fun showConnectionTimeout() {
        SnackbarHelper.showSnackbar(
            this,
            _binding.snackbarContent,
            getString(R.string.txt_api_failed_connection_timeout),
            "error",
            5000,
            false
        )
    }

    /**
     * Handles the result of sendOTP. On success it hands OTPData to injectSignUp, and on failure
     * it parses the error body to choose the feedback.
     */
    private fun handleSendOtpResult(result: ApiResult<*>) {
        when (result) {
            is ApiResult.ApiLoading -> {
                setLoading(isLoading = true, loadingLayout = _binding.loadingLayout.root)

            }

            is ApiResult.ApiSuccess -> {
                val sendOtp = result.value as SendOtpEntities
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)

                // Read at the moment of success, so the input type forwarded is the one current
                // when the response arrives.
                val inputType = currentInputType()
                // Holds the area code without its first character, the phone number and the
                // countdown from the response. The source and type come from the registered flag
                // set earlier in handleSendOtpState, so registered numbers get SIGNIN with 2 and
                // others get SIGNUP with 1.
                val otpData = OTPData(
                    countryCode().drop(1),
                    phoneNumber(),
                    sendOtp.countdown,
                    if (isRegistered()) OtpActivity.OtpIntentSource.SIGNIN else OtpActivity.OtpIntentSource.SIGNUP,
                    if (isRegistered()) 2 else 1
                )
                // Forwards every intent-derived value plus otpData; the email path in
                // dispatchInput calls the same method with phoneNumber instead of otpData.
                injectSignUp(
                    subsStatusBefore = subsStatusBefore,
                    inputType = inputType,
                    paymentSuccess = paymentSuccess,
                    purchasedAnon = purchasedAnon,
                    type = type,
                    bookmarkingId = bookmarkingId,
                    forAnType = forAnalytics,
                    detailData = detailData,
                    detailDataTracker = detailDataTracker,
                    articleAudio = articleAudio,
                    paymentDataTracker = paymentDataTracker,
                    signupDataTracker = signupDataTracker,
                    docReferrer = docReferrer,
                    dataPilihanku = dataPilihanku,
                    otpData = otpData,
                    themeValue = themeValue
                )
            }

            is ApiResult.ApiFailed -> {
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)

                // The failure message is treated as the JSON error body; a null message becomes
                // the text "null".
                val message = result.message.toString()

                // Any parse exception, such as a body that isn't a JSON object, is recorded to
                // Crashlytics and yields null. With null, code is null, no branch below matches,
                // and only the loading indicator is cleared.
                val sendOtpDTO = try {
                    val sendOtpDTOJsonAdapter: JsonAdapter<SendOtpDTO> =
                        Moshi.Builder().build().adapter(SendOtpDTO::class.java)

                    // Deserialize JSON ke SendOtpDTO
                    sendOtpDTOJsonAdapter.fromJson(message)
                } catch (e: Exception) {
                    Firebase.crashlytics.recordException(e)
                    Firebase.crashlytics
                        .log("Error BEGIN_ARRAY BEGIN_OBJECT " + "SignUpByEmailPhone")
                    null
                }

                // Safe calls keep a missing DTO, code or data from throwing; each missing level
                // simply becomes null.
                val code = sendOtpDTO?.code
                val data = sendOtpDTO?.data
                val remainingOtp = data?.remainingOtp

                when (code) {
                    // For 401, the error is only logged, with no visible message.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        Logger.log("Unauthorized")
                    }

                    HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                        SnackbarHelper.showSnackbar(
                            this,
                            _binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000,
                            false
                        )
                    }

                    // Same as the 403 handling in handleOtpError, except that a positive
                    // remainingOtp shows title_error_wait_60_second here.
                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        remainingOtp?.let {
                            if (it > 0) {
                                val infoCounter = _binding.tvInformation
                                val text: TextView = _binding.tvWarning
                                val imageView: ImageView = _binding.imgWarning
                                val warningLayout = _binding.rlWarning

                                showWarning(
                                    context = this,
                                    tvInformation = infoCounter,
                                    imageView = imageView,
                                    textView = text,
                                    layout = warningLayout,
                                    information = getString(R.string.title_error_wait_60_second),
                                    warningInformation = "",
                                    isWarning = true,
                                )
                            } else {
                                val infoCounter = _binding.tvInformation
                                val text: TextView = _binding.tvWarning
                                val imageView: ImageView = _binding.imgWarning
                                val warningLayout = _binding.rlWarning
                                showWarning(
                                    context = this,
                                    tvInformation = infoCounter,
                                    imageView = imageView,
                                    textView = text,
                                    layout = warningLayout,
                                    information = getString(R.string.title_error_wait_30_minute),
                                    warningInformation = "",
                                    isWarning = true
                                )
                            }
                        }
                    }

                    // For 422, the information text is hidden, the input field shows an inline
                    // error, and a warning row is shown with isWarning false and "Coba metode
                    // lain" as its secondary text.
                    422 -> {
                        _binding.tvInformation.hide()
                        _binding.tilPhoneEmail.showError(
                            "No. Telepon Anda tidak terdaftar di WhatsApp.",
                            this
                        )
                        val information = getString(R.string.title_verifikasi_otp_send_failed)
                        showWarning(
                            context = this,
                            tvInformation = _binding.tvInformation,
                            imageView = _binding.imgWarning,
                            textView = _binding.tvWarning,
                            layout = _binding.rlWarning,
                            information = information,
                            warningInformation = "Coba metode lain",
                            isWarning = false
                        )
                    }

                    // For 599, only the generic timeout snackbar is shown here, unlike
                    // handleOtpError, which switches to the maintenance error state.
                    599 -> { // maintenance
                        SnackbarHelper.showSnackbar(
                            this,
                            _binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000,
                            false
                        )
                    }
                }
            }

            is ApiResult.ApiNetworkFailed -> {
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000,
                    false
                )
            }

            else -> {
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)
                Logger.log("Unknown error $result")
            }
        }
    }

    /**
     * Handles the country-code list requested in onViewCreated. Both failure kinds show the same
     * timeout snackbar.
     */
    private fun handleCountryCodes(result: ApiResult<*>) {
        when (result) {
            is ApiResult.ApiLoading -> {
                setLoading(isLoading = true, loadingLayout = _binding.loadingLayout.root)
            }

            is ApiResult.ApiSuccess -> {
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)
                // Only the outer type is checked; the element types are left for
                // populateCountryCodes to deal with.
                val data = result.value as List<*>
                populateCountryCodes(data)
            }

            is ApiResult.ApiFailed -> {
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000,
                    false
                )
            }

            is ApiResult.ApiNetworkFailed -> {
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000,
                    false
                )
            }

            else -> {
                setLoading(isLoading = false, loadingLayout = _binding.loadingLayout.root)
                Logger.log("Unknown error $result")
            }
        }
    }

    /**
     * Passes the Boolean from the network error state, null included, straight to
     * setNetworkAvailable.
     */
    private fun handleLoggedInState(isLoggedIn: Boolean?) {
        setNetworkAvailable(isLoggedIn)
    }

    /**
     * Returns "" for empty input after showing the required-field error. Otherwise OTP_VIEW input
     * is checked as a phone number, and every other type, SIGNUP_EMAIL included, is checked as an
     * email.
     */
    private fun validateInput(input: String, inputType: InputType): String {
        return when {
            input == "" -> {
                _binding.tvInformation.hide()
                _binding.tilPhoneEmail.showError(
                    "Email atau nomor telepon harus diisi.",
                    this
                )
                ""
            }

            inputType == InputType.OTP_VIEW -> validatePhone(
                input,
                _binding.tvInformation,
                _binding.tilPhoneEmail,
            )

            else -> validateEmail(
                input,
                _binding.tvInformation,
                _binding.tilPhoneEmail,
            )
        }
    }

    /**
     * Email sign-up goes straight to injectSignUp without any OTP step, so value is unused there.
     * Phone input starts the registration check, whose result arrives in handleSendOtpState. Any
     * other input type does nothing.
     */
    fun dispatchInput(value: String, inputType: InputType) {
        when (inputType) {
            InputType.SIGNUP_EMAIL -> {
                injectSignUp(
                    subsStatusBefore = subsStatusBefore,
                    inputType = currentInputType(),
                    paymentSuccess = paymentSuccess,
                    purchasedAnon = purchasedAnon,
                    type = type,
                    bookmarkingId = bookmarkingId,
                    forAnType = forAnalytics,
                    detailData = detailData,
                    detailDataTracker = detailDataTracker,
                    articleAudio = articleAudio,
                    paymentDataTracker = paymentDataTracker,
                    signupDataTracker = signupDataTracker,
                    docReferrer = docReferrer,
                    dataPilihanku = dataPilihanku,
                    phoneNumber = phoneNumber(),
                    themeValue = themeValue
                )
            }

            InputType.OTP_VIEW -> {
                getAuthViewModel().checkRegisteredAuth(value, "phoneNumber")
            }

            else -> return
        }
    }

    /**
     * Called from the text watcher with the listener detached. For phone input it shows the
     * country-code field and rewrites the text without a leading zero, so "0812" becomes "812".
     * getOrNull keeps empty text from throwing, and only the first character is checked on each
     * call.
     */
    fun updateCountryCodeVisibility(inputType: InputType, value: String) {
        when (inputType) {
            InputType.OTP_VIEW -> {
                _binding.tfCountryCode.show()
                // Strip a leading zero because the country code is shown separately
                _binding.emailPhoneInput.setText(
                    getString(
                        R.string.title_single_string,
                        if (value.getOrNull(0) == '0') {
                            value.drop(1)
                        } else {
                            value
                        }
                    )
                )
                // setText moves the cursor, so it is put back at the end of the new text.
                _binding.emailPhoneInput.text?.let { _binding.emailPhoneInput.setSelection(it.length) }
            }

            // Email input hides the country-code field but leaves the text untouched.
            InputType.SIGNUP_EMAIL -> _binding.tfCountryCode.hide()
            else -> {
                /* no-op */
            }
        }
    }

    /**
     * Fills the shared confirmation dialog but doesn't show it; callers call dialog().show(). The
     * plain-text subtitle set first is overwritten in both branches by a styled version.
     */
    fun showRegistrationPrompt(
        title: String,
        subtitle: String,
        isRegistered: Boolean,
        accept: () -> Unit
    ) {
        val confirmationBinding = dialogBinding()
        confirmationBinding.tvTitle.text = title
        confirmationBinding.tvContent.text = StringHelper.htmlToPlainText(subtitle)
        confirmationBinding.btCancel.setText(R.string.title_ubah_nomor)

        if (isRegistered) {
            // The bold span starts at the prefix length and ends at the end of the subtitle.
            // Because the span is INCLUSIVE_EXCLUSIVE, the suffix appended afterwards is not bold.
            // For example, with a 10-character prefix and a 20-character subtitle, characters 10
            // through 29 are bold.
            confirmationBinding.tvContent.text = SpannableStringBuilder()
                .append(getString(R.string.subtitle_nomor_sudah_terdaftar_1))
                .apply {
                    val start = length
                    append(subtitle)
                    setSpan(
                        StyleSpan(android.graphics.Typeface.BOLD),
                        start,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }.append(" ${getString(R.string.subtitle_nomor_sudah_terdaftar_2)}")
            confirmationBinding.btCancel.setTextColor(ContextCompat.getColor(this, R.color.bahama_blue_v5))
            confirmationBinding.btCancel.setBackgroundResource(R.drawable.bg_blue_rounded_stroke_4dp)
            confirmationBinding.btAccept.setBackgroundResource(R.drawable.bg_button_blue_rounded_4dp)
            confirmationBinding.btAccept.text = getString(R.string.title_masuk)
        } else {
            confirmationBinding.tvContent.text = SpannableStringBuilder()
                .append(getString(R.string.subtitle_nomor_belum_terdaftar_1))
                .apply {
                    val start = length
                    append(subtitle)
                    setSpan(
                        StyleSpan(android.graphics.Typeface.BOLD),
                        start,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }.append(" ${getString(R.string.subtitle_nomor_belum_terdaftar_2)}")
            confirmationBinding.btAccept.setText(R.string.txt_kirim_otp)
            confirmationBinding.btAccept.setText(R.string.title_masuk)
            confirmationBinding.btCancel.setTextColor(ContextCompat.getColor(this, R.color.vida_loca_v1))
            confirmationBinding.btCancel.setBackgroundResource(R.drawable.bg_button_transparent_rounded_stroke_green_4dp)
            confirmationBinding.btAccept.setBackgroundResource(R.drawable.bg_button_green_rounded_4dp)
            confirmationBinding.btAccept.text = getString(R.string.txt_kirim_otp)
        }

        // Close and cancel only dismiss the dialog, while accept runs the caller's callback, which
        // handles its own dismissal.
        confirmationBinding.btClose.setOnClickListener { dialog().dismiss() }
        confirmationBinding.btCancel.setOnClickListener { dialog().dismiss() }
        confirmationBinding.btAccept.setOnClickListener { accept() }
    }

    private fun reloadData() {
        // Refreshes with the purchasedAnon and type extras captured from the intent.
        refreshData(purchasedAnon, type)
    }

    private fun showSignupBox(binding: SignUpBinding) {
        binding.boxSignup.show()
    }

    /**
     * Runs the same action as showSignupBox but is kept separate for the maintenance error state.
     */
    private fun showSignupBoxOnMaintenance(binding: SignUpBinding) {
        binding.boxSignup.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from ActivityTracker after the base class has finished its own
        // teardown.
        ActivityTracker.unregister(this)
    }
}
