/*
 * Runs a screen where the user enters a new phone number, checks it locally and asks the server to
 * send an OTP for a number change. Setup wires the view models, then a country-code spinner fed by
 * a country list request, then the phone field and a debounced save button, and finally the
 * observers. Save validates the text, and, if valid and the intent carried change data, posts the
 * OTP request through ChangeNumberViewModel. Its result either opens OtpActivity or shows a
 * warning box, field error, snackbar or full error page chosen by HTTP code. Network state from
 * ExceptionViewModel is kept in a flag that gates saving and error-page retry.
 */
package id.kompas.app.refactor.presentation.view.changenumber

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.squareup.moshi.Moshi
import app.ui.binding.ChangeNumberBinding
import app.ui.binding.ErrorStateBinding
import app.paywall2.SnackbarHelper
import app.paywall2.TextSpanUtils
import app.paywall2.hide
import app.paywall2.show
import app.snackbar.ErrorPageHelper
import app.clicks.setDebouncedClickListener
import logging.Logger
import app.result.ApiResult
import app.routing.BackPressHelper
import tracking.ActivityTracker
import app.util3.StringHelper
import analytics3.AnalyticsTracker
import analytics3.TrackingCallbacks
import analytics4.UserPropertiesTrackerParams
import app.model.CountryCodeEntities
import app.model.SendOtpEntities
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.view.ui.otpverification.OtpActivity
import id.kompas.app.refactor.presentation.view.auth.viewmodel.AuthPhoneViewModel
import id.kompas.app.refactor.presentation.view.changenumber.viewmodel.ChangeNumberViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import otp.model.OTPData
import app.paywall2.TextSpanUtils.setTextColorRes
import app.paywall2.TextSpanUtils.linkify

/**
 * Analytics callbacks are forwarded unchanged to a single AnalyticsTracker instance.
 */
class ChangeNumberActivity : ChangeNumberActivityInjector(), TrackingCallbacks {
    private lateinit var _binding: ChangeNumberBinding
    private lateinit var _viewModelDataStore: DataStoreViewModel
    private lateinit var _viewModelException: ExceptionViewModel

    private val changeNumberViewModel: ChangeNumberViewModel by viewModels()
    private val authPhoneViewModel : AuthPhoneViewModel by viewModels()
    private var paymentSuccess = ""
    private var purchasedAnon = false
    /**
     * Read from the intent on first use; only its presence matters, because a null value makes
     * submitPhone skip the OTP request.
     */
    private val changeNumData by lazy { intent.getStringExtra("change_num_data") }

    private var phoneNumber = ""
    /**
     * Starts true and is overwritten by ExceptionViewModel's error state; it decides whether save
     * submits and whether the error page's try-again does anything.
     */
    private var networkConnected : Boolean = true
    /**
     * Keys are country names wrapped in parentheses, such as "(name)", mapped to numeric codes;
     * the spinner listener looks entries up using the same wrapping.
     */
    private val countryCodeMap = mutableMapOf<String, Int?>()
    /**
     * Backing list of the spinner adapter; it starts with one entry and grows as country names
     * arrive.
     */
    private val countryCodes = mutableListOf("+62")
    /**
     * Matches only when the whole string is digits, so an empty string or any space or plus sign
     * fails.
     */
    private val phoneRegex = Regex("[0-9]+")

    /**
     * Shows or hides the loading overlay that both the country list and the OTP request drive.
     */
    private fun setLoading(isLoading: Boolean) {
        val layoutLoading = _binding.clLoading.root
        if (isLoading) layoutLoading.show() else layoutLoading.hide()
    }

    /**
     * Holds the dialling code with a leading "+"; request and OTP data use it with that first
     * character dropped, e.g. "+62" becomes "62".
     */
    private var countryCode = ""

    private val presenter = AnalyticsTracker()

