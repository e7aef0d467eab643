/*
 * Lets the user edit their first and last name: the current profile is loaded once stored tokens
 * arrive, and the trimmed names are sent as a JSON body with the stored bearer token on save.
 * onCreate starts the data-store collectors and the click listeners, then observeViewModels
 * attaches three observers. The collectors fill bearerToken, accountId and refreshToken, which the
 * save handler and the 401 path read later. A 401 on update refreshes the access token, and a
 * failed refresh returns a revoked result and opens the revoked-login flow. Success and revocation
 * both end in setResultAndFinish with result code 10001.
 */
package id.kompas.app.view.ui.dasbor

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityEditProfileBinding
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.viewmodel.account.EditProfileViewModel
import id.kompas.app.viewmodel.auth.SignInViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import app.routing.LoginIntents
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import org.json.JSONObject
import state.UiState
import app.subscription.model.SubscriptionCheckEntities
import base.BaseActivity
import json.JsonBodyFactory.toRequestBody

class EditProfileActivity : BaseActivity() {
    private lateinit var binding: ActivityEditProfileBinding
    private lateinit var firstName: String
    private var lastName = ""
    /**
     * lastName with the literal text "null" replaced by an empty string; only this copy is shown
     * in the last-name field.
     */
    private var savedLastName: String = ""
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var userViewModel: EditProfileViewModel
    private var bearerToken: String = ""
    private var accountId: String = ""
    private var refreshToken: String = ""

    /**
     * Lazily created [SignInViewModel], used to refresh the access token.
     */
    private val signInViewModelLazy: Lazy<SignInViewModel> = viewModels()

    /** Resolve a ViewModel */
    private fun resolveSignInViewModel(): SignInViewModel {
        return signInViewModelLazy.value
    }

    private fun initViewModels() {
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        userViewModel = ViewModelProvider(this)[EditProfileViewModel::class.java]
    }

    private fun validateInputs(firstName: String, lastName: String, binding: ActivityEditProfileBinding): Boolean {
        // Accepts ASCII letters, whitespace and apostrophes, and also the empty string because of
        // the star. "O'Brien" passes, while "José" or "Anne-Marie" fail with the quotation-marks
        // error.
        val regex = Regex("^[A-Za-z\\s']*$")
        val error = getString(R.string.error_quotation_marks)
        val firstNameLayout = binding.tilFirstName
        var isValid = true

        // Validate firstName
        if (firstName == "" || !regex.matches(firstName)) {
            firstNameLayout.isErrorEnabled = true
            firstNameLayout.error = if (firstName == "") "Nama depan harus diisi." else error
            // When the layout holds exactly two child views, the second one is hidden while the
            // error is shown.
            if (firstNameLayout.childCount == 2) {
                firstNameLayout.getChildAt(1).hide()
            }
            isValid = false
        } else {
            firstNameLayout.isErrorEnabled = false
        }

        // Validate lastName
        val lastNameLayout = binding.tilLastName
        if (!regex.matches(lastName)) {
            lastNameLayout.isErrorEnabled = true
            lastNameLayout.error = error
            isValid = false
        } else {
            lastNameLayout.isErrorEnabled = false
        }
        // Both fields are always checked, so both errors can appear at once rather than stopping
        // at the first failure.
        return isValid
    }

