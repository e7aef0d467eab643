/*
 * Runs the screen where a user enters an email or a phone number to sign up or sign in, then
 * forwards them to the next step. onCreate inflates the views, reads the intent extras, wires the
 * listeners and then starts observing the view models. On submit the input is validated. Email
 * input goes straight to LoginNavigator. Phone input goes to otpViewModel.sendPhone, and a success
 * on otpState opens a confirm dialog whose accept button calls signUpViewModel.sendOtp. A success
 * on registerState then navigates on with a PassOtpModel. The extras read here are passed
 * unchanged to every LoginNavigator.navigate call.
 */
package id.kompas.app.view.ui.signup

import analytics.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.view.updateLayoutParams
import article.NewsArticle
import app.storage.entity.ArticleAudio
import base.AppBaseActivity
import app.ui.binding.ActivitySignUpBinding
import app.ui.binding.ContainerBinding
import detail.DetailData
import id.kompas.app.view.ui.signup.ApiErrorHandler
import format.PhoneNumberFormatter
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import id.kompas.app.view.ui.otpverification.OtpActivity
import json.JsonParser
import logging.Logger
import login.LoginBaseActivity.SnackbarType.NO_CONNECTION
import login.LoginNavigator
import otp.PassOtpModel
import payment.PaymentDataTracker
import state.UiState
import tracker.SignupDataTracker
import tracking.ActivityTracker
import util.InputErrorUtil
import util.SnackbarUtil
import util.UnauthorizedDialog
import app.paywall2.gone
import app.paywall2.visible

/**
 * SignUpByEmailPhone activity for signing up by email or phone number.
 */
class SignUpByEmailPhone : AppBaseActivity() {
    /**
     * Assigned in onCreate before any listener or observer is registered. Any access before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var _binding: ActivitySignUpBinding

    /**
     * A missing extra becomes the four-character string "null", because toString on a null String?
     * returns "null"; it never becomes a Kotlin null.
     */
    private val type by lazy { intent.getStringExtra("type").toString() }
    /**
     * The Parcelable fields below stay null unless onCreate finds a matching extra of the right
     * type. They are forwarded as they are to LoginNavigator.navigate.
     */
    private var detailData: DetailData? = null
    private var articleAudio: ArticleAudio? = null
    private var paymentDataTracker: PaymentDataTracker? = null
    private var signupDataTracker: SignupDataTracker? = null
    private var detailDataContent: NewsArticle? = null

    /**
     * These lazy extras are read from the intent on first access. The defaults are null for
     * strings, false for purchased_anon and 0 for subsStatusBefore.
     */
    private val pilihanku by lazy { intent.getStringExtra("data-pilihanku") }
    private val paymentSuccess by lazy { intent.getStringExtra("paymentSuccess") }
    private val purchasedAnon by lazy { intent.getBooleanExtra("purchased_anon", false) }
    private val docReferrer by lazy { intent.getStringExtra("doc_referrer") }
    private val forAnalytics by lazy { intent.getStringExtra("for_analytics") }
    private val subsStatusBefore by lazy { intent.getIntExtra("subsStatusBefore", 0) }

    /**
     * Defaults to 1 when the intent carries no theme_value. It is only forwarded to navigation.
     */
    private val themeValue by lazy {
        intent.getIntExtra("theme_value", 1)
    }
    private val bookmarkingID by lazy { intent.getStringExtra("isBookmarkingId") }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parentBinding = ContainerBinding.inflate(layoutInflater)
        setBaseContent(parentBinding)
        _binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // The country list request starts before the observers exist. Its Loading/Success states
        // are still delivered once countryList is observed, because LiveData replays its latest
        // value to a new observer.
        signUpViewModel.loadCountries()
        setupSpinner(_binding.spinnerCountryCode)

