/*
 * Runs a sign-in screen where one field takes either an email address or a phone number. Each
 * keystroke re-classifies the text into the shared inputType, and phone input reveals the
 * country-code field. Next validates the input. An email opens the next page at once, while a
 * phone number is checked through authViewModel.checkUser. A successful check sets isWhatsapp and
 * opens a confirmation dialog whose accept button calls sendOtp; a successful OTP send opens the
 * next page with OTP navigation data. The shared fields inputType, inputValue, countryCode and
 * isWhatsapp are written in earlier callbacks and read in later ones, so the check must finish
 * before the OTP request is built.
 */
package id.kompas.app.view.ui.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.lifecycle.ViewModelProvider
import app.storage.entity.ArticleAudio
import auth.BaseLoginActivity
import base.BaseActivity.SnackbarType
import base.BaseActivity.WarningType
import base.BaseAuthActivity.InputType
import cleanup.ActivityCleaner
import clicklistener.setSafeOnClickListener
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.squareup.moshi.Moshi
import app.ui.binding.LoginEmailOrPhoneBinding
import app.ui.binding.DialogCheckNumberBinding
import detail.DetailData
import detailtracker.DetailDataTracker
import errorhandling.ErrorHandler
import formatting.HtmlFormatter
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import id.kompas.app.refactor.data.remote.request.auth.UpdatePhoneRequest
import id.kompas.app.view.ui.otpverification.OtpActivity
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import logging.Logger
import navigation.BackPressHandler
import network.Resource
import otp.OtpNavigationData
import payment.PaymentDataTracker
import signintracker.SigninDataTracker
import utils.InputErrorHelper
import app.paywall2.SnackbarHelper
import utils.UnauthorizedHandler
import app.paywall2.hide
import app.paywall2.show

class LoginByEmailPhone : BaseLoginActivity() {
    /**
     * Assigned first thing in onCreate, after super.onCreate; every observer and listener reads
     * it, so none may run before that assignment.
     */
    private lateinit var _binding: LoginEmailOrPhoneBinding

    /**
     * Filled from the launching intent's extras in onCreate and passed through unchanged to
     * openNextPage; each stays null when its extra is absent or holds another type.
     */
    private var detailDataIntent: DetailData? = null
    private var detailDataTracker: DetailDataTracker? = null
    private var articleAudio: ArticleAudio? = null

    private var signinDataTracker: SigninDataTracker? = null
    private var paymentDataTracker: PaymentDataTracker? = null


    /**
     * Read lazily on first use, so the intent is only consulted after the activity has one; a
     * missing extra gives 0.
     */
    private val subsStatusBefore: Int by lazy{
        intent.getIntExtra("subsStatusBefore", 0)
    }

    private val forAnalytics: String? by lazy{
        intent.getStringExtra("for_analytics")
    }

    private val isBookmarkingId: String? by lazy{
        intent.getStringExtra("isBookmarkingId")
    }

    private val docReferrer: String? by lazy{
        intent.getStringExtra("doc_referrer")
    }

    private val pilihanku: String? by lazy{
        intent.getStringExtra("data-pilihanku")
    }

    /**
     * Defaults to 1 when the launching intent carries no theme_value extra; the value is forwarded
     * as-is to the next page.
     */
    private val themeValue: Int by lazy{
        intent.getIntExtra("theme_value", 1)
    }

    private val notification: String? by lazy{
        intent.getStringExtra("paymentSuccess")
    }

    /**
     * getStringExtra returns null for a missing extra, and toString on that null gives the
     * four-letter text "null", so this value is never Kotlin null.
     */
    private val type: String by lazy{
        intent.getStringExtra("type").toString()
    }

