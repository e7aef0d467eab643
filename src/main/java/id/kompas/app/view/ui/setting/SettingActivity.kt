/*
 * Shows the settings screen for a signed-in or guest user and runs its actions: theme choice,
 * password reset page, clearing local data, linked devices and logout. The activity creates its
 * bindings and view models first, then wires a menu adapter and one shared confirm dialog whose
 * texts and confirm action depend on pendingAction. Logout signs out of Google, Firebase and
 * Facebook on the device, asks SettingViewModel to end the session on the server, and then
 * requests a guest login through SignInViewModel. Once a guest token arrives, stored preferences
 * are reset and the app restarts at BaseActivity. Several fields cache LiveData values so that
 * click handlers and observers can read them later.
 */
package id.kompas.app.view.ui.setting

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.DialogSettingBinding
import app.ui.binding.SettingBinding
import tracker.SignUpDataTracker
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import cw.ThemeBottomSheet
import fu.SettingMenuItem
import gr.WebNavigator
import id.kompas.app.R
import id.kompas.app.view.BaseActivity
import id.kompas.app.view.ui.help.HelpActivity
import id.kompas.app.view.ui.linkeddevice.LinkedDeviceActivity
import id.kompas.app.viewmodel.account.SettingViewModel
import id.kompas.app.viewmodel.auth.SignInViewModel
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import id.kompas.app.viewmodel.interaction.UserInteractionViewModel
import id.kompas.app.viewmodel.utility.ExceptionViewModel
import iv.SettingAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lr.Analytics
import lr.AnalyticsTracker
import lr.ScreenName
import mq.PointsCalculator
import mq.TextFormatter
import logging.Logger
import nr.AnalyticsHelper
import nr.SessionTracker
import app.paywall2.SnackbarHelper
import app.paywall2.gone
import app.paywall2.visible
import state.UiState
import sw.KompasBaseActivity

/**
 * The analytics and session calls used below have no body in this class; each resolves to the
 * delegated Analytics or AnalyticsHelper instance, or to KompasBaseActivity.
 */