        // Each extra is read with the class-typed getParcelable on API 33 (TIRAMISU) and above,
        // and with the untyped call plus a safe cast below that. On older versions a stored object
        // of another type yields null, not a crash.
        intent.extras?.let {
            detailData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("detailDataIntent", DetailData::class.java)
            } else {
                it.getParcelable<Parcelable>("detailDataIntent") as? DetailData
            }
            articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("articleAudio", ArticleAudio::class.java)
            } else {
                it.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            }
            // The same "detailDataIntent" key is read a second time, as NewsArticle. On older
            // versions the safe cast yields null for whichever of DetailData and NewsArticle the
            // stored object is not.
            detailDataContent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("detailDataIntent", NewsArticle::class.java)
            } else {
                it.getParcelable<Parcelable>("detailDataIntent") as? NewsArticle
            }
            paymentDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("paymentDataTracker", PaymentDataTracker::class.java)
            } else {
                it.getParcelable<Parcelable>("paymentDataTracker") as? PaymentDataTracker
            }
            signupDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("signupDataTracker", SignupDataTracker::class.java)
            } else {
                it.getParcelable<Parcelable>("signupDataTracker") as? SignupDataTracker
            }
        }

        initViews()

        _binding.btnBack.setOnClickListener {
            onBackClick()
        }

        // Stretches the input layout's prefix view to the full field height and centres its text,
        // so the prefix lines up vertically with the typed input.
        _binding.tilPhoneEmail.prefixTextView.updateLayoutParams {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        _binding.tilPhoneEmail.prefixTextView.gravity = Gravity.CENTER

        // Focus only recolours the information text under the field; see onPhoneFocusChanged.
        _binding.etPhoneEmail.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            _binding.onPhoneFocusChanged(hasFocus)
        }

        _binding.etPhoneEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {}

            /**
             * Called when the text within the EditText is changed.
             * Updates the phone number based on user input.
             *
             * @param sequence The character sequence that has changed.
             * @param start The starting index of the range of text that has changed.
             * @param before The length of the range of text that is being replaced.
             * @param count The length of the range of text that replaced the old range.
             */
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Country detection runs on every keystroke, using the text passed through
                // phoneFormat.
                refreshCountry(phoneFormat(sequence.toString(), true))
                // The watcher is detached first because updateInputView may call setText, which
                // would re-enter onTextChanged and recurse. It is re-attached right after, so
                // later keystrokes are still seen.
                _binding.etPhoneEmail.removeTextChangedListener(this)
                updateInputView(inputType(), sequence.toString())
                _binding.etPhoneEmail.addTextChangedListener(this)
            }
        })

        _binding.btnSubmit.setOnClickListener {
            _binding.onSubmitClick()
        }

        // initAction runs inside the analytics open-tracking callback, with the purchased_anon
        // flag and the type string.
        AnalyticsTracker.trackActivityOpen({
            initAction(purchasedAnon, type)
        }, this)

        // Observers are attached last, so every binding view they touch already exists.
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the activity tracking once the activity is destroyed.
        ActivityTracker.untrack(this)
    }


    private fun observeViewModel() {
        // otpState carries the result of sendPhone, started from dispatchInputAction for phone
        // input.
        otpViewModel.otpState.observe(this) {
            when (it) {
                is UiState.Loading -> {
                    setLoading(true, _binding.clLoading.root)
                }

                is UiState.Success -> {
                    setLoading(false, _binding.clLoading.root)
                    // A null exists flag is treated as false, the same as an account that does not
                    // exist.
                    handleAccount(it.data.exists == true)
                    // The request type is 2 when isTypeExtra() is true and 1 otherwise. The
                    // country code loses its first character through drop(1), so a code written as
                    // "+62" is sent as "62".
                    val otpReq =
                        SendOTPRequest(
                            if (isTypeExtra()) 2 else 1,
                            phoneNumber(), countryCode().drop(1)
                        )
                    Logger.d("coba cek ${isTypeExtra()}")

                    // Accepting first dismisses loadingDialog, which holds the confirm dialog, and
                    // then starts sendOtp with the request built above.
                    val onAccept: () -> Unit = {
                        loadingDialog.dismiss()
                        signUpViewModel.sendOtp(otpReq)
                    }

                    // The two branches differ only in the title. isTypeExtra() also switches the
                    // dialog between its member and non-member styling.
                    if (isTypeExtra()) {
                        showConfirmDialog(
                            getString(R.string.title_anda_sudah_punya_akun),
                            " ${countryCode()} ${phoneNumber()}.",
                            isTypeExtra(),
                            onAccept,
                        )
                    } else {
                        showConfirmDialog(
                            getString(R.string.txt_kirim_otp_whatsapp),
                            " ${countryCode()} ${phoneNumber()}.",
                            isTypeExtra(),
                            onAccept,
                        )
                    }
                    // Shown only after showConfirmDialog has filled in the dialog's content and
                    // click handlers.
                    loadingDialog.show()
                }

                is UiState.HttpError -> {
                    setLoading(false, _binding.clLoading.root)
                    ApiErrorHandler.handle(
                        it,
                        { code, message, data ->
                            val remaining = data.remaining
                            // HTTP codes not listed here are ignored, so no message is shown for
                            // them.
                            when (code) {
                                401 -> {
                                    UnauthorizedDialog.show(this, message)
                                }

                                // remaining > 0 asks the user to wait one minute, while 0 or less
                                // asks for thirty minutes. When remaining is null no warning is
                                // shown. For example, remaining "3" gives the one-minute message.
                                403 -> {
                                    remaining?.let {
                                        val warningMsg = if (remaining.toInt() > 0) {
                                            getString(R.string.wait_otp_1_minute)
                                        } else getString(R.string.title_error_wait_30_minute)
                                        showWarning(
                                            this,
                                            warningMsg,
                                            "",
                                            true,
                                            _binding.tvInformation,
                                            _binding.tvWarning,
                                            _binding.imgWarning,
                                            _binding.rlWarning
                                        )
                                    }
                                }

                                // 500 and 599 open the same error state with different tags. Its
                                // callback shows the sign-up box again.
                                500 -> {
                                    showErrorState(it.code, "request-failed", _binding.fragmentErrorState) {
                                        _binding.boxSignup.visible()
                                    }
                                }

                                599 -> {
                                    showErrorState(it.code, "maintenace", _binding.fragmentErrorState) {
                                        _binding.boxSignup.visible()
                                    }
                                }
                            }
                        },
                        {
                            // This second callback passed to ApiErrorHandler shows the generic
                            // connection-timeout snackbar for 5000 ms.
                            SnackbarUtil.show(
                                this,
                                _binding.snackbarContent,
                                getString(R.string.txt_api_failed_connection_timeout),
                                "error",
                                5000,
                                false
                            )
                        },
                        "SignUpByEmailPhone"
                    )
                }

                is UiState.IoError -> {
                    setLoading(false, _binding.clLoading.root)
                    SnackbarUtil.show(
                        this,
                        _binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000,
                        false
                    )
                }

                else -> {
                    setLoading(false, _binding.clLoading.root)
                    Logger.d("Unknown error $it")
                }
            }
        }

        signUpViewModel.registerState.observe(this) {
            when (it) {
                is UiState.Loading -> {
                    setLoading(true, _binding.clLoading.root)
                }

                is UiState.Success -> {
                    setLoading(false, _binding.clLoading.root)

                    // The entry mode is SIGNIN when isTypeExtra() is true and SIGNUP otherwise.
                    // The trailing 2/1 mirrors the type sent in the OTP request, so both values
                    // are derived from the same check.
                    val data = PassOtpModel(
                        countryCode().drop(1),
                        phoneNumber(),
                        it.data.token,
                        if (isTypeExtra()) {
                            OtpActivity.OtpEntryMode.SIGNIN
                        } else OtpActivity.OtpEntryMode.SIGNUP,
                        if (isTypeExtra()) {
                            2
                        } else {
                            1
                        }
                    )

                    // Jika endpoint daftar berhasil
                    // langsung navigate ke OTP Screen
                    LoginNavigator.navigate(
                        context = this,
                        subsStatusBefore = subsStatusBefore,
                        inputType = inputType(),
                        paymentSuccess = paymentSuccess,
                        purchasedAnon = purchasedAnon,
                        type = type,
                        bookmarkingId = bookmarkingID,
                        forAnalytics = forAnalytics,
                        detailData = detailData,
                        newsArticle = detailDataContent,
                        articleAudio = articleAudio,
                        paymentDataTracker = paymentDataTracker,
                        signupDataTracker = signupDataTracker,
                        docReferrer = docReferrer,
                        pilihanku = pilihanku,
                        pOtp = data,
                        themeValue = themeValue,
                    )
                }

                is UiState.HttpError -> {
                    setLoading(false, _binding.clLoading.root)
                    // The error body is turned into text and parsed as SendOtpDTO. If parsing
                    // returns null, no branch of the when matches and nothing is shown.
                    val json = it.error.toString()
                    val res = JsonParser.fromJson<SendOtpDTO>(json, "SignUpByEmailPhone")
                    when (res?.code) {
                        // A 401 is only logged here, unlike otpState, which opens
                        // UnauthorizedDialog.
                        401 -> {
                            Logger.d("Unauthorized")
                        }

                        500, 599 -> {
                            SnackbarUtil.show(
                                this,
                                _binding.snackbarContent,
                                getString(R.string.txt_api_failed_connection_timeout),
                                "error",
                                5000,
                                false
                            )
                        }

                        // A 422 marks the field with a not-on-WhatsApp error and shows a warning
                        // that suggests another method.
                        422 -> {
                            _binding.tvInformation.gone()
                            InputErrorUtil.showInputError(
                                _binding.tilPhoneEmail,
                                "No. Telepon Anda tidak terdaftar di WhatsApp.",
                                this
                            )
                            showWarning(
                                this,
                                getString(R.string.title_verifikasi_otp_send_failed),
                                "Coba metode lain",
                                false,
                                _binding.tvInformation,
                                _binding.tvWarning,
                                _binding.imgWarning,
                                _binding.rlWarning
                            )
                        }

                        // Same rule as the otpState 403, but the short wait uses the 60-second
                        // text. For example, remaining "0" gives the thirty-minute text.
                        403 -> {
                            val remaining = res.data?.remaining
                            remaining?.let {
                                val warningMsg = if (remaining.toInt() > 0) {
                                    getString(R.string.title_error_wait_60_second)
                                } else getString(R.string.title_error_wait_30_minute)
                                showWarning(
                                    this,
                                    warningMsg,
                                    "",
                                    true,
                                    _binding.tvInformation,
                                    _binding.tvWarning,
                                    _binding.imgWarning,
                                    _binding.rlWarning
                                )
                            }
                        }
                    }
                }

                is UiState.IoError -> {
                    setLoading(false, _binding.clLoading.root)
                    SnackbarUtil.show(
                        this,
                        _binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000,
                        false
                    )
                }

                else -> {
                    setLoading(false, _binding.clLoading.root)
                    Logger.d("Unknown error $it")
                }
            }
        }

        // The list loaded in onCreate is handed to setCountries once it arrives. Both HTTP and IO
        // failures show the same timeout snackbar.
        signUpViewModel.countryList.observe(this) {
            when (it) {
                is UiState.Loading -> {
                    setLoading(true, _binding.clLoading.root)
                }

                is UiState.Success -> {
                    setLoading(false, _binding.clLoading.root)
                    setCountries(it.data)
                }

                is UiState.HttpError -> {
                    setLoading(false, _binding.clLoading.root)
                    SnackbarUtil.show(
                        this,
                        _binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000,
                        false
                    )
                }

                is UiState.IoError -> {
                    setLoading(false, _binding.clLoading.root)
                    SnackbarUtil.show(
                        this,
                        _binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000,
                        false
                    )
                }

                else -> {
                    setLoading(false, _binding.clLoading.root)
                    Logger.d("Unknown error $it")
                }
            }
        }

        // Passes every connectivity change to setConnected.
        connectivity().connectionState.observe(this) { isConnected -> setConnected(isConnected) }
    }

    private fun onBackClick() {
        finish()
    }

    /**
     * Closes loadingDialog, which holds the confirm dialog. The view argument is not used.
     */
    private fun onDismissDialogClick(phone: SignUpByEmailPhone, view: View)  {
        phone.loadingDialog.dismiss()
    }

    private fun ActivitySignUpBinding.onPhoneFocusChanged(
        hasFocus: Boolean
    ) {
        // The information text turns blue while the field has focus and gray when it does not.
        tvInformation.setTextColor(ContextCompat.getColor(this@SignUpByEmailPhone,
            if (hasFocus) R.color.bahama_blue_v1 else R.color.dusty_gray))
    }

    private fun ActivitySignUpBinding.onSubmitClick() {
        // Offline, the submit only shows the no-connection snackbar, and nothing is validated or
        // sent.
        if (!isConnected()) {
            showSnackbar(
                snackbarContent,
                getString(R.string.tv_no_connection),
                NO_CONNECTION,
            )
        } else {
            val text = etPhoneEmail.text.toString().trim()

            // An empty result from validateInput means the input was rejected, and validateInput
            // has already shown the error. Any other result clears the field error, hides the
            // warning and shows the information text again.
            if (validateInput(text, inputType()) != "") {
                tvInformation.visible()
                tilPhoneEmail.error = null
                tilPhoneEmail.isErrorEnabled = false
                rlWarning.gone()
                setInputData(validateInput(text, inputType()))
                // The dispatched value is the country code without its first character joined to
                // phoneNumber(). The SIGNUP_EMAIL branch of dispatchInputAction does not use it.
                dispatchInputAction(countryCode().drop(1) + phoneNumber(),
                    inputType()
                )
            }
        }
    }

    private fun onDialogCancelClick(phone: SignUpByEmailPhone, view: View)  {
        phone.loadingDialog.dismiss()
    }

    /**
     * Runs the accept callback that showConfirmDialog was given.
     */
    private fun onAcceptClick(onAccept: () -> Unit, view: View)  {
        onAccept()
    }

    fun updateInputView(inputType: LoginNavigator.InputType, value: String) {
        when (inputType) {
            // For phone input, one leading '0' is removed and the text is written back with the
            // cursor at the end, for example "0812" becomes "812". An empty value passes through,
            // because getOrNull(0) returns null.
            LoginNavigator.InputType.OTP_VIEW -> {
                _binding.tfCountryCode.visible()
                _binding.etPhoneEmail.setText(
                    getString(
                        R.string.title_single_string, if (value.getOrNull(0) == '0') value.substring(1) else value
                    )
                )
                _binding.etPhoneEmail.text?.let { _binding.etPhoneEmail.setSelection(it.length) }
            }

            // Email input hides the country-code field. Other input types leave the views
            // unchanged.
            LoginNavigator.InputType.SIGNUP_EMAIL -> {
                _binding.tfCountryCode.gone()
            }

            else -> {}
        }
    }

    /**
     * Returns the accepted input, or "" after showing an error. Empty text always fails with the
     * "must be filled" message. OTP_VIEW input goes to checkOtp and all other types go to
     * checkEmailPhone.
     */
    private fun validateInput(inputData: String, type: LoginNavigator.InputType): String =
        when {
            inputData == "" -> {
                _binding.tvInformation.gone()
                InputErrorUtil.showInputError(
                    _binding.tilPhoneEmail,
                    "Email atau nomor telepon harus diisi.",
                    this
                )
                ""
            }

            type == LoginNavigator.InputType.OTP_VIEW -> checkOtp(inputData, _binding.tvInformation, _binding.tilPhoneEmail)
            else -> checkEmailPhone(inputData, _binding.tvInformation, _binding.tilPhoneEmail)
        }

    private fun dispatchInputAction(inputData: String, type: LoginNavigator.InputType) {
        when (type) {
            // Email sign-up navigates at once with no OTP model. Inside this method, type refers
            // to the InputType parameter, which shadows the activity's type string.
            LoginNavigator.InputType.SIGNUP_EMAIL -> {
                LoginNavigator.navigate(
                    context = this,
                    subsStatusBefore = subsStatusBefore,
                    inputType = inputType(),
                    paymentSuccess = paymentSuccess,
                    purchasedAnon = purchasedAnon,
                    type = type,
                    bookmarkingId = bookmarkingID,
                    forAnalytics = forAnalytics,
                    detailData = detailData,
                    newsArticle = detailDataContent,
                    articleAudio = articleAudio,
                    paymentDataTracker = paymentDataTracker,
                    signupDataTracker = signupDataTracker,
                    docReferrer = docReferrer,
                    pilihanku = pilihanku,
                    phoneNumber = phoneNumber(),
                    pOtp = null,
                    themeValue = themeValue,
                )
            }

            LoginNavigator.InputType.OTP_VIEW -> {
                // Phone input starts the lookup whose result arrives on otpState and opens the
                // confirm dialog.
                otpViewModel.sendPhone(inputData, "phoneNumber")
            }

            else -> {}
        }
    }

    /**
     * Shows a confirmation dialog with customizable content and buttons.
     * Displays the dialog with the given text and applies specific styles based on whether
     * it's for an existing or new number.
     *
     * @param title The title text displayed in the dialog.
     * @param phone The phone number or identifier shown in the dialog.
     * @param isMember Indicates whether the user is already a member (`true`) or not (`false`).
     * @param onAccept The callback to invoke when the user clicks the accept button.
     */
    private fun showConfirmDialog(
        title: String,
        phone: String,
        isMember: Boolean,
        onAccept: () -> Unit,
    ) = with(dialogBinding()) {
        // The subtitle first gets the formatted number, and each branch below then replaces it
        // with a spannable text that has the number in bold.
        tvTitle.text = title
        tvSubtitle.text = PhoneNumberFormatter.mobilePhoneNumberFormat(phone)
        btnChange.setText(R.string.title_ubah_nomor)

        // Members see blue styling and the sign-in label. Non-members see green styling and the
        // send-OTP label.
        if (isMember) {
            val builder = SpannableStringBuilder()
            builder
                .append(getString(R.string.subtitle_nomor_sudah_terdaftar_1))
                .bold { append(phone) }

            // Set the builder to TextView
            tvSubtitle.text =
                builder
                    .append(" " + getString(R.string.subtitle_nomor_sudah_terdaftar_2))
            btnChange.setTextColor(
                ContextCompat.getColor(
                    this@SignUpByEmailPhone,
                    R.color.bahama_blue_v5
                )
            )
            btnChange.setBackgroundResource(R.drawable.bg_blue_rounded_stroke_4dp)
            btnPrimary.setBackgroundResource(R.drawable.bg_button_blue_rounded_4dp)
            btnPrimary.text = getString(R.string.title_masuk)
        } else {
            val builder = SpannableStringBuilder()
            builder
                .append(getString(R.string.subtitle_nomor_belum_terdaftar_1))
                .bold {
                    append(phone)
                }

            // Set the builder to TextView
            tvSubtitle.text =
                builder
                    .append(" " + getString(R.string.subtitle_nomor_belum_terdaftar_2))
            // The label ends up as txt_kirim_otp, which is set last at the end of this branch.
            btnPrimary.setText(R.string.txt_kirim_otp)
            btnPrimary.setText(R.string.title_masuk)
            btnChange.setTextColor(
                ContextCompat.getColor(
                    this@SignUpByEmailPhone,
                    R.color.vida_loca_v1
                )
            )
            btnChange.setBackgroundResource(R.drawable.bg_button_transparent_rounded_stroke_green_4dp)
            btnPrimary.setBackgroundResource(R.drawable.bg_button_green_rounded_4dp)
            btnPrimary.text = getString(R.string.txt_kirim_otp)
        }
        // Both the dismiss and the change-number buttons only close loadingDialog and send no
        // request.
        btnDismiss.setOnClickListener {
            onDismissDialogClick(this@SignUpByEmailPhone, it)
        }

        btnChange.setOnClickListener {
            onDialogCancelClick(this@SignUpByEmailPhone, it)
        }

        // The primary button runs onAccept, which dismisses the dialog and starts sendOtp.
        btnPrimary.setOnClickListener {
            onAcceptClick(onAccept, it)
        }
    }
}
