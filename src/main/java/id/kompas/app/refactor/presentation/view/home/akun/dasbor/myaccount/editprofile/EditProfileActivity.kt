/*
 * Lets the user edit their first and last name and send the change to the server. Starting names
 * come from the launching intent; two text watchers re-run validateFields on every edit and enable
 * the update button only while both names pass. The bearer token comes from a data store flow. A
 * successful update stores the names and returns them as the activity result, while a 401 triggers
 * a token refresh through SignInViewModel. setContentViewBinding fixes the call order: dialog
 * binding, view models, token collectors, dialog, listeners, observers, then populateFields, whose
 * setText calls fire the watchers.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.DialogConfirmationBinding
import app.ui.binding.EditProfileBinding
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile.viewmodel.EditProfileViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import json.JsonBodyFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.RequestBody
import org.json.JSONObject
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiSuccess
import app.routing.BackPressHelper
import app.routing.LoginIntents
import app.paywall2.SnackbarHelper
import app.paywall2.show
import json.JsonBodyFactory.toRequestBody

class EditProfileActivity : EditProfileActivityInjector() {

    /**
     * Assigned in createContentView and read by nearly every other method; reading it before that
     * assignment throws because it is lateinit.
     */
    lateinit var _binding: EditProfileBinding
    override fun createContentView(inflater: LayoutInflater): View {
        _binding = EditProfileBinding.inflate(layoutInflater)
        return _binding.root
    }

    /**
     * Inflated at the start of setContentViewBinding so that setupDialog can attach its root and
     * showExitConfirmation can relabel its buttons.
     */
    lateinit var _dialogBinding: DialogConfirmationBinding
    lateinit var _dialog: Dialog

    // DataStoreViewModel
    lateinit var _viewModelDataStore: DataStoreViewModel
    lateinit var _viewModelUser: EditProfileViewModel
    private val signInViewModel: SignInViewModel by viewModels()

    /**
     * Trimmed current field values shared by both watchers, onSaveClicked and routeBack, which
     * returns them as the result extras.
     */
    var firstName = ""
    var lastName = ""
    /**
     * Starting last name with the literal "null" replaced by an empty string, so it matches what
     * populateFields writes into the field.
     */
    var displayLastName = ""
    /**
     * Set to "Bearer " plus the first item of each data store emission and stays empty until the
     * first emission arrives.
     */
    var bearerToken = ""
    var refreshToken = ""
    /**
     * Refresh token from its own flow, sent to requestRefreshToken when an update fails with 401.
     */
    var fallbackToken = ""

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        _dialogBinding = DialogConfirmationBinding.inflate(layoutInflater)

        // Initialize ViewModel
        initViewModels()

        // Set State After Initiate View Model
        setupViewModel()

        // Setup Dialog
        setupDialog()

        // Pass Close Activity to Back
        BackPressHelper.setBackPressAction(::onBackRequested, this)
        _binding.backButton.setOnClickListener { onCloseClicked(it) }
        _binding.updateButton.setOnClickListener { onSaveClicked(_binding, it) }

        _binding.firstNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The new first name is checked together with the stored last name, so editing one
                // field also refreshes the error state of the other.
                firstName = editable.toString().trim()
                val fName = editable.toString().trim()
                val lName = lastName

                val validate = validateFields(fName, lName, _binding)
                _binding.firstNameInput.requestFocus()
                _binding.updateButton.isEnabled = validate
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        _binding.lastNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                lastName = editable.toString().trim()
                val fName = firstName
                val lName = editable.toString().trim()

                val validate = validateFields(fName, lName, _binding)
                _binding.lastNameInput.requestFocus()
                _binding.updateButton.isEnabled = validate
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Observers are registered before populateFields so they are in place before any save can
        // start.
        observeViewModels()

        // Function Parse Profile User
        populateFields()
    }

    /**
     * Both system back and the back button go through the same unsaved-change check.
     */
    private fun onBackRequested() = showExitConfirmation()
    private fun onCloseClicked(view: View) = showExitConfirmation()

    /**
     * Fields are read again rather than trusting the watcher values, then validated; a valid pair
     * becomes a JSON body such as {"firstName":"Budi","lastName":"Santoso"}, and the outcome
     * arrives through updateUserDataState.
     */
    private fun onSaveClicked(binding: EditProfileBinding, view: View) {
        // Ambil data dari UI
        firstName = binding.firstNameInput.text.toString().trim()
        lastName = binding.lastNameInput.text.toString().trim()

        try {
            // Validasi sebelum mengirimkan data
            val isValid = validateFields(firstName, lastName, binding)

            if (isValid) {
                // Buat JSON Body
                val jsonObject = JSONObject().apply {
                    put("firstName", firstName)
                    put("lastName", lastName)
                }

                // Convert JSONObject jadi RequestBody menggunakan utility
                val requestBody: RequestBody = jsonObject.toRequestBody()

                // Kirim data ke API
                _viewModelUser.updateUserData(bearerToken, requestBody)
            } else {
                // Validasi gagal, UI sudah diperbarui oleh validateFields()
                return
            }
        } catch (e: Exception) {
            // Any exception while building or sending the body is only logged, so the screen stays
            // open with no message.
            Logger.d("Cek Exception $e")
        }
    }

    /**
     * Result code 210799 carries the names, plus user_revoked when the session could not be
     * refreshed. finish runs one second later on lifecycleScope, so a screen destroyed sooner
     * drops the pending call.
     */
    private fun routeBack(isRevoked: Boolean = false) {

        val resultIntent = Intent()
        resultIntent.putExtra("firstName", firstName)
        resultIntent.putExtra("lastName", lastName)
        if (isRevoked) resultIntent.putExtra("user_revoked", true)
        setResult(210799, resultIntent)
        lifecycleScope.launch {delay(1000); finish() }
    }

    private fun showExitConfirmation() {
        // getStringExtra returns null for a missing extra, and toString turns it into "null", the
        // same text populateFields put in the field.
        val ogFirstName = intent.getStringExtra("firstName").toString()
        val ogLastName = displayLastName
        val currentNameValue = _binding.firstNameInput.text.toString()
        val currentLastNameValue = _binding.lastNameInput.text.toString()

        // The untrimmed field text is compared with the starting values. With no change the screen closes
        // without asking.
        if (ogFirstName == currentNameValue && ogLastName == currentLastNameValue) {
            finish()
            return
        }

        // The dialog is relabelled and its listeners are replaced on every call, so repeated back
        // presses do not stack handlers.
        _dialog.show()
        _dialogBinding.tvDeleteDataTitle.text = getString(R.string.dialog_title_change_name)
        _dialogBinding.tvDeleteDataContent.text = getString(R.string.dialog_subtitle_change_name)
        _dialogBinding.btCancel.text = getString(R.string.revoke_dialog_cancel)
        _dialogBinding.btAccept.text = getString(R.string.dialog_button_continue_exit)
        _dialogBinding.btAccept.setBackgroundResource(R.drawable.shape_button_blue_rounded_2dp)

        _dialogBinding.btAccept.setOnClickListener { onExitConfirmed(it) }
        _dialogBinding.btCancel.setOnClickListener { onExitCancelled(it) }
    }

    private fun onExitConfirmed(view: View) {
        _dialog.dismiss()
        finish()
    }

    private fun onExitCancelled(view: View) {
        _dialog.dismiss()
    }

    private fun setupDialog() {
        _dialog = Dialog(this)
        _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _dialog.setContentView(_dialogBinding.root)
        val window = _dialog.window
        // Full screen width with height fitted to the content.
        window?.setLayout(
            resources.displayMetrics.widthPixels, // Full width
            ViewGroup.LayoutParams.WRAP_CONTENT // Content height
        )
    }

    fun setupViewModel() {
        // Data Store View Model
        lifecycleScope.launch {
            // Both collectors keep running while lifecycleScope is active, so a token the data
            // store rewrites later, for example after a refresh, replaces the stored one.
            _viewModelDataStore.getSuggestedBooksFlow()
                .collect { data ->
                    bearerToken = "Bearer ${data[0]}"
                    refreshToken = data[1]
                }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            _viewModelDataStore.getRefreshTokenFlow()
                .collect { data -> fallbackToken = data }
        }
    }

    fun populateFields() {
        // With no lastName extra, lastName becomes "null" and displayLastName becomes "", so the
        // field shows empty text and its watcher then resets lastName to "".
        firstName = intent.getStringExtra("firstName").toString()
        lastName = intent.getStringExtra("lastName").toString()
        displayLastName = if (lastName == "null") "" else lastName
        _binding.firstNameInput.setText(firstName)
        _binding.lastNameInput.setText(displayLastName)
    }


    fun initViewModels() {
        _viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]
        _viewModelUser = ViewModelProvider(this)[EditProfileViewModel::class.java]
    }


    private fun validateFields(firstName: String, lastName: String, binding: EditProfileBinding): Boolean {
        var isValid = false
        // Allows only ASCII letters, whitespace and apostrophes, and the empty string through the
        // star; "O'Neil" passes while "André" or "Budi2" fail.
        val regex = "^[A-Za-z\\s']*$".toRegex()
        val errMessage = getString(R.string.error_quotation_marks)

        val firstNameLayout: TextInputLayout = binding.firstNameLayout
        val lastNameLayout: TextInputLayout = binding.lastNameLayout

        // First name must be non-empty and match. With no early return here, the last name layout
        // is still updated in the same call.
        if (!firstName.isNullOrEmpty() && regex.matches(firstName)) {
            firstNameLayout.isErrorEnabled = false
            isValid = true
        } else {
            firstNameLayout.isErrorEnabled = true
            // Empty input gets the required-field message; anything else that fails gets the
            // quotation-mark error string.
            firstNameLayout.error = if (firstName.isNullOrEmpty()) {
                "Nama depan harus diisi."
            } else {
                errMessage
            }
            if (firstNameLayout.childCount == 2) {
                val iconView = firstNameLayout.getChildAt(1)
                iconView.show()
            }
        }

        // An empty last name is accepted. A failing last name returns false at once whatever the
        // first name was, so ("Budi", "") gives true and ("", "Santoso") gives false.
        if (regex.matches(lastName)) {
            lastNameLayout.isErrorEnabled = false
        } else {
            lastNameLayout.isErrorEnabled = true
            lastNameLayout.error = errMessage
            return false
        }

        return isValid
    }

    fun observeViewModels() {
        // User View Model
        _viewModelUser.updateUserDataState.observe(this) { state ->
            when (state) {
                is ApiSuccess -> {
                    // The name is stored locally only once the update succeeds.
                    _viewModelDataStore.setFirstNameLastName(firstName, lastName)
                    // Uses the trimmed names that onSaveClicked just sent.
                    routeBack()
                }
                is ApiFailed -> {
                    if (state.code == 401) {
                        // The failed update is not re-sent from here; once the refresh succeeds, a
                        // later save uses the new bearer token.
                        signInViewModel.requestRefreshToken(fallbackToken)
                    } else {
                        Logger.e("Api Failed $state")
                        // Handle Error Toast
                        val anchor = _binding.root
                        SnackbarHelper.showSnackbar(
                            context = this,
                            v = anchor,
                            message = "Detail akun gagal diperbarui.",
                            type = "error", length = 5000
                        )
                    }
                }
                is ApiNetworkFailed -> {
                    // Network failures are anchored to snackbarContent, while other failures use
                    // the root view.
                    SnackbarHelper.showSnackbar(
                        this, _binding.snackbarContent, getString(R.string.txt_api_failed_connection_timeout), "error", 5000)
                }
                else -> {
                    // Any other state is only logged.
                    Logger.e("Unknown $state")
                }
            }
        }

        // Auth View Model
        signInViewModel.refreshTokenResult.observe(this) { state ->
            when (state) {
                is ApiSuccess -> {
                    // This throws if the success value is not an AuthDTO. A null access token
                    // leaves the current bearer token unchanged.
                    val authData = state.value
                    val accessToken = authData.data?.accessToken
                    if (accessToken != null) {
                        bearerToken = "Bearer $accessToken"
                        // The new access token is also saved so the data store collector and later
                        // screens get it.
                        _viewModelDataStore.setAccessTokenPref(accessToken)
                    }
                }
                is ApiFailed -> {
                    Logger.d(state.message ?: "Unknown Error")
                    // The result is set with the revoked flag before the login screen opens; this
                    // activity then finishes after its one-second delay.
                    routeBack(isRevoked = true)
                    LoginIntents.openRevokedLogin(this, source = "akun_revoked")
                }
                else -> {
                    Logger.d("Unknown Error")
                }
            }
        }
    }
}
