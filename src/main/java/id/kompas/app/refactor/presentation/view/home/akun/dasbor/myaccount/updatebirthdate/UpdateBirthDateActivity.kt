/*
 * Lets the user pick a new birth date and saves it, together with their first and last name, to
 * the profile service. On creation it reads the name and current birth date from the intent, shows
 * that date if it parses, and wires up the picker, the save and back buttons, and a confirmation
 * dialog for unsaved changes. When the edit-profile view model publishes a birth date, that date
 * becomes the pending value and enables saving. Saving sends the first name, last name and
 * UTC-formatted date with the stored authorization. A 401 answer triggers a token refresh whose
 * success stores the new token and retries the same update, while a refresh failure opens the
 * revoked-login screen.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.updatebirthdate

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.birthdate.BirthDate
import app.clicks.setDebouncedClickListener
import app.ui.binding.DialogConfirmationBinding
import app.ui.binding.UpdateBirthDateBinding
import app.datetime.DateUtils
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile.viewmodel.EditProfileViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import json.JsonBodyFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.RequestBody
import org.json.JSONObject
import jallezo.BirthDatePickerDialog
import app.result.ApiResult
import app.routing.BackPressHelper
import app.routing.LoginIntents
import app.paywall2.SnackbarHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import json.JsonBodyFactory.toRequestBody

class UpdateBirthDateActivity:UpdateBirthDateActivityInjector() {
    companion object

    /**
     * Captured when the activity is constructed, before showDatePicker changes the process-wide
     * default, so onDestroy can put it back.
     */
    private val defaultLocale = Locale.getDefault()
    private lateinit var binding: UpdateBirthDateBinding
    private lateinit var dialogBinding: DialogConfirmationBinding
    private lateinit var dialog: Dialog
    private lateinit var editProfileViewModel: EditProfileViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var signInViewModel: SignInViewModel

    /**
     * Both token fields are filled asynchronously by the collectors in initViewModels and stay
     * empty until the first emission arrives.
     */
    private var refreshToken: String = ""
    private var authorization: String = ""
    /**
     * The pending choice; it starts as a default BirthDate, and both back handlers treat an empty
     * one as nothing to lose.
     */
    private var birthDate: BirthDate = BirthDate()

    /**
     * Copied into every update body, because each request sends the name along with the date.
     */
    private var firstName: String = ""
    private var lastName: String = ""

    override fun createContentView(inflater: LayoutInflater): View {
        binding = UpdateBirthDateBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, contentView: View) {
        // getStringExtra returns null for a missing extra, and null.toString() yields the text
        // "null", so these fields are never null.
        firstName = intent.getStringExtra("firstName").toString()
        lastName = intent.getStringExtra("lastName").toString()

        // Inflated before setupDialog, which uses it as the dialog content, and before setupViews
        // attaches its button listeners.
        dialogBinding = DialogConfirmationBinding.inflate(layoutInflater)

        setupDialog()

        initViewModels()
        setupViews()

        observeViewModels()
        // Registered with this activity as lifecycle owner; system back follows the same rule as
        // onBackClick: finish when nothing was chosen, otherwise ask first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                BackPressHelper.setBackPressAction({
                    if (birthDate.isEmpty) finish() else dialog.show()
                }, this@UpdateBirthDateActivity)
            }
        })
    }

    private fun setupViews() {
        // A missing extra becomes the text "null", which matches neither format in parseBirthDate,
        // so nothing is prefilled. The raw string is also passed to the picker as its starting
        // selection.
        val defaultBirthDate = intent.getStringExtra("birthdate").toString()
        val formattedBirthDate = parseBirthDate(defaultBirthDate)

        if (formattedBirthDate != null) {
            val year = formattedBirthDate.year.toInt()
            // Parsed dates before 1900 are not written into the field.
            if (year >= 1900) {
                binding.etBirthDate.setText(DateUtils.formatDayMonthYear(resources.getString(
                    R.string.display_chosen_date,
                    formattedBirthDate.day,
                    formattedBirthDate.month,
                    year.let {if (it < 1900) "1900" else formattedBirthDate.year }
                )))
            }
        }

        binding.etBirthDate.setDebouncedClickListener {
            showDatePicker(defaultBirthDate)
        }

        // Save stays disabled until handleBirthDateResult receives a date, so onSaveClick does not
        // run with the initial empty BirthDate.
        setContinueButtonEnabled(false)
        binding.btnSave.setOnClickListener { onSaveClick(it) }
        binding.ivBack.setOnClickListener { onBackClick(it) }
        dialogBinding.btAccept.setOnClickListener { onExitClick(it) }
        dialogBinding.btCancel.setOnClickListener { onStayClick(it) }
    }

    private fun initViewModels() {
        editProfileViewModel = ViewModelProvider(this)[EditProfileViewModel::class.java]
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        signInViewModel = ViewModelProvider(this)[SignInViewModel::class.java]

        // These collectors run on the IO dispatcher for as long as lifecycleScope lives and only
        // overwrite the fields, so readers see the last value that arrived.
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getSuggestedBooksFlow().collect {
                // Takes the first element of each emitted value and prefixes it with "Bearer ".
                authorization  = "Bearer " + it[0]
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getRefreshTokenFlow().collect {
                refreshToken = it
            }
        }
    }

    private fun observeViewModels() {
        // The observers are bound to this activity, so results are delivered on the main thread
        // only while it is active.
        editProfileViewModel.birthDateState.observe(this) { result ->
            handleBirthDateResult(result)
        }

        editProfileViewModel.updateUserDataState.observe(this) { result ->
            handleUpdateResult(result)
        }

        signInViewModel.refreshTokenResult.observe(this) { result ->
            handleRefreshResult(result)
        }
    }

    private fun handleBirthDateResult(result: ApiResult<BirthDate>) {
        when (result) {
            is ApiResult.ApiSuccess -> {
                // Replaces the pending date; the same day, month and year feed the field, the save
                // body and the result extra.
                birthDate = result.value
                binding.etBirthDate.setText(DateUtils.formatDayMonthYear(resources.getString(
                    R.string.display_chosen_date,
                    birthDate.day,
                    birthDate.month,
                    birthDate.year
                )))
                binding.tfBirthDate.hint = getString(R.string.filled_input_birth_date_hint)
                setContinueButtonEnabled(true)
            }
            else -> {
                // Any non-success result leaves the previous date and button state unchanged.
                Logger.log.warn("Error Retrieving Data")
            }
        }
    }

    private fun handleUpdateResult(result: ApiResult<*>) {
        when (result) {
            is ApiResult.ApiSuccess -> {
                // The caller receives the display-formatted date under the "birth date" extra.
                val resultIntent = Intent()
                resultIntent.putExtra("birth date", DateUtils.formatDayMonthYear(resources.getString(
                    R.string.display_chosen_date,
                    birthDate.day,
                    birthDate.month,
                    birthDate.year
                )))
                setResult(R.string.result_birth_date_updated, resultIntent)
                finish()
            }
            is ApiResult.ApiFailed -> {
                // A 401 is handled as an expired access token: the refresh answer arrives in
                // handleRefreshResult, which repeats the update.
                if (result.code == 401) {
                    signInViewModel.requestRefreshToken(refreshToken)
                } else {
                    // Other API failures show the timeout message; network failures below show the
                    // no-connection message with the same duration and action text.
                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000,
                            true,
                            getString(R.string.birth_date_snackbar_action_text)
                        )
                    }
                }
            }
            is ApiResult.ApiNetworkFailed -> {
                with(SnackbarHelper) {
                    showSnackbar(
                        binding.snackbarContent,
                        getString(R.string.tv_no_connect_otp),
                        "error",
                        5000,
                        true,
                        getString(R.string.birth_date_snackbar_action_text)
                    )
                }
            }
            else -> {
                Logger.log.warn("Unknown $result")
            }
        }
    }

    private fun handleRefreshResult(result: ApiResult<AuthDTO>) {
        when (result) {
            is ApiResult.ApiSuccess -> {
                val accessToken = result.value.data
                // If either the data or its access token is null, the update is not retried and no
                // message is shown.
                if (accessToken != null) {
                    val token = accessToken.accessToken
                    if (token != null) {
                        authorization = "Bearer $token"
                        // The new token is kept in authorization for the retry and also saved
                        // through the data-store view model.
                        dataStoreViewModel.setAccessTokenPref(token)
                        // The body is built the same way as in onSaveClick, from the current
                        // birthDate.
                        updateBirthDate(
                            (JSONObject().apply {
                                    put("firstName", firstName)
                                    put("lastName", lastName)
                                    put(
                                        "dateBirth",
                                        DateUtils.formatDateUtc(
                                            resources.getString(
                                                R.string.display_chosen_date,
                                                birthDate.day,
                                                birthDate.month,
                                                birthDate.year
                                            )
                                        )
                                    )
                                }).toRequestBody()
                        )
                    }
                }
            }
            is ApiResult.ApiFailed -> {
                Logger.log.error(result.message ?: "Unknown Error")
                // A failed refresh opens the revoked-login screen with source "akun_revoked".
                with(LoginIntents) {
                    openRevokedLogin(this@UpdateBirthDateActivity, source = "akun_revoked")
                }
            }
            else -> {
                Logger.log.error("Unknown Error")
            }
        }
    }

    fun updateBirthDate(data: RequestBody) {
        // The outcome comes back through updateUserDataState into handleUpdateResult, not as a
        // return value.
        editProfileViewModel.updateUserData(authorization, data)
    }

    // Tries each supported format in turn; returns null if none matches.
    fun parseBirthDate(dateString: String): BirthDate? {
        // Order matters: the ISO UTC timestamp is tried first, then the long day-month-year form
        // with Indonesian month names.
        val formats = listOf("yyyy-MM-dd'T'HH:mm:ss'Z'", "dd MMMM yyyy")

        for (format in formats) {
            try {
                val formatter = SimpleDateFormat(format, Locale("ID"))
                // Parsing and reading both use UTC so the device time zone cannot shift the day;
                // for example, "2000-03-05T00:00:00Z" gives day "05", month "03", year "2000".
                formatter.timeZone = TimeZone.getTimeZone("UTC")
                val date = formatter.parse(dateString)

                val calendar = Calendar.getInstance(formatter.timeZone)
                calendar.time = date
                val day = calendar.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')
                // Calendar months are zero-based, hence the +1; day and month are padded to two
                // digits.
                val month = (calendar.get(Calendar.MONTH) + 1).toString().padStart(2, '0')
                val year = calendar.get(Calendar.YEAR).toString()

                return BirthDate(day = day, month = month, year = year)
            } catch (_: Exception) {
            }
        }
        return null
    }

    fun setContinueButtonEnabled(enabled: Boolean) {
        binding.btnSave.apply {
            // Background, text colour and isEnabled always change together, so the look matches
            // whether taps are accepted.
            setBackgroundResource(
                if (enabled) R.drawable.bg_button_blue_rounded_4dp else R.drawable.bg_button_grey_rounded_4dp
            )

            val color = ContextCompat.getColor(
                this.context,
                if (enabled) R.color.white_v4 else R.color.white_v5
            )
            setTextColor(color)
            isEnabled = enabled
        }
    }

    private fun setupDialog() {
        dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(dialogBinding.root)
            // The dialog spans the full screen width and is as tall as its content.
            window?.setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        dialogBinding.tvDeleteDataTitle.text = getString(R.string.dialog_title_unsaved_birth_date)
        dialogBinding.tvDeleteDataContent.text = getString(R.string.dialog_subtitle_unsaved_birth_date)
        dialogBinding.btCancel.text = getString(R.string.dialog_title_unsaved_birth_date_back)
        dialogBinding.btAccept.text = getString(R.string.dialog_title_unsaved_birth_date_continue)
        // Only the accept button gets a fixed width and the blue background.
        dialogBinding.btAccept.layoutParams.width = resources.getDimensionPixelSize(R.dimen.width_account_dialog_button)
        dialogBinding.btAccept.setBackgroundResource(R.drawable.bg_button_blue_rounded_4dp)
    }

    private fun showDatePicker(birthDate:String) {
        // Indonesian locale for the picker; the previous default is restored in onDestroy
        Locale.setDefault(Locale("in", "ID"))

        val picker = BirthDatePickerDialog()
        // The picker receives the raw intent string, not the parsed BirthDate.
        picker.applySelectedDate(birthDate)
        picker.show(supportFragmentManager, "datepickerbottomsheet")
    }

    private fun onStayClick(view: View) {
        dialog.dismiss()
    }

    private fun onExitClick(view: View) {
        // Accepting the dialog leaves without saving, which discards the pending date.
        finish()
    }

    private fun onBackClick(view: View) {
        // The same rule as the system back callback registered in setContentViewBinding.
        if (birthDate.isEmpty) finish() else dialog.show()
    }

    private fun onSaveClick(view: View) {
        // The date is first formatted through display_chosen_date, then DateUtils.formatDateUtc
        // converts that text into the value sent as dateBirth.
        val dateStr = resources.getString(
            R.string.display_chosen_date,
            birthDate.day,
            birthDate.month,
            birthDate.year
        )
        val requestBody = (JSONObject().apply {
            put("firstName", firstName)
            put("lastName", lastName)
            put("dateBirth", DateUtils.formatDateUtc(dateStr))
        }).toRequestBody()
        updateBirthDate(requestBody)
    }

    override fun onDestroy() {
        // Restores the default that showDatePicker may have replaced, before the superclass tears
        // down.
        Locale.setDefault(defaultLocale)
        super.onDestroy()
    }
}