    /**
     * Observe the profile update, profile data and token refresh states
     * from the ViewModels to update the UI accordingly
     *
     * The profile update result is handled based on the current state:
     * - [UiState.Success]: Show a success message and finish
     * - [UiState.HttpError]: Refresh the token on 401, otherwise display an error message
     * - [UiState.IoError]: Display network error message
     */
    private fun observeViewModels() {
        userViewModel.getUiStateLiveData().observe(this) { state ->
            when (state) {
                is UiState.Success<*> -> {
                    SnackbarHelper.show(this, binding.root, getString(R.string.tv_ubah_akun), "success", 5000)
                    setResultAndFinish(false)
                }

                is UiState.HttpError -> {
                    // A 401 does not show an error; it refreshes the access token using the
                    // refreshToken collected from the data store. Its result arrives in
                    // refreshLiveData.
                    if (state.code == 401) {
                        resolveSignInViewModel().refreshToken(refreshToken)
                    } else {
                        Logger.warn("Api Failed $state")
                        // Show a SnackBar
                        SnackbarHelper.show(
                            this,
                            binding.root,
                            "Detail akun gagal diperbarui.",
                            "error",
                            5000
                        )
                    }
                }

                is UiState.IoError -> {
                    // Network errors are shown on snackbarContent, while the other messages use
                    // binding.root.
                    SnackbarHelper.show(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }

                else -> Logger.warn("Unknown $state")
            }
        }

        userViewModel.getProfileLiveData().observe(this) { state ->
            when (state) {
                is UiState.Success<*> -> {
                    // Assumes a successful profile payload is a SubscriptionCheckEntities; any
                    // other type throws a ClassCastException.
                    val userInfo = state.data as SubscriptionCheckEntities
                    firstName = userInfo.firstName ?: ""
                    lastName = userInfo.lastName ?: ""
                    // Overwrites the names taken from the intent, so the fields show the fetched
                    // profile rather than the caller's extras.
                    savedLastName = if (lastName != "null") lastName else ""

                    binding.etFirstName.setText("$firstName")
                    binding.etLastName.setText(savedLastName)
                }

                else -> {
                    Logger.error("Unknown Error")
                }
            }
        }

        resolveSignInViewModel().refreshLiveData.observe(this) { state ->
            when (state) {
                is UiState.Success<*> -> {
                    val tokenData = state.data as AuthDTO
                    // The token is only replaced when the response has an access token; otherwise
                    // bearerToken keeps its old value.
                    tokenData.data?.accessToken?.let {
                        bearerToken = "Bearer $it"
                        dataStoreViewModel.setAccessTokenPref(it)
                    }
                }

                is UiState.HttpError -> {
                    Logger.error(state.message ?: "Unknown Error")
                    // Returns the revoked result first and then opens the revoked login. Finishing
                    // is delayed, so this activity stays on screen for about a second.
                    setResultAndFinish(true)
                    LoginIntents.openRevokedLogin(
                        this,
                        source = "akun_revoked"
                    )
                }

                else -> {
                    Logger.error("Unknown Error")
                }
            }
        }
    }

    /**
     * Returns the names currently held in the fields; after a save these are the trimmed values
     * typed by the user.
     */
    private fun setResultAndFinish(isRevoked: Boolean) {
        val intent = Intent().apply {
            putExtra("firstName", firstName)
            putExtra("lastName", lastName)
            if (isRevoked) {
                putExtra("user_revoked", true)
            }
        }
        setResult(10001, intent)
        lifecycleScope.launch {
            // Finishing one second after the result is set keeps the snackbar that was just shown
            // visible until the screen closes.
            delay(1000)
            finish()
        }
    }

    private fun collectDataStore() {
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getSuggestedBooksFlow().collect {
                // Needs a list with at least two entries: index 0 is the raw access token and
                // index 1 the account id. Every emission reloads the profile.
                bearerToken = "Bearer ${it[0]}"
                accountId = it[1]
                userViewModel.loadUserProfile()
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getRefreshTokenFlow().collect {
                // Kept current so that the 401 branch always refreshes with the latest stored
                // token.
                refreshToken = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewModels()
        collectDataStore()

        // A missing extra becomes the text "null", because toString on a null String? returns
        // that.
        firstName = intent.getStringExtra("firstName").toString()
        lastName = intent.getStringExtra("lastName").toString()

        // Back button
        binding.btnBack.setOnClickListener {
            finish()
        }

        // On click listener for Save button
        binding.btnSave.setOnClickListener {
            // The trimmed values are written back to the fields, so setResultAndFinish returns
            // exactly what was sent.
            firstName = binding.etFirstName.text.toString().trim()
            lastName = binding.etLastName.text.toString().trim()

            try {
                if (validateInputs(firstName, lastName, binding)) {
                    val requestData = JSONObject().apply {
                        put("firstName", firstName)
                        put("lastName", lastName)
                    }
                    val requestBody = requestData.toRequestBody()
                    // The local names are stored right after the request is issued, without
                    // waiting for the update result.
                    userViewModel.updateProfile(bearerToken, requestBody)
                    dataStoreViewModel.setFirstNameLastName(firstName, lastName)
                }
            } catch (e: Exception) {
                Logger.error("Cek Exception $e")
            }
        }
        // The observers are attached after the collectors start, and LiveData still delivers any
        // value set earlier once this activity is started.
        observeViewModels()
    }
}
