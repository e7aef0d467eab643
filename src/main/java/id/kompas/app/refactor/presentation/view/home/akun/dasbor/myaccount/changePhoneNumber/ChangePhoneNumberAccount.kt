/*
 * A screen where the user enters a new phone number and country code, asks the server for an OTP,
 * and then opens the OTP screen. When the OTP screen returns RESULT_OK, this screen also finishes
 * with RESULT_OK. Intent extras fill the fields, and then listeners and LiveData observers are
 * attached. The text watcher, the spinner listener and the save button all read and write the
 * shared countryCode and phoneNumber fields. When the view model publishes country codes, they are
 * appended to the spinner list. The OTP result decides whether to launch OtpActivity or show an
 * error snackbar for the HTTP code.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.changePhoneNumber

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.result.ApiResult
import app.clicks.setDebouncedClickListener
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.squareup.moshi.Moshi
import dagger.hilt.android.AndroidEntryPoint
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import id.kompas.app.view.ui.otpverification.OtpActivity
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.changePhoneNumber.viewmodel.ChangePhoneNumberViewModel
import app.ui.binding.ChangePhoneNumberBinding
import logging.Logger
import app.model.CountryCodeEntities
import otp.model.OTPData as OtpData
import app.util3.StringHelper
import tracking.ActivityTracker
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show

@AndroidEntryPoint
class ChangePhoneNumberAccount : ChangePhoneNumberAccountInjector() {

    val viewModel: ChangePhoneNumberViewModel by viewModels()
    private lateinit var binding: ChangePhoneNumberBinding
    /**
     * Keys wrap the entity text in parentheses and map to the entity value. Entries are added in
     * populateCountryCodes.
     */
    private val countryCodeMap = mutableMapOf<String, Int?>()
    /**
     * Starts with "+62", so the spinner has that entry before any server data arrives. Server
     * entries are appended after it, and indexOfFirst picks the earliest match when a code appears
     * twice.
     */
    private val countryCodes = mutableListOf("+62")
    /**
     * May hold a code with or without "+". The intent extra is compared as if it had no "+", while
     * a spinner pick stores the item text with "+". Every use strips the prefix with
     * removePrefix("+").
     */
    var countryCode = ""
    var phoneNumber = ""
    private var firstName = ""
    private var lastName = ""
    /**
     * Registered when the activity is constructed, because the Activity Result API requires
     * registration before the activity starts. Any result other than RESULT_OK leaves this screen
     * open.
     */
    private val otpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Inflates with the activity's own layoutInflater rather than the inflater parameter.
     */
    override fun createContentView(inflater: LayoutInflater): View {
        binding = ChangePhoneNumberBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * readIntentExtras must run first because prefillFields reads the fields it sets.
     * prefillFields runs before bindListeners, so its setText does not reach the text watcher and
     * the prefilled number keeps any leading zero.
     */
    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        readIntentExtras()
        prefillFields()
        bindListeners()
        observeViewModel()
    }

    fun readIntentExtras() {
        firstName = intent.getStringExtra("first_name").orEmpty()
        lastName = intent.getStringExtra("last_name").orEmpty()
        phoneNumber = intent.getStringExtra("phone_number").orEmpty()
        countryCode = intent.getStringExtra("country_code").orEmpty()
    }

    fun bindListeners() {
        // Recolors the example hint while the phone field has focus.
        binding.etPhoneNumber.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            binding.tvExample.setTextColor(ContextCompat.getColor(this, if (hasFocus) R.color.bahama_blue_v1 else R.color.dusty_gray))
        }
        binding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            // The watcher removes itself before calling setText and adds itself back afterwards.
            // Without this, the rewrite would call onTextChanged again, recursively. Only the
            // first character is checked: typing "0812" leaves "812", and pasting "00812" leaves
            // "0812". The cursor is then moved to the end.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.saveChangeButton.isEnabled = !(s.isNullOrEmpty() )
                binding.etPhoneNumber.removeTextChangedListener(this)
                // Drop a leading zero from the entered number
                binding.etPhoneNumber.setText(getString(R.string.title_single_string, if(s != null && s.firstOrNull() == '0') s.drop(1) else s))
                binding.etPhoneNumber.text?.let { it ->
                    binding.etPhoneNumber.setSelection(it.length)
                }
                binding.etPhoneNumber.addTextChangedListener(this)
            }

            // Updates phoneNumber only for non-empty text, so clearing the field keeps the last
            // non-empty number for the request.
            override fun afterTextChanged(s: Editable?) {
                if(!s.isNullOrEmpty())
                    phoneNumber = s.toString()
            }
        })
        binding.ivBack.setOnClickListener { finish() }
        // Builds the request from the shared fields with the "+" removed from the country code,
        // for example "+62" becomes "62".
        binding.saveChangeButton.setDebouncedClickListener {
            ActivityTracker.track(this)
            viewModel.sendOTPChangeNum(
                SendOTPRequest(
                    2,
                    phoneNumber,
                    countryCode.removePrefix("+")
                )
            )
        }

    }

    fun prefillFields() {
        if (phoneNumber.isNotEmpty()) {
            binding.etPhoneNumber.setText(phoneNumber)
            binding.saveChangeButton.isEnabled = true
        }
        if (countryCode.isNotEmpty()) {
            // Assumes the extra has no "+": an extra of "62" matches the list entry "+62".
            val position = countryCodes.indexOfFirst { it == "+$countryCode" }
            if (position != -1) binding.spinnerCountryCode.setSelection(position)
        }
    }

    /**
     * otpStatus drives the final result of this screen, countryCodes fills the spinner, and
     * otpResult starts the OTP flow.
     */
    fun observeViewModel() {
        viewModel.otpStatus.observe(this) { result -> renderChangeResult(result) }
        viewModel.countryCodes.observe(this) { state -> renderCountryCodeState(binding, state) }
        viewModel.otpResult.observe(this) { state -> renderOtpState(binding, state) }
    }

    private fun setupCountrySpinner(spinner: Spinner) {
        ArrayAdapter(this, R.layout.spinner_country_code, countryCodes).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_country_code)
        }.also {
            spinner.adapter = it
        }
        // Strips the prefix and adds it back, so both "62" and "+62" match the entry "+62".
        val position = countryCodes.indexOfFirst { it == "+${countryCode.removePrefix("+")}" }
        if (position != -1) spinner.setSelection(position)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Stores the item text, including its "+", which later requests strip.
                countryCode = parent.getItemAtPosition(position).toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Each success appends again without clearing, so a second delivery duplicates the entries.
     */
    private fun populateCountryCodes(data: List<CountryCodeEntities>) {
        data.forEach { entity ->
            countryCodeMap["(${entity.text})"] = entity.value
            countryCodes.addAll(listOf(entity.text))
        }
    }

    /**
     * Shows the loading overlay while loading and hides it in every other state. Both failure
     * kinds show the same timeout message for 5000 ms.
     */
    private fun renderCountryCodeState(
        binding: ChangePhoneNumberBinding,
        state: ApiResult<List<CountryCodeEntities>>,
    ) {
        when (state) {
            is ApiResult.ApiLoading -> {
                setProgressVisible(true, binding.clLoading.root)
            }
            is ApiResult.ApiSuccess -> {
                setProgressVisible(false, binding.clLoading.root)
                populateCountryCodes(state.value)
                setupCountrySpinner(binding.spinnerCountryCode)
            }
            is ApiResult.ApiFailed -> {
                setProgressVisible(false, binding.clLoading.root)
                SnackbarHelper.showSnackbar(this, binding.snackbarContent, getString(R.string.txt_api_failed_connection_timeout), "error", 5000, false)
            }
            is ApiResult.ApiNetworkFailed -> {
                setProgressVisible(false, binding.clLoading.root)
                SnackbarHelper.showSnackbar(this, binding.snackbarContent, getString(R.string.txt_api_failed_connection_timeout), "error", 5000, false)
            }

            else -> {
                setProgressVisible(false, binding.clLoading.root)
                Logger.log("Unknown error $state")
            }
        }
    }

    /**
     * Only success sets RESULT_OK and finishes. Every other state is only logged, and the screen
     * stays open.
     */
    private fun renderChangeResult(state: ApiResult<Any?>) {
        when (state) {
            is ApiResult.ApiSuccess -> {
                setResult(RESULT_OK)
                finish()
            }
            else -> {
                Logger.log("Unknown Error")
            }
        }
    }

    private fun renderOtpState(
        binding: ChangePhoneNumberBinding,
        state: ApiResult<app.model.SendOtpEntities>,
    ) {
        when (state) {
            is ApiResult.ApiLoading -> {
                setProgressVisible(true, binding.clLoading.root)
            }
            is ApiResult.ApiSuccess -> {
                setProgressVisible(false, binding.clLoading.root)
                // Sends the country code without "+", the number with leading whitespace trimmed,
                // and the countdown taken from the response.
                otpLauncher.launch(Intent(this, OtpActivity::class.java).apply {
                    putExtra(
                        "otp_data", OtpData(
                            countryCode.removePrefix("+"),
                            phoneNumber.trimStart(),
                            state.value.countdown,
                            OtpActivity.OtpIntentSource.ACCOUNT_CHANGE_NUMBER,
                        )
                    )
                })
            }
            is ApiResult.ApiFailed -> {
                setProgressVisible(false, binding.clLoading.root)

                // Moshi throws on a body that does not match SendOtpDTO. That error goes to
                // Crashlytics and the body is treated as missing.
                try {
                    val adapter = Moshi.Builder().build().adapter(SendOtpDTO::class.java)
                    val sendOtpDTO = state.message?.let {
                        runCatching { adapter.fromJson(it) }
                            .onFailure { e -> Firebase.crashlytics.recordException(e) }
                            .getOrNull()
                    }
                    // 400 and 409 show the already-registered message, and 422 shows the
                    // not-registered message. 403 shows the wait message only if the error body
                    // parsed; otherwise nothing is shown. Any other code falls back to the timeout
                    // message without an action button.
                    when (state.code) {
                        400, 409 ->
                            SnackbarHelper.showSnackbar(
                                this, binding.snackbarContent,
                                getString(R.string.txt_send_otp_already_registered),
                                "error", 5000, true, getString(R.string.txt_ok)
                            )

                        403 -> {
                            sendOtpDTO?.let {
                                SnackbarHelper.showSnackbar(
                                    this, binding.snackbarContent,
                                    getString(R.string.txt_wait_otp),
                                    "error", 5000, true, getString(R.string.txt_ok)
                                )
                            }
                        }

                        422 ->
                            SnackbarHelper.showSnackbar(
                                this, binding.snackbarContent,
                                getString(R.string.txt_send_otp_not_registered),
                                "error", 5000, true, getString(R.string.txt_ok)
                            )

                        else -> SnackbarHelper.showSnackbar(
                            this, binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error", 5000, false
                        )
                    }

                } catch (e: kotlin.Exception) {
                    // Hides the overlay again in case the failure happened before the first hide
                    // completed, then records the exception.
                    setProgressVisible(false, binding.clLoading.root)
                    Firebase.crashlytics.recordException(e)
                    Firebase.crashlytics.log("Error BEGIN_ARRAY BEGIN_OBJECT ChangeNumberActivity")
                }
            }
            is ApiResult.ApiNetworkFailed -> {
                setProgressVisible(false, binding.clLoading.root)
                // If the HTML-to-text conversion gives null, no snackbar is shown and only the log
                // line runs. This snackbar attaches to the root view with a duration of -1.
                StringHelper.htmlToPlainText(getString(R.string.tv_no_connection))?.let {
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.root,
                        it,
                        "error",
                        -1,
                        false
                    )
                }
                Logger.log("Network Failed")
            }
            else -> {
                setProgressVisible(false, binding.clLoading.root)
                Logger.log("Unknown error")
            }
        }
    }

    /**
     * Switches the shared loading overlay between the show and hide helpers.
     */
    private fun setProgressVisible(visible: Boolean, loadingView: View) {
        if (visible) show(loadingView) else hide(loadingView)
    }

    companion object
}