    /**
     * Defaults to false; it is used by back handling, forwarded to the next page and stored
     * through dataStoreViewModel in the renew-number dialog.
     */
    private val purchasedAnon: Boolean by lazy {
        intent.getBooleanExtra("purchased_anon", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = LoginEmailOrPhoneBinding.inflate(layoutInflater)
        // The dialog binding is inflated once here and reused by every showDialog call, so views
        // configured by one dialog variant keep those settings into later calls.
        dialogBinding = DialogCheckNumberBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        initViewModel()
        _binding.apply {
            val countryCodeSpinner: Spinner = spinnerCountryCode
            setupCountryCodeSpinner(countryCodeSpinner)
            // Back presses go to handleBackPressed with the purchase flag and the launch type
            // instead of simply finishing, while the on-screen back button at tvBack calls finish
            // directly.
            BackPressHandler.register({
                handleBackPressed(purchasedAnon, type)
            }, this@LoginByEmailPhone)
            // The detail data and its tracker are read from the same extra; only the matching type is kept.
            intent.extras?.let { bundle ->
                articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("articleAudio", ArticleAudio::class.java)
                } else {
                    // Before API 33 the untyped getParcelable is used with a safe cast, so a value
                    // of another Parcelable type yields null instead of throwing.
                    bundle.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
                }
                detailDataIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("detailDataIntent", DetailData::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("detailDataIntent") as? DetailData
                }
                detailDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("detailDataIntent", DetailDataTracker::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("detailDataIntent") as? DetailDataTracker
                }
                paymentDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("paymentDataTracker", PaymentDataTracker::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("paymentDataTracker") as? PaymentDataTracker
                }
                signinDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("signinDataTracker", SigninDataTracker::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("signinDataTracker") as? SigninDataTracker
                }
            }
            hideKeyboard()
            // The prefix view of the text field is stretched to the full field height and centred
            // so its text lines up vertically with the typed text.
            val prefixTextView: View = tfEmail.prefixTextView
            val layoutParams = prefixTextView.layoutParams
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            prefixTextView.layoutParams = layoutParams
            tfEmail.prefixTextView.gravity = Gravity.CENTER
            // The example hint under the field is tinted blue while the field has focus and grey
            // otherwise.
            etEmail.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                tvExample.setTextColor(
                        ContextCompat.getColor(
                                this@LoginByEmailPhone,
                                if (hasFocus) R.color.bahama_blue_v1
                                else R.color.dusty_gray
                        )
                )
            }
            etEmail.addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The type is re-detected on every change and kept in the shared inputType,
                    // which later selects both the validation and the submit path.
                    inputType = detectInputType(s.toString(), false)
                    // Detached while the text is rewritten so the change does not trigger this watcher again.
                    etEmail.removeTextChangedListener(this)
                    // updateInputView may call setText on this same field, for example to drop a
                    // leading zero, which is why the watcher is detached around it.
                    updateInputView(inputType, s.toString())
                    etEmail.addTextChangedListener(this)
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            tvNext.setOnClickListener {
                // isOnline is kept current by the connectionStatus observer in observeViewModel;
                // when it is false no validation or request happens.
                if (!isOnline) {
                    showSnackbar(
                            snackbarContent,
                            getString(R.string.tv_no_connection),
                            SnackbarType.NO_CONNECTION
                    )
                } else {
                    // Leading and trailing spaces are trimmed, so input made only of spaces is
                    // treated as empty by validateInput.
                    val input = etEmail.text.toString().trim()
                    // validateInput returns an empty string when the input is rejected, after it
                    // has already shown the error; any other result means the input passed.
                    if (validateInput(input, inputType) != "") {
                        // Hint, error state, warning banner and the not-active notice from an
                        // earlier attempt are cleared before a new submit.
                        tvExample.show()
                        tfEmail.error = null
                        tfEmail.isErrorEnabled = false
                        rlWarning.hide()
                        tvNoNoActive.hide()
                        // Validation runs a second time here to obtain the value, so any error
                        // display it performs on success is repeated.
                        inputValue = validateInput(input, inputType)
                        Logger.debug("cek hasil $inputValue")
                        // drop(1) removes the first character of countryCode, for example "+62"
                        // with input "81234" gives "6281234". For email input the combined string
                        // is still built, but submitLogin's email branch ignores it and sends
                        // inputValue.
                        submitLogin(countryCode.drop(1) + inputValue, inputType)
                    }
                }
            }
            tvBack.setOnClickListener {
                finish()
            }
        }

        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityCleaner.clear(this)
    }

    private fun initViewModel() {
        // Country codes are requested before the observers are attached at the end of onCreate;
        // LiveData delivers its latest value to a new observer, so an early result is not lost.
        authViewModel.fetchCountryCodes()
        // Created here because the renew-number dialog later writes purchasedAnon and the
        // notification through it.
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
    }

    private fun observeViewModel() {
        // Loading shows the overlay and every other state hides it. Success fills the spinner
        // through setCountryCodes, while error and network failure both show the same timeout
        // snackbar for 5000 ms.
        authViewModel.countryCodes.observe(this) { response ->
            when (response) {
                is Resource.Loading -> {
                    showLoading(true, _binding.clLoading.root)
                }

                is Resource.Success -> {
                    showLoading(false, _binding.clLoading.root)
                    setCountryCodes(response.data)
                }

                is Resource.Error -> {
                    showLoading(false, _binding.clLoading.root)
                    SnackbarHelper.show(
                            this,
                            _binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000,
                            false
                    )
                }

                is Resource.NetworkError -> {
                    showLoading(false, _binding.clLoading.root)
                    SnackbarHelper.show(
                            this,
                            _binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000,
                            false
                    )
                }

                else -> {
                    showLoading(false, _binding.clLoading.root)
                    Logger.debug("Unknown error $response")
                }
            }
        }

        // Fed by authViewModel.updatePhoneNumber, which is only called from the accept button of
        // the 422 variant of the dialog.
        authViewModel.updatePhoneResult.observe(this) { response ->
            when (response) {
                is Resource.Loading -> {
                    showLoading(true, _binding.clLoading.root)
                }

                is Resource.Success -> {
                    showLoading(false, _binding.clLoading.root)
                    // The confirmation text puts the returned email in bold between two fixed
                    // lines; a null email leaves only the leading space in the bold part.
                    val message = SpannableStringBuilder()
                            .append(getString(R.string.email_notification_change_number_first_line))
                            .bold { append(" " + (response.data.email ?: "")) }
                            .append(getString(R.string.email_notification_change_number_second_line))
                    showSnackbar(
                            _binding.snackbarContent,
                            type = SnackbarType.CHECK_EMAIL,
                            isActionVisible = true,
                            spannableMessage = message,
                            onActionClick = {
                                // Opens the user's mail app so the change can be confirmed there.
                                try {
                                    val intent = Intent(Intent.ACTION_MAIN)
                                    intent.addCategory(Intent.CATEGORY_APP_EMAIL)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    Logger.debug("Apps not found")
                                }
                            }
                    )
                }

                is Resource.Error -> {
                    showLoading(false, _binding.clLoading.root)
                    SnackbarHelper.show(
                            this,
                            _binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000,
                            false
                    )
                }

                is Resource.NetworkError -> {
                    showLoading(false, _binding.clLoading.root)
                    SnackbarHelper.show(
                            this,
                            _binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000,
                            false
                    )
                }

                else -> {
                    showLoading(false, _binding.clLoading.root)
                }
            }
        }

        // Fed by the checkUser call in submitLogin for phone input; its success is what sets
        // isWhatsapp for the dialog and for the OTP request that follows.
        authViewModel.checkPhoneResult.observe(this) { response ->
            when (response) {
                is Resource.Loading -> {
                    showLoading(true, _binding.clLoading.root)
                }

                is Resource.Success -> {
                    showLoading(false, _binding.clLoading.root)
                    // Comparing with true maps a null isWhatsappRegistered to false, so such a
                    // number follows the non-WhatsApp texts and later the sign-up flow.
                    isWhatsapp = response.data.isWhatsappRegistered == true
                    // Code 200 selects the confirm-number variant of the dialog, whose accept
                    // button then calls sendOtp.
                    showDialog(isWhatsapp, 200)
                    dialog.show()
                }

                is Resource.Error -> {
                    showLoading(false, _binding.clLoading.root)
                    // ErrorHandler receives one callback for coded errors and one for the generic
                    // snackbar, plus this screen's name; which callback runs for a given error is
                    // decided inside ErrorHandler.
                    ErrorHandler.handle(
                            response,
                            { code, message, data ->
                                when (code) {
                                    401 -> UnauthorizedHandler.handle(this, message)
                                    403 -> {
                                        // For 403 the remaining-attempt count chooses the warning:
                                        // 0 shows the OTP limit, 1 to 5 shows the delay warning,
                                        // and any other count, such as 6, shows none.
                                        data.remainingAttempt?.let { attempt ->
                                            val attemptLeft = attempt.toInt()
                                            with(_binding) {
                                                if (attemptLeft == 0) {
                                                    showWarning(WarningType.OTP_LIMIT, this@LoginByEmailPhone, tvExample, tvWarning, imgWarning, rlWarning)
                                                } else if (attemptLeft in 1..5) {
                                                    showWarning(WarningType.OTP_DELAY, this@LoginByEmailPhone, tvExample, tvWarning, imgWarning, rlWarning)
                                                }
                                            }
                                        }
                                        // Error code "300" is checked separately from the attempt
                                        // count, so both warnings can be applied in turn and this
                                        // one is applied last.
                                        if (data.errorCode == "300") {
                                            with(_binding) {
                                                showWarning(WarningType.LOGIN_15X, this@LoginByEmailPhone, tvExample, tvWarning, imgWarning, rlWarning)
                                            }
                                        }
                                    }
                                    500 -> {
                                        val bind = _binding
                                        // Server failure (500) and maintenance (599) replace the
                                        // form with an error state; its callback shows boxLogin
                                        // again. Other codes only hide the loading overlay.
                                        showErrorState(code, "request-failed", bind.fragmentErrorState) {
                                            bind.boxLogin.show()
                                        }
                                    }
                                    599 -> {
                                        val bind = _binding
                                        showErrorState(code, "maintenace", bind.fragmentErrorState) {
                                            bind.boxLogin.show()
                                        }
                                    }
                                    else -> {}
                                }
                            },
                            {
                                SnackbarHelper.show(
                                        this,
                                        _binding.snackbarContent,
                                        getString(R.string.txt_api_failed_connection_timeout),
                                        "error",
                                        5000,
                                        false
                                )
                            },
                            "LoginByEmailPhone"
                    )
                }

                is Resource.NetworkError -> {
                    showLoading(false, _binding.clLoading.root)
                    SnackbarHelper.show(
                            this,
                            _binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000,
                            false
                    )
                }

                else -> {
                    showLoading(false, _binding.clLoading.root)
                    Logger.debug("Unknown error $response")
                }
            }
        }

        // Fed by sendOtp. On success the next page receives the same pass-through extras as the
        // email path, plus OTP data built from the current countryCode, inputValue and isWhatsapp.
        authViewModel.sendOtpResult.observe(this) { response ->
            when (response) {
                is Resource.Loading -> {
                    showLoading(true, _binding.clLoading.root)
                }

                is Resource.Success -> {
                    showLoading(false, _binding.clLoading.root)
                    // With isWhatsapp true the OTP data carries the SIGNIN flow and channel 2;
                    // otherwise it carries SIGNUP and channel 1, the same channel number sendOtp
                    // put into its request.
                    openNextPage(
                            subsStatusBefore = subsStatusBefore,
                            inputType = inputType,
                            notification = notification,
                            purchasedAnon = purchasedAnon,
                            type = type,
                            bookmarkingId = isBookmarkingId,
                            forAnalytics = forAnalytics,
                            detailData = detailDataIntent,
                            detailDataTracker = detailDataTracker,
                            articleAudio = articleAudio,
                            paymentDataTracker = paymentDataTracker,
                            signinDataTracker = signinDataTracker,
                            docReferrer = docReferrer,
                            pilihanku = pilihanku,
                            otpData = OtpNavigationData(
                                    countryCode.drop(1),
                                    inputValue,
                                    response.data.otpToken,
                                    if (isWhatsapp) OtpActivity.Flow.SIGNIN else OtpActivity.Flow.SIGNUP,
                                    if (isWhatsapp) 2 else 1
                            ),
                            themeValue = themeValue
                    )
                }

                is Resource.Error -> {
                    showLoading(false, _binding.clLoading.root)
                    try {
                        // The error body is parsed as a SendOtpDTO. A parse failure, or any
                        // exception in the handling below, is recorded to Crashlytics, and a
                        // generic error message is shown to the user.
                        val adapter = Moshi.Builder().build().adapter(SendOtpDTO::class.java)
                        // A missing error body leaves dto null, so the 403 branch then finds no
                        // attempt count and shows no warning.
                        val dto: SendOtpDTO? = response.errorBody?.let { adapter.fromJson(it) }
                        when (response.code) {
                            403 -> {
                                // As in the check-phone handler, 0 means the OTP limit is reached
                                // and 1 to 5 means a delay; other counts or a null count leave the
                                // banner unchanged.
                                val attempt = dto?.data?.remainingAttempt
                                with(_binding) {
                                    if (attempt != null && attempt in 1..5) {
                                        showWarning(WarningType.OTP_DELAY, this@LoginByEmailPhone, tvExample, tvWarning, imgWarning, rlWarning)
                                    } else if (attempt == 0) {
                                        showWarning(WarningType.OTP_LIMIT, this@LoginByEmailPhone, tvExample, tvWarning, imgWarning, rlWarning)
                                    }
                                }
                            }

                            404 -> {
                                with(_binding) {
                                    // For a WhatsApp number the hint is swapped for a not-active
                                    // notice; tapping that notice opens the 422 dialog variant,
                                    // which offers to renew the number by email.
                                    if (isWhatsapp) {
                                        tvExample.hide()
                                        tvNoNoActive.show()
                                        tvNoNoActive.setOnClickListener { showDialog(isWhatsapp, 422) }
                                    }
                                    showWarning(WarningType.OTP_INVALID, this@LoginByEmailPhone, tvExample, tvWarning, imgWarning, rlWarning)
                                    InputErrorHelper.showError(
                                            tfEmail,
                                            "No. Telepon Anda tidak terdaftar di WhatsApp.",
                                            this@LoginByEmailPhone
                                    )
                                }
                            }

                            // Unlike 404, this hides both the hint and the not-active notice and
                            // offers no renewal link; status codes other than 403, 404 and 422
                            // change nothing beyond the hidden loading overlay.
                            422 -> {
                                with(_binding) {
                                    tvNoNoActive.hide()
                                    tvExample.hide()
                                    InputErrorHelper.showError(
                                            tfEmail,
                                            "No. Telepon Anda tidak terdaftar di WhatsApp.",
                                            this@LoginByEmailPhone
                                    )
                                    showWarning(WarningType.OTP_INVALID, this@LoginByEmailPhone, tvExample, tvWarning, imgWarning, rlWarning)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // The exception and a fixed marker line are both sent to Crashlytics so
                        // the failure can be found there alongside the generic message shown on
                        // screen.
                        Firebase.crashlytics.recordException(e)
                        Firebase.crashlytics.log("Error BEGIN_ARRAY BEGIN_OBJECT LoginByEmail")
                        SnackbarHelper.show(
                                this,
                                _binding.snackbarContent,
                                getString(R.string.txt_api_failed_connection_timeout),
                                "error",
                                5000,
                                false
                        )
                    }
                }

                is Resource.NetworkError -> {
                    showLoading(false, _binding.clLoading.root)
                    SnackbarHelper.show(
                            this,
                            _binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000,
                            false
                    )
                    Logger.debug("cek Response $response")
                }

                is Resource.Empty -> {
                    // The Empty and fallback states only log and do not touch the loading overlay,
                    // which keeps whatever visibility it had.
                    Logger.debug("cek $response")
                }

                else -> {
                    Logger.debug("Unknown Failed")
                }
            }
        }

        // Stores each connectivity update in isOnline, which the Next button reads before doing
        // anything else.
        connectivityViewModel.connectionStatus.observe(this) { isConnected ->
            isOnline = isConnected
        }
    }

    /**
     * Called only from the accept button of the 200 dialog variant; it relies on isWhatsapp,
     * inputValue and countryCode having been set by the preceding phone check and submit.
     */
    private fun sendOtp() {
        val dto = SendOTPRequest(
                if (isWhatsapp) 2 else 1,
                inputValue,
                countryCode.drop(1)
        )
        Logger.debug("coba cek $countryCode, $inputValue")
        // The dialog is dismissed before the request starts, so the loading overlay shown by the
        // sendOtp observer is not covered by it.
        dialog.dismiss()
        authViewModel.sendOtp(dto)
    }

    /**
     * Configures the shared dialog binding for a result code and shows the dialog. Code 200
     * confirms the number before sending an OTP, code 422 offers to renew the number by email, and
     * any other code reuses the views as last configured.
     */
    private fun showDialog(isWA: Boolean, code: Int) {
        dialogBinding.apply {
            when (code) {
                200 -> {
                    btAccept.setBackgroundResource(R.drawable.bg_button_green_rounded_4dp)
                    btOther.text = getString(R.string.change_number)
                    btOther.setBackgroundResource(R.drawable.bg_button_white_rounded_stroke_green_4dp)
                    btOther.setTextColor(ContextCompat.getColor(this@LoginByEmailPhone, R.color.vida_loca_v1))
                    if (isWA) {
                        tvTitle.text = getString(R.string.send_otp_to_wa)
                        tvSubtitle.text =
                                HtmlFormatter.fromHtml(
                                        getString(
                                                R.string.subtitle_text_dialog_check_number_v2,
                                                "($countryCode) $inputValue"
                                        )
                                )
                        btAccept.text = getString(R.string.send_otp)
                        btAccept.setSafeOnClickListener { sendOtp() }
                    } else {
                        tvTitle.text = getString(R.string.title_dialog_check_number)
                        tvSubtitle.text =
                                HtmlFormatter.fromHtml(
                                        getString(
                                                R.string.subtitle_text_dialog_check_number_v1,
                                                "($countryCode) $inputValue"
                                        )
                                )
                        btAccept.text = getString(R.string.register_wa)
                        btAccept.setSafeOnClickListener { sendOtp() }
                    }
                }

                // This variant hides btClose and recolours the subtitle; the 200 variant does not
                // restore either, so those settings persist into a later confirm dialog.
                422 -> {
                    btClose.hide()
                    tvTitle.text =
                            getString(R.string.tv_send_email_for_renew_number_title)
                    tvSubtitle.setTextColor(ContextCompat.getColor(this@LoginByEmailPhone, R.color.dove_gray_v3))
                    tvSubtitle.text = getString(R.string.tv_send_email_for_renew_number)
                    btAccept.text = getString(R.string.bt_send_link)
                    btOther.text = getString(R.string.bt_batal)
                    btAccept.setBackgroundResource(R.drawable.bg_button_blue_rounded_4dp)
                    btOther.setBackgroundResource(R.drawable.bg_button_transparent_rounded_4dp)
                    btOther.setTextColor(ContextCompat.getColor(this@LoginByEmailPhone, R.color.mine_shaft))
                    btOther.setOnClickListener { dialog.dismiss() }
                    // Sends the update-phone request with the number and country code without its
                    // first character, then stores purchasedAnon and, when present, the
                    // notification text before closing the dialog.
                    btAccept.setSafeOnClickListener {
                        authViewModel.updatePhoneNumber(
                                UpdatePhoneRequest(
                                        inputValue,
                                        countryCode.drop(1)
                                )
                        )
                        val model = dataStoreViewModel
                        model.setPurchasedAnon(purchasedAnon)
                        notification?.let {
                            model.setNotification(
                                    it
                            )
                        }
                        dialog.dismiss()
                    }
                }

                else -> Unit
            }
            // Set after the when block, so both secondary buttons always just dismiss the dialog,
            // replacing any listener set in the branches above.
            btOther.setOnClickListener {
                dialog.dismiss()
            }
            btClose.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }
    }

    /**
     * Phone input shows the country-code field and rewrites the text, while email input hides that
     * field; any other type leaves the view unchanged.
     */
    private fun updateInputView(type: InputType, s: String) {
        when (type) {
            InputType.OTP_VIEW -> {
                _binding.tfCountryCode.show()
                // A leading zero is dropped, so "0812" becomes "812", and the result is passed
                // through the title_single_string resource before being set back.
                _binding.etEmail.setText(
                        getString(
                                R.string.title_single_string,
                                if (s.getOrNull(0) == '0') s.drop(1) else s
                        )
                )
                // setText resets the cursor, so it is moved back to the end of the text to let
                // typing continue; a null text skips that step.
                val length = _binding.etEmail.text?.length ?: return
                _binding.etEmail.setSelection(length)
            }

            InputType.LOGIN_EMAIL -> {
                _binding.tfCountryCode.hide()
            }

            else -> Unit
        }
    }

    /**
     * Returns the accepted value, or an empty string when the input is rejected; the error display
     * is done here for empty input and inside the delegated validators otherwise.
     */
    private fun validateInput(s: String, type: InputType): String {
        var input = ""
        when {
            // Empty input hides the example hint and shows the required-field error, and the empty
            // result stops the submit in the Next listener.
            s.isEmpty() -> {
                _binding.tvExample.hide()
                InputErrorHelper.showError(
                        _binding.tfEmail,
                        "Email atau nomor telepon harus diisi.",
                        this
                )
            }

            else -> {
                // Phone input goes to validatePhoneNumber and every other type, not only
                // LOGIN_EMAIL, goes to validateEmail.
                if (type == InputType.OTP_VIEW) {
                    input =
                            validatePhoneNumber(
                                    s,
                                    _binding.tvExample,
                                    _binding.tfEmail
                            )
                } else {
                    input =
                            validateEmail(
                                    s,
                                    _binding.tvExample,
                                    _binding.tfEmail
                            )
                }
            }
        }
        return input
    }

    /**
     * Phone input only starts the user check here; the next page opens later from the sendOtp
     * observer. Email input opens the next page directly, and other input types do nothing.
     */
    private fun submitLogin(phoneNumber: String, inputType: InputType) {
        when (inputType) {
            InputType.OTP_VIEW -> {
                // The number passed here already includes the country code digits, for example
                // "6281234", and the method is logged as phone_number.
                authViewModel.checkUser(phoneNumber, "phoneNumber")
                logSigninMethod(this, "phone_number")
            }
            InputType.LOGIN_EMAIL -> {
                // The email path passes inputValue directly and no OTP data; this.inputType is the
                // shared field, which matches the argument because the Next listener passes that
                // same field.
                openNextPage(
                        subsStatusBefore = subsStatusBefore,
                        inputType = this.inputType,
                        notification = notification,
                        purchasedAnon = purchasedAnon,
                        type = type,
                        bookmarkingId = isBookmarkingId,
                        forAnalytics = forAnalytics,
                        detailData = detailDataIntent,
                        detailDataTracker = detailDataTracker,
                        articleAudio = articleAudio,
                        paymentDataTracker = paymentDataTracker,
                        signinDataTracker = signinDataTracker,
                        docReferrer = docReferrer,
                        pilihanku = pilihanku,
                        inputValue = inputValue,
                        otpData = null,
                        themeValue = themeValue
                )
            }
            else -> Unit
        }

    }
}