    private fun observeViewModels() {
        // Observe ViewModels

        _viewModelDataStore.getThemeLive().observe(this, Observer { isPurchased -> setPurchasedAnon(isPurchased)})
        _viewModelDataStore.getBookmarkLive().observe(this, Observer { paymentTrans -> setPaymentSuccess(paymentTrans)})
        changeNumberViewModel.getOtpResult().observe(this, Observer { state -> handleChangeNumberState(state) })
        authPhoneViewModel.countryCodesLiveData.observe(this, Observer { state -> handleCountryCodeState(state) })
        _viewModelException.getErrorState().observe(this, Observer { state -> setNetworkConnected(state) })
    }

    /**
     * Applies the country list request state; a success adds the names and refreshes the spinner,
     * and failures only show a snackbar, leaving the existing entries usable.
     */
    private fun handleCountryCodeState(countryState: ApiResult<*>) {
        when(countryState){
            is ApiResult.ApiLoading -> {
                setLoading(countryState.isLoading)
            }
            is ApiResult.ApiSuccess-> {
                setLoading(false)
                @Suppress("UNCHECKED_CAST")
                val countries = countryState.value as List<CountryCodeEntities>
                populateCountryCodes(countries)
                (_binding.spinnerCountryCode.adapter as? ArrayAdapter<*>)?.notifyDataSetChanged()
            }
            is ApiResult.ApiFailed, is ApiResult.ApiNetworkFailed -> {
                setLoading(false)
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
            }
            else -> {
                setLoading(false)
                Logger.log("Unknown error $countryState")
            }
        }
    }


    private fun setPurchasedAnon(purchasedAnon: Boolean) {
        this.purchasedAnon = purchasedAnon
    }

    private fun setPaymentSuccess(paymentSuccess: String) {
        this.paymentSuccess = paymentSuccess
    }

    private fun setNetworkConnected(isConnected: Boolean) {
        this.networkConnected = isConnected
    }

    override fun trackLogout(context: Context?) {
        presenter.trackLogout(context)
    }

    override fun setUserPropertiesLogin(context: Context, guid: String, userPropertiesTrackerParams: UserPropertiesTrackerParams?, theme: String?) {
        presenter.setUserPropertiesLogin(context, guid, userPropertiesTrackerParams, theme)
    }

    override fun createContentView(inflater: LayoutInflater): View {
        // The binding must exist before setContentViewBinding runs, since every later step reads
        // views through it.
        _binding = ChangeNumberBinding.inflate(layoutInflater)
        return _binding.root
    }