class SettingActivity : KompasBaseActivity(), AnalyticsTracker by Analytics(), SessionTracker by AnalyticsHelper() {
    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, which the Activity Result API requires. Only the linked-device screen is launched
     * through it.
     */
    private val resultLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result : ActivityResult ->
        if (result.resultCode == 102010) {
            // When the launched screen returns result code 102010, settings closes as well; any
            // other code leaves it open.
            finish()
        }
    }

    /**
     * The bindings, view models, adapter and dialog stay uninitialized until onCreate calls the
     * setup methods in its fixed order. Touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : SettingBinding
    private lateinit var dialogBinding: DialogSettingBinding
    private lateinit var settingViewModel: SettingViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var userInteractionViewModel: UserInteractionViewModel
    private lateinit var exceptionViewModel: ExceptionViewModel
    private lateinit var adapter : SettingAdapter
    private lateinit var dialog: Dialog

    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var firebaseAuth: FirebaseAuth

    /**
     * bindDialogTexts and onDialogConfirm both branch on this value, so it must be set before the
     * dialog is bound and shown. Values other than 0 or 1 leave the dialog texts unchanged and
     * make confirm do nothing.
     */
    private var pendingAction = 0 // 0: hapus data, 1: logout
    /**
     * Set from getFontLiveData in observeDataStore. While it is true, the logout menu item opens
     * no dialog, and the shorter guest menu is shown.
     */
    private var isSpecialUser = false
    /**
     * Stays false until ExceptionViewModel emits. Until then, confirming logout shows the
     * no-connection snackbar instead of calling the server.
     */
    private var isConnected = false
    private var themeMode: Int = 0
    /**
     * access and accessLeft mirror stored values. They are read only when the sign-out analytics
     * event is built.
     */
    private var access = 0
    private var accessLeft = 0


    /**
     * Written by a LiveData observer that is registered inside the sign-out result handlers. Read
     * by the same handlers when they compute accessType and registeredLeft.
     */
    private var hasRead = false

    private val signInViewModel: SignInViewModel by viewModels()

    // uid
    private var userId: String = "-"

    /**
     * Derived from the current night-mode configuration in observeDarkMode. It is passed to
     * trackUser when the guest session starts.
     */
    private var themeName: String = "light"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run first: setContentView and every setup or observe call below dereference the
        // bindings and view models created here.
        initBindingsAndViewModels()
        // Keeps userId equal to the latest value from fetchCatalogFlow for as long as the
        // lifecycle scope lives. onDialogConfirm passes this value to the server logout call.
        lifecycleScope.launch(Dispatchers.Main) {
            dataStoreViewModel.fetchCatalogFlow().collect { uid ->

                userId = uid

            }
        }
        setContentView(binding.root)

        observeDarkMode()
        // Initializes googleSignInClient and firebaseAuth, which the logout branch of
        // onDialogConfirm needs.
        setupGoogleSignIn()
        // The adapter must exist before setupDialogAndMenuClicks attaches its click listener and
        // before observeDataStore fills it with items.
        setupRecyclerView()
        setupDialogAndMenuClicks()
        setupDialogButtons()

        observeExceptions()

        observeAccess()
        observeAccessLeft()
        observeSettingState()
        observeSignInState()
        observeDataStore()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so returning from another screen logs
        // another screen view.
        trackScreenView("screen_view", ScreenName.SETTING)
    }

    private fun initBindingsAndViewModels() {
        binding = SettingBinding.inflate(layoutInflater)
        dialogBinding = DialogSettingBinding.inflate(layoutInflater)
        // The view models are scoped to this activity, so they survive configuration changes and
        // share their LiveData with the observers below.
        settingViewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        userInteractionViewModel = ViewModelProvider(this)[UserInteractionViewModel::class.java]
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]
    }

    private fun setupRecyclerView() {
        adapter = SettingAdapter()
        binding.rvSetting.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvSetting.adapter = adapter
    }

    private fun setupDialogAndMenuClicks() {
        // One dialog instance serves both the delete-data and the logout confirmation;
        // bindDialogTexts swaps its texts and button colour before each show.
        dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(dialogBinding.root)
            // Sets the dialog window to the full screen width, with its height wrapping the
            // content.
            window?.setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        binding.btnBack.setOnClickListener(::onBackClicked)

        adapter.setOnMenuClickListener(object : SettingAdapter.OnMenuClickListener {
            // The clicked title is matched against the same string resources used to build the
            // menu items. Renaming a string therefore keeps the match, while a title that matches
            // no branch is ignored.
            override fun onMenuClick(menuName: String) {
                when {
                    menuName == getString(R.string.menu_tema_gelap) -> {
                        val bottomSheetTheme = ThemeBottomSheet()
                        val bundle = Bundle()
                        bottomSheetTheme.show(supportFragmentManager, "themebotttomsheet")
                        bottomSheetTheme.arguments = bundle
                        bundle.putString("darkmode_data_loc", "settings")
                    }

                    menuName == getString(R.string.change_pasword_text) -> {
                        WebNavigator.openWebPage(
                            this@SettingActivity,
                            "https://account.publisher.example/reset-password/send-link",
                            "Lupa Sandi"
                        )
                    }

                    menuName == getString(R.string.delete_data_text) -> {
                        // pendingAction 0 selects the delete-data texts and the delete path in
                        // onDialogConfirm.
                        pendingAction = 0
                        bindDialogTexts()
                        dialog.show()
                    }

                    menuName == getString(R.string.logout_text) -> {
                        // pendingAction 1 selects the logout texts. For a special user the dialog
                        // is prepared but not shown, so logout cannot be confirmed from this
                        // screen.
                        pendingAction = 1
                        bindDialogTexts()
                        if (!isSpecialUser) {
                            dialog.show()
                        }
                    }

                    menuName == getString(R.string.device_data_text) -> {
                        // Started through resultLauncher rather than startActivity so that its
                        // result code can close this screen.
                        resultLauncher.launch(
                            Intent(
                                this@SettingActivity,
                                LinkedDeviceActivity::class.java
                            )
                                .putExtra("type", "log_out")
                        )
                    }
                }
            }

            override fun onHelpClick() {
                // Opens help with the special-mode question string passed under the key "help".
                startActivity(
                    Intent(this@SettingActivity, HelpActivity::class.java)
                        .putExtra(
                            "help",
                            getString(R.string.txt_mode_khusus_help_question)
                        )
                )
            }
        })

    }

    private fun onBackClicked(view: android.view.View) {
        finish()
    }

    private fun setupDialogButtons() {
        // Set up listeners for dialog buttons
        dialogBinding.buttonConfirm.setOnClickListener(::onDialogConfirm)
        dialogBinding.buttonCancel.setOnClickListener(::onDialogCancel)

    }

    private fun onDialogConfirm(view: android.view.View) {
        // Example: after tapping the delete-data item, pendingAction is 0, so confirming clears
        // the session, resets the position to 1, resyncs lists and shows a success snackbar
        // without leaving the screen.
        when (pendingAction) {
            0 -> {
                trackLogEvent("hapus_data")
                dataStoreViewModel.clearSession()
                dataStoreViewModel.setPosition(1)
                settingViewModel.syncLists()
                // The duration -1 is passed through to SnackbarHelper unchanged.
                SnackbarHelper.showSnackbar(this, binding.root, getString(R.string.tv_clear_data), "success", -1)
                dialog.dismiss()
            }

            1 -> {
                // Tracking is cleared once before the sign-outs and once more with the activity
                // context afterwards. These are two separate overloads from the delegates.
                clearTrackingSession()

                googleSignInClient.signOut() // Logout dari Google
                firebaseAuth.signOut()

                // Facebook cleanup runs only when a Facebook token exists. The request deletes the
                // app's permissions, and the local token is cleared and LoginManager logged out
                // only in the callback, after the request completes.
                if (AccessToken.getCurrentAccessToken() != null) {
                    GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/me/permissions/",
                        null,
                        HttpMethod.DELETE,
                        GraphRequest.Callback {
                            AccessToken.setCurrentAccessToken(null)
                            LoginManager.getInstance().logOut()
                        }
                    ).executeAsync()
                }

                clearTrackingSession(this)
                trackLogEvent("logged_out")
                resetTrackingUser(this)
                // Only with a known connection is the server logout requested. Its result reaches
                // observeSettingState, which continues to the guest login. Offline, the dialog
                // still closes and the third-party sign-outs above have already run.
                if (isConnected) {
                    settingViewModel.logout(userId)
                } else {
                    SnackbarHelper.showSnackbar(this, binding.snackbarContent, getString(R.string.tv_no_connection), "error", 5000)
                }
                dialog.dismiss()
            }
        }
    }

    private fun onDialogCancel(view: android.view.View) {
        dialog.dismiss()
    }

    private fun bindDialogTexts() {
        when (pendingAction) {
            0 -> {
                dialogBinding.textTitle.text = getString(R.string.delete_data_dialog_title)
                dialogBinding.textContent.text = getString(R.string.delete_data_dialog_content)
                dialogBinding.buttonCancel.text = getString(R.string.delete_data_dialog_cancel)
                dialogBinding.buttonConfirm.text = getString(R.string.delete_data_dialog_confirm)
                // The delete variant uses a red confirm button, the logout variant a blue one, so
                // the colour follows pendingAction together with the texts.
                dialogBinding.buttonConfirm.background = ContextCompat.getDrawable(this, R.drawable.shape_button_red_rounded_4dp)
            }

            1 -> {
                dialogBinding.textTitle.text = getString(R.string.logout_title)
                dialogBinding.textContent.text = getString(R.string.logout_content)
                dialogBinding.buttonCancel.text = getString(R.string.logout_cancel)
                dialogBinding.buttonConfirm.text = getString(R.string.logout_confirm)
                dialogBinding.buttonConfirm.background = ContextCompat.getDrawable(this, R.drawable.bg_button_blue_rounded_4dp)
            }
        }
    }

    /**
     * Five items for regular users. The device item is included only in this list, and the logout
     * item uses the normal icon and text colour.
     */
    private fun getFullMenuItems(): List<SettingMenuItem> = mutableListOf(
        SettingMenuItem(R.drawable.ic_theme, getString(R.string.menu_tema_gelap), getString(R.string.sub_menu_tema_gelap), R.color.mine_shaft_v2),
        SettingMenuItem(R.drawable.ic_change_password, getString(R.string.change_pasword_text), getString(R.string.sub_change_pasword_text), R.color.mine_shaft_v2),
        SettingMenuItem(R.drawable.ic_delete_data, getString(R.string.delete_data_text), getString(R.string.dummy_data_size), R.color.mine_shaft_v2),
        SettingMenuItem(R.drawable.ic_menu_device, getString(R.string.device_data_text), getString(R.string.sub_device_data_text), R.color.mine_shaft_v2),
        SettingMenuItem(R.drawable.ic_logout, getString(R.string.logout_text), "", R.color.mine_shaft_v2)
    )

    /**
     * Four items for special users: there is no linked-device entry, and logout is drawn with a
     * grey icon and grey text. Its click still binds the dialog texts but shows nothing.
     */
    private fun getGuestMenuItems(): List<SettingMenuItem> = mutableListOf(
        SettingMenuItem(R.drawable.ic_theme, getString(R.string.menu_tema_gelap), getString(R.string.sub_menu_tema_gelap), R.color.mine_shaft_v2),
        SettingMenuItem(R.drawable.ic_change_password, getString(R.string.change_pasword_text), getString(R.string.sub_change_pasword_text), R.color.mine_shaft_v2),
        SettingMenuItem(R.drawable.ic_delete_data, getString(R.string.delete_data_text), getString(R.string.dummy_data_size), R.color.mine_shaft_v2),
        SettingMenuItem(R.drawable.ic_logout_grey, getString(R.string.logout_text), "", R.color.grey_text)
    )

    private fun observeExceptions() {
        // The observed Boolean is stored as the connectivity flag, despite coming from
        // getErrorLiveData.
        exceptionViewModel.getErrorLiveData().observe(this) { isConnected ->
            this.isConnected = isConnected
        }
    }

    private fun observeSignInState() {
        // Handles the result of refreshSession, that is the guest login requested after a server
        // logout.
        signInViewModel.signInLiveData.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    setLoading(true)
                }

                is UiState.Success -> {
                    val message = state.data.data.accessToken
                    val error = state.data.data.refreshToken

                    // Both tokens being null or empty means no usable guest session came back, so
                    // guest login is requested again. Any non-empty token moves on to resetting
                    // local state.
                    val shouldUpdateCredentials = message.isNullOrEmpty() && error.isNullOrEmpty()

                    if (shouldUpdateCredentials) {
                        refreshSession()
                    } else {

                        // From here the user is tracked under the fixed UUID_SPECIAL_USER id and
                        // the current theme name instead of the real account.
                        trackUser(this, UUID_SPECIAL_USER, theme = themeName)

                        lifecycleScope.launch(Dispatchers.Main) {
                            // Clears the stored tokens, sets the user type to 0, turns the
                            // preview, auto-save and hints flags off, then clears the session,
                            // logs out the store and resets the account. The same coroutine
                            // records UUID_SPECIAL_USER as the user identity.
                            dataStoreViewModel.setUserToken("", "")
                            dataStoreViewModel.setUserType(0)
                            // reset ke false
                            dataStoreViewModel.setPreviewEnabled(false)
                            dataStoreViewModel.setAutoSave(false)
                            dataStoreViewModel.setShowHints(false)

                            dataStoreViewModel.clearSession()

                            dataStoreViewModel.logout()
                            dataStoreViewModel.resetAccount()
                            dataStoreViewModel.setPosition(1)

                            setUserIdentity(this@SettingActivity, UUID_SPECIAL_USER)
                        }


                        setLoading(false)

                        // finishAffinity closes this activity and those below it in the task;
                        // BaseActivity is then started as the new entry point.
                        finishAffinity() // Menutup semua activity sebelumnya
                        startActivity(Intent(this, BaseActivity::class.java))

                    }
                }

                is UiState.HttpError -> {
                    // HTTP and IO failures of the guest login both hide the loader and show the
                    // same timeout snackbar. The message is logged, or "Unknown Error" when it is
                    // null.
                    setLoading(false)
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                    Logger.log(state.message ?: "Unknown Error")
                }

                is UiState.IoError -> {
                    setLoading(false)
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                    Logger.log(state.message ?: "Unknown Error")
                }

                else -> {
                    // Any other state, including an unrecognised one, only hides the loader and
                    // logs.
                    setLoading(false)
                    Logger.log("Unknown Error")
                }
            }
        }
    }

    private fun observeSettingState() {
        settingViewModel.logoutLiveData.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    // The overlay is shown only when the Loading state carries true. Loading with
                    // false does nothing here.
                    if (state.isLoading) {
                        setLoading(true)
                    }
                }

                is UiState.Success -> {
                    dataStoreViewModel.getHasReadLiveData().observe(this) { hasRead ->
                        this.hasRead = hasRead
                    }
                    // Worked values: when access is 2, accessType is "HP" if hasRead is true and
                    // "" otherwise, and registeredLeft is 0. With access 1, hasRead true and
                    // accessLeft 3, accessType is "MP" and registeredLeft is
                    // PointsCalculator.calculate(3, 1). If accessLeft were 0 instead, the result
                    // is "HP" and 0. With hasRead false, both fields are "" and 0.
                    logEventWithData(
                        this,
                        "sign_out_completed",
                        SignUpDataTracker(
                            packageId = TextFormatter.getPackageId(access),
                            siteId = TextFormatter.getSiteId(access),
                            accessType = when {
                                access == 2 -> {
                                    if (hasRead) {
                                        "HP"
                                    } else ""
                                }

                                hasRead -> {
                                    if (accessLeft > 0) {
                                        "MP"
                                    } else {
                                        "HP"
                                    }
                                }

                                else -> ""
                            },
                            registeredLeft =
                            if (access == 2) {
                                0
                            } else {
                                if (hasRead) {
                                    if (accessLeft > 0) {
                                        PointsCalculator.calculate(accessLeft, access)
                                    } else {
                                        0
                                    }
                                } else {
                                    0
                                }
                            }
                        )
                    )
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Stored status is reset to 0 in a coroutine. refreshSession then starts
                        // the guest login, whose result drives observeSignInState.
                        dataStoreViewModel.setStatus(0)
                    }
                    refreshSession()
                }

                is UiState.HttpError -> {
                    // An HTTP error from the server logout is handled like success: the same event
                    // is logged, the status is reset and a guest session is requested, so the
                    // device still ends up signed out.
                    dataStoreViewModel.getHasReadLiveData().observe(this) { hasRead ->
                        this.hasRead = hasRead
                    }
                    logEventWithData(
                        this,
                        "sign_out_completed",
                        SignUpDataTracker(
                            packageId = TextFormatter.getPackageId(access),
                            siteId = TextFormatter.getSiteId(access),
                            accessType = when {
                                access == 2 -> {
                                    if (hasRead) {
                                        "HP"
                                    } else ""
                                }

                                hasRead -> {
                                    if (accessLeft > 0) {
                                        "MP"
                                    } else {
                                        "HP"
                                    }
                                }

                                else -> ""
                            },
                            registeredLeft =
                            if (access == 2) {
                                0
                            } else {
                                if (hasRead) {
                                    if (accessLeft > 0) {
                                        // This branch reports the same calculated value as the
                                        // Success branch.
                                        PointsCalculator.calculate(accessLeft, access)
                                    } else {
                                        0
                                    }
                                } else {
                                    0
                                }
                            }
                        )
                    )
                    lifecycleScope.launch(Dispatchers.Main) {
                        dataStoreViewModel.setStatus(0)
                    }
                    refreshSession()
                }

                is UiState.IoError -> {
                    // An IO error stops the flow here. No event is logged, no guest login is
                    // requested, and the user stays on this screen.
                    setLoading(false)
                    SnackbarHelper.showSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }

                else -> Logger.log("LOG-DATA Unknown Error")
            }
        }
    }

    private fun observeDataStore() {
        // The Boolean from getFontLiveData decides which menu list is shown. Every emission
        // replaces the adapter's items, so the list follows the stored value.
        dataStoreViewModel.getFontLiveData().observe(this) { isSpecial ->
            Logger.log("cek spesial user $isSpecial")
            // Check special user
            isSpecialUser = isSpecial
            if (isSpecialUser) {
                adapter.setItems(getGuestMenuItems())
                adapter.notifyDataSetChanged()
            } else {
                adapter.setItems(getFullMenuItems())
            }
        }

        dataStoreViewModel.getUserLiveData().observe(this) { uid ->

            if (uid == UUID_SPECIAL_USER) {
                hideRecyclerView(binding)
            } else {
                showRecyclerView(binding)
            }
        }
    }

    private fun observeAccess() {
        dataStoreViewModel.getPageLiveData().observe(this) { access ->
            this.access = access
        }
    }

    private fun observeAccessLeft() {
        dataStoreViewModel.getSettingsLiveData().observe(this) { accessLeft ->
            this.accessLeft = accessLeft
        }
    }

    private fun observeDarkMode() {
        // Stored levels map to night modes: 0 follows the system, 1 forces light and 2 forces
        // dark. Other values leave the current mode untouched.
        dataStoreViewModel.getDarkModeLiveData().observe(this) { level ->
            themeMode = level

            when (themeMode) {
                0 -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                )

                1 -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO
                )

                2 -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES
                )
            }
            // themeName is read from the configuration currently applied to this activity, so it
            // reflects the mode in effect, not necessarily the level just stored. An undefined
            // night bit keeps the previous name.
            when (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) {
                android.content.res.Configuration.UI_MODE_NIGHT_NO -> {
                    themeName = "light"
                }

                android.content.res.Configuration.UI_MODE_NIGHT_YES -> {
                    themeName = "dark"
                }
            }
            Logger.log("cek theme state $themeMode")
        }
    }

    private fun showRecyclerView(binding: SettingBinding) {
        binding.rvSetting.visible()
    }

    private fun hideRecyclerView(binding: SettingBinding) {
        binding.rvSetting.gone()
    }

    /**
     * Toggles the full-screen loading overlay included in the settings layout.
     */
    private fun setLoading(state: Boolean) {
        if (state) {
            binding.clLoading.root.visible()
        } else {
            binding.clLoading.root.gone()
        }
    }

    private fun setupGoogleSignIn() {
        // Requests an ID token, a server auth code and the email address using the web client id
        // string resource. In this screen the client is used only to sign out.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestServerAuthCode(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
        firebaseAuth = FirebaseAuth.getInstance()
    }

    private fun refreshSession() {
        // The guest login result is delivered to signInLiveData and handled in observeSignInState.
        signInViewModel.guestLogin()
    }


    companion object {
        /**
         * A fixed user id: it is compared with the stored user id in observeDataStore and assigned
         * as the tracked identity after logout.
         */
        private const val UUID_SPECIAL_USER = "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d"
    }

}