    private fun setupCountrySpinner() {
        val countryCodeAdapter = ArrayAdapter(this, R.layout.spinner_country_code, countryCodes).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_country_code)
        }
        _binding.spinnerCountryCode.adapter = countryCodeAdapter
        // Turns the chosen label into a code: a name found in the map gives "+" plus its number,
        // e.g. a mapped value 60 gives "+60"; a label not in the map, such as the initial "+62",
        // is used as is.
        _binding.spinnerCountryCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val selectedCountry = parent.getItemAtPosition(position).toString()
                countryCode = countryCodeMap["($selectedCountry)"]?.let { "+$it" } ?: selectedCountry
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        // View models are lateinit and must be created before observeViewModels reads them; the
        // spinner adapter is set before setupInputListeners requests the country list, so the
        // result has an adapter to refresh.
        initViewModels()
        setupCountrySpinner()
        setupInputListeners()

        observeViewModels()
        // Registers an action that does nothing as the back-press handler.
        BackPressHelper.setBackPressAction(::emptyAction, this)
    }

    private fun emptyAction() {
        // intentionally empty
    }

    /**
     * Each country adds a map entry under its parenthesised name and appends the bare name to the
     * spinner list; calling this again appends the names again.
     */
    private fun populateCountryCodes(countries: List<CountryCodeEntities>) {
        for (country in countries) {
            val countryName = country.text
            val countryCode = country.value
            countryCodeMap["($countryName)"] = countryCode
            countryCodes.addAll(listOf(countryName))
        }
    }


    /**
     * Starts the country list request, tints the hint text by focus, normalises typed input and
     * binds the save button.
     */
    private fun setupInputListeners() {
        // Load the list of country codes
        authPhoneViewModel.getCountryCode()

        // Handle phone input focus and changes
        _binding.etPhone.setOnFocusChangeListener { _, hasFocus ->
            _binding.tvInformation.setTextColorRes(
                if (hasFocus) R.color.bahama_blue_v1 else R.color.dusty_gray
            )
        }

        // Strips a leading zero once the text is a valid number: typing "08123456789" rewrites the
        // field to "8123456789" and moves the cursor to the end.
        _binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val content = charSequence.toString()
                // setText inside the watcher would call onTextChanged again, so the watcher
                // detaches before rewriting and reattaches afterwards.
                _binding.etPhone.removeTextChangedListener(this) // Prevent loops

                if (isValidPhoneFormat(content)){
                    _binding.etPhone.setText(getString(R.string.title_single_string, if (content.getOrNull(0) == '0') content.drop(1) else content))
                    val text = _binding.etPhone.text
                    if (text != null) {
                        val length = text.length
                        _binding.etPhone.setSelection(length)
                    }
                }
                _binding.etPhone.addTextChangedListener(this)
            }

            override fun afterTextChanged(editable: Editable?) {
                // Do nothing
            }
        })

        // Setup Save Button Click
        _binding.btSave.setDebouncedClickListener {
            // When the last error state reported no connection, only a snackbar is shown and
            // nothing is validated or sent.
            if (networkConnected) {
                submitPhone()
            } else {
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.tv_no_connection),
                    "error",
                    5000
                )
            }
        }
    }


    /**
     * An empty return from validatePhoneNumber means an error was already shown on the field; a
     * valid number clears that error and hides the warning box before the request.
     */
    private fun submitPhone(){
        phoneNumber = validatePhoneNumber(_binding.etPhone.text.toString().trim())
        if (phoneNumber != "") {
            _binding.tilPhone.error = null
            _binding.tilPhone.isErrorEnabled = false
            _binding.tvInformation.show()
            _binding.rlWarning.hide()

            changeNumData?.let {
                val phoneNumberRequest = this.phoneNumber.trim()
                val countryCodeRequest = countryCode.drop(1)
                // Sends the trimmed number and the code without its "+"; the same two values are
                // passed on to OtpActivity when the request succeeds.
                changeNumberViewModel.sendOTPChangeNum(SendOTPRequest(2, phoneNumberRequest, countryCodeRequest))

            }
        } else {
            _binding.rlWarning.hide()
        }
        // Runs after every save attempt, valid or not.
        ActivityTracker.track(this)
    }

    /**
     * Returns the input unchanged when it passes, or "" after showing an error; digit checks look
     * only at the text before the first space.
     */
    private fun validatePhoneNumber(value: String): String {
        val phoneSize = value.length
        val valueTrim = value.substringBefore(" ")
        when {
            value == "" || value.isEmpty() -> {
                showErrorRes(R.string.txt_phone_empty)
                return ""
            }
            // Too long only counts when the leading part is all digits: 14 digits fails here,
            // while 14 characters with a letter skip this branch.
            phoneSize > 13 && phoneRegex.matches(valueTrim) -> {
                showErrorRes(R.string.txt_limit_13)
                return ""
            }
            // Taken together these conditions reject text whose leading part is not all digits
            // when it either contains "(+" or has at most 6 characters; e.g. "abc" fails, a
            // 5-digit "81234" passes.
            value.contains("(+", true) && phoneSize > 6 && !phoneRegex.matches(valueTrim) ||
                    value.contains("(+", true) && phoneSize <= 6 && !phoneRegex.matches(valueTrim) ||
                    phoneSize <= 6 && !phoneRegex.matches(valueTrim) -> {
                showErrorRes(R.string.txt_format_true)
                return ""
            }
        }
        return value
    }


    /**
     * Hides the helper text so the field error takes its place; the message resource is converted
     * from HTML to plain text first.
     */
    private fun showErrorRes(strRes: Int) {
        _binding.tvInformation.hide()
        StringHelper.htmlToPlainText(getString(strRes))?.let {
            showPhoneError(
                _binding.tilPhone,
                it,
                this
            )
        }
    }

    private fun showPhoneError(textInputLayout: TextInputLayout, message: String, context: Context) {
        val color = ContextCompat.getColor(context, R.color.monza)
        val colorState: ColorStateList = ColorStateList.valueOf(color)
        textInputLayout.isErrorEnabled = true
        textInputLayout.error = message
        textInputLayout.setErrorTextColor(colorState)
        // When the layout has exactly two children, the second is shown as the error icon; any
        // other count leaves the children unchanged.
        if (textInputLayout.childCount == 2) {
            val errorIcon = textInputLayout.getChildAt(1)
            errorIcon.show()
        }
    }

    /**
     * Maps the OTP request state to the next screen or an error display.
     */
    private fun handleChangeNumberState(changeNumState: ApiResult<*>) {
        when (changeNumState) {
            is ApiResult.ApiLoading -> {
                setLoading(true)
            }
            is ApiResult.ApiSuccess<*> -> {
                setLoading(false)
                @Suppress("UNCHECKED_CAST")
                val otpData = changeNumState.value as SendOtpEntities
                startActivity(
                    Intent(this, OtpActivity::class.java)
                        .putExtra("paymentSuccess", paymentSuccess)
                        .putExtra("purchased_anon", purchasedAnon)
                        .putExtra("otp_data", OTPData(countryCode.drop(1), phoneNumber.trim(), otpData.countdown, OtpActivity.OtpIntentSource.CHANGENUM))
                )
            }
            is ApiResult.ApiFailed -> {
                setLoading(false)
                // For a failed request, message is parsed as a SendOtpDTO JSON body. If parsing
                // throws, the exception is recorded and the body is treated as missing.
                try {
                    val moshi = Moshi.Builder().build()
                    val adapter = moshi.adapter(SendOtpDTO::class.java)
                    val otpDTO = changeNumState.message?.let {
                        runCatching { adapter.fromJson(it) }
                            .onFailure { e -> Firebase.crashlytics.recordException(e) }
                            .getOrNull()
                    }
                    // For 403 the parsed body decides the text: zero remaining OTPs shows a wait
                    // message with a try-later link, any other remaining count (or none) a plain
                    // wait message, and no parsable body the not-registered message with the link
                    // hidden.
                    when (changeNumState.code) {
                        403 -> {
                            if (otpDTO != null) {
                                if (otpDTO.data?.remainingOtp == 0) {
                                    showErrorMessage(
                                        getString(R.string.txt_waiting_30),
                                        getString(R.string.txt_try_later_clicked),
                                        false
                                    )
                                } else {
                                    showErrorMessage(getString(R.string.txt_wait_otp), "", false)
                                }
                            } else showErrorMessage(getString(R.string.txt_send_otp_not_registered), "", true)
                        }

                        // hideLink is true here, so the try-later text passed in is never linked
                        // or shown.
                        422 -> {
                            showErrorMessage(
                                getString(R.string.txt_send_otp_not_registered),
                                getString(R.string.txt_try_later_clicked),
                                true
                            )
                        }

                        // 500 and 599 both show the full error page; their actions pop the back
                        // stack and show the form box the same way.
                        500 -> {
                            showErrorPage(changeNumState.code, "request-failed", _binding.fragmentErrorState){
                                backToForm()
                            }
                        }

                        599 -> {
                            showErrorPage(changeNumState.code, "request-failed", _binding.fragmentErrorState){
                                retryToForm()
                            }
                        }

                        else -> {
                            SnackbarHelper.showSnackbar(
                                this,
                                _binding.snackbarContent,
                                getString(R.string.txt_api_failed_connection_timeout),
                                "error",
                                5000
                            )
                            Logger.log("Api Failed " + changeNumState.code)
                        }
                    }
                } catch (e : Exception){
                    Firebase.crashlytics.recordException(e)
                    Firebase.crashlytics.log("Error BEGIN_ARRAY BEGIN_OBJECT ChangeNumberActivity")
                }
            }
            is ApiResult.ApiNetworkFailed -> {
                setLoading(false)
                // Unlike the other snackbars this one is anchored on the root view and receives -1
                // as its duration.
                StringHelper.htmlToPlainText(getString(R.string.tv_no_connection))?.let {
                    SnackbarHelper.showSnackbar(this, _binding.root, it, "error", -1)
                }
                Logger.log("Network Failed")
            }
            else -> {
                setLoading(false)
                Logger.log("Unknown error")
            }
        }
    }

    private fun retryToForm() {
        supportFragmentManager.popBackStackImmediate()
        _binding.clBoxChangeNum.show()
    }

    private fun backToForm() {
        supportFragmentManager.popBackStackImmediate()
        _binding.clBoxChangeNum.show()
    }

    /**
     * Shows the error page; try-again hides it and runs action only while networkConnected is
     * true, otherwise the tap does nothing, and settings opens the system Wi-Fi screen.
     */
    fun showErrorPage(
        errorCode: Int?,
        type: String,
        page: ErrorStateBinding,
        action: () -> Unit) {
        page.root.show()
        ErrorPageHelper.showErrorState(page, type, resources, errorCode, object : ErrorPageHelper.ErrorPageListener {
            override fun onSettingsClick() {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }
            override fun onTryAgainClick() {
                if (networkConnected) {
                    page.root.hide()
                    action()
                }
            }
        })
    }

    /**
     * Only digit strings longer than 6 characters count, so the watcher leaves shorter or mixed
     * input alone.
     */
    private fun isValidPhoneFormat(phoneNumber: String): Boolean {
        return phoneNumber.length > 6 && phoneRegex.matches(phoneNumber)
    }

    /**
     * Fills and shows the warning box. With hideLink the field gets the unregistered-WhatsApp
     * error text; otherwise tryLater becomes a link to login and the field gets a single-space
     * error so it turns red while the box carries the message.
     */
    private fun showErrorMessage(
        message: String,
        tryLater: String,
        hideLink: Boolean
    ) {
        _binding.apply {
            tvWarning.text = StringHelper.htmlToPlainText(message)
            if(hideLink) {
                StringHelper.htmlToPlainText(getString(R.string.txt_unregistered_whatsapp))?.let {
                    showPhoneError(tilPhone, it, this@ChangeNumberActivity)
                }
            } else {
                tvWarning.linkify(
                    Pair(tryLater, View.OnClickListener { navigateToLogin() })
                )
                showPhoneError(tilPhone, " ", this@ChangeNumberActivity)
            }
            tvInformation.hide()

            // LinkMovementMethod makes the clickable span added by linkify respond to taps.
            tvWarning.movementMethod = LinkMovementMethod.getInstance()
            tvWarning.setLinkTextColor(ContextCompat.getColor(this@ChangeNumberActivity, R.color.alizarin_crimson_v3))
            imgWarning.setImageResource(R.drawable.ic_warning_wrong)
            rlWarning.setBackgroundResource(R.drawable.bg_peach_rounded_4dp)
            rlWarning.show()
        }
    }

    /**
     * Finishes this screen so login replaces it rather than sitting above it.
     */
    private fun navigateToLogin() {
        startActivity(Intent(this, LoginActivityV2::class.java))
        finish()
    }

    /**
     * Both view models are scoped to this activity, so observers registered here see the same
     * instances.
     */
    private fun initViewModels() {
        _viewModelDataStore = ViewModelProvider(this).get(DataStoreViewModel::class.java)
        _viewModelException = ViewModelProvider(this).get(ExceptionViewModel::class.java)
    }
}
