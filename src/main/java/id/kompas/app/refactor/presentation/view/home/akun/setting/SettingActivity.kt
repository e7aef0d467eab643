/*
 * Shows the account settings screen, routes its menu taps, and runs the delete-data and logout
 * flows. `setContentViewBinding` wires view models, observers, the menu list and a shared
 * confirmation dialog. On logout confirm, social sign-ins are cleared and
 * `SettingViewModel.doLogout` is called. Its result comes back through `handleLogoutState` to
 * `onLogoutSuccess`, which sends a tracking event and requests a guest sign-in. That guest result
 * reaches `handleSignInState`, which resets stored user state and restarts at `BaseActivity` with
 * a sign-out flag. `checkSignOutExtra` reads and consumes that flag.
 */
package id.kompas.app.refactor.presentation.view.home.akun.setting

import app.analytics7.AccountTracker
import app.analytics7.AnalyticsTracker
import app.analytics7.ScreenType
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appearance.ThemeHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.pspdfkit.PSPDFKit
import app.ui.binding.DialogConfirmationBinding
import app.ui.binding.SettingBinding
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.view.ui.help.HelpActivity
import id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice.LinkedDeviceActivity
import id.kompas.app.refactor.presentation.view.home.akun.setting.viewmodel.SettingViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import logging.Logger
import menu.SettingAdapter
import app.model.LoginEntities
import tracker.params.DataSignupTrackerParams
import analytics4.UserPropertiesTrackerParams
import app.result.ApiResult
import session.SessionCache
import app.settings.Setting
import app.theme.ThemeBottomSheetFragment
import analytics3.TrackingCallbacks
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show
import app.util3.DimensionUtils
import app.webview.WebViewHelper

/**
 * The `AccountTracker` and `TrackingCallbacks` methods below forward to `analyticsTracker` or
 * `userTracker` and add no logic of their own.
 */
class SettingActivity : SettingActivityInjector(), AccountTracker,
    TrackingCallbacks {
    private lateinit var binding: SettingBinding
    private lateinit var dialogBinding: DialogConfirmationBinding
    private lateinit var viewModel: SettingViewModel
    private lateinit var userInteractionViewModel: UserInteractionViewModel
    private lateinit var exceptionViewModel: ExceptionViewModel

    /**
     * Chooses the confirmation dialog's mode. 0 is delete data and 1 is logout. It is set before
     * `updateDialogContent` and read again in `onConfirmClick`, so both must use the same
     * numbering.
     */
    private var dialogAction = 0
    private lateinit var dialog: Dialog
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var adapter: SettingAdapter
    /**
     * Set from `getFirstOpenLive` in `handleSpecialUser`. When true, the menu drops the
     * linked-device entry and tapping logout does not show the dialog.
     */
    private var isSpecialUser:Boolean = false
    /**
     * Last theme value received from `getDefaultThemeLive`. In this file it is only logged.
     */
    private var uiThemeMode : Int = 0
    /**
     * Set through `updateGuestState` from the exception view model's error state. Only when it is
     * true does logout confirmation call `doLogout`.
     */
    private var isLoggedInUser: Boolean = false
    /**
     * Filled from `getPremiumFontSizeLive` through `updatePointCount`. In `onLogoutSuccess` it
     * picks "MP" over "HP" and feeds the subscription index.
     */
    private var pointCount : Int = 0
    /**
     * Read fresh from the e-paper flow at each sign-out. It is not kept up to date otherwise.
     */
    private var isPremium : Boolean = false
    /**
     * Two separate tracker instances. Screen, simple events and account properties go to
     * `analyticsTracker`. Login properties, GUID, logout and user events go to `userTracker`.
     */
    private val analyticsTracker = AnalyticsTracker()
    private val userTracker = analytics3.AnalyticsTracker()

    /**
     * A getter, so every use calls `getSubscriptionManager()` again instead of caching the result.
     */
    private val kompasConfig get() = KompasApp.getSubscriptionManager()
    private val signInViewModel: SignInViewModel by viewModels()
    private lateinit var googleSignInClient: com.google.android.gms.auth.api.signin.GoogleSignInClient
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Placeholder sent to logout if the refresh-token flow has not emitted yet.
     */
    private var sessionId: String = "-"
    /**
     * Either "light" or "dark", set in `handleThemeChange`. It picks the logout dialog colours and
     * is passed as the theme for account properties.
     */
    private var themeName : String = "light"

    // Initialize the ActivityResultLauncher
    private val resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSignInResult(result)
    }

    /**
     * `binding` is assigned here. Everything later that touches `binding` depends on this running
     * before `setContentViewBinding`.
     */
    override fun createContentView(inflater: LayoutInflater): View {
        binding = SettingBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Order matters here. `dialogBinding` must exist before `setupDialog` and
     * `setupDialogListeners`. View models must exist before any observer. `setupRecyclerView`
     * creates `adapter` before `setupDialog` attaches its listener and before `observeDataStore`
     * can call `handleSpecialUser`.
     */
    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        dialogBinding = DialogConfirmationBinding.inflate(layoutInflater)

        initViewModels()

        // This keeps the latest stored refresh token for as long as the activity scope lives. Until
        // the first emission sessionId stays "-", and that value would be passed to logout.
        lifecycleScope.launch(Dispatchers.Main){
            dataStoreViewModel.getRefreshTokenFlow().collect{
                this@SettingActivity.sessionId = it
            }
        }

        // Registered first so `themeName` is already set when a logout dialog or a guest sign-in
        // result reads it.
        observeThemeState()
        setupGoogleSignIn()
        setupRecyclerView()
        setupDialog()
        setupDialogListeners()
        observeExceptions()
        observePointCount()

        observeSettingViewModel()

        observeGuestResponse()
        observeDataStore()
    }

    /**
     * Sends a screen_view event on every resume, including returns from `LinkedDeviceActivity` or
     * `HelpActivity`.
     */
    override fun onResume() {
        super.onResume()
        trackEventWithType("screen_view", ScreenType.SETTING)
    }

    /**
     * Each provider uses this activity as owner, so the view models live as long as the activity
     * and survive configuration changes.
     */
    private fun initViewModels() {
        viewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]

        userInteractionViewModel = ViewModelProvider(this)[UserInteractionViewModel::class.java]
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]
    }

    private fun setupRecyclerView() {
        adapter = SettingAdapter()

        binding.apply {
            rvSetting.layoutManager = LinearLayoutManager(
                this@SettingActivity,
                RecyclerView.VERTICAL,
                false
            )
            rvSetting.adapter = adapter
        }
    }

    /**
     * The same web client id is used for the ID token and the server auth code. In this file the
     * client and `firebaseAuth` are used only to sign out.
     */
    private fun setupGoogleSignIn() {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestServerAuthCode(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

        googleSignInClient =
            GoogleSignIn.getClient(this, gso)

        firebaseAuth = FirebaseAuth.getInstance()
    }

    /**
     * The dialog fills the screen width and wraps its content height. It is created once and
     * reused for both modes. This method also wires the back button and the menu click routing.
     */
    private fun setupDialog() {
        dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(dialogBinding.root)
            window?.setLayout(
                resources.displayMetrics.widthPixels,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        binding.ivBack.setOnClickListener(::onBackClick)

        adapter.setOnItemClickListener(object :
            SettingAdapter.OnItemClickListener {
            override fun onHelpClick() {
                startActivity(Intent(this@SettingActivity, HelpActivity::class.java).putExtra("help", getString(R.string.txt_mode_khusus_help_question)))
            }

            override fun onItemClick(key: String) {
                // Keys are compared with the same string resources used as titles in
                // `buildFullMenu` and `buildMenuWithoutDevice`, so a tap matches only when the
                // adapter reports one of those titles.
                when (key) {
                    getString(R.string.menu_tema_gelap) -> {
                        // The bottom sheet receives "darkmode_data_loc" = "settings" as its
                        // argument.
                        val themeBottomSheetFragment = ThemeBottomSheetFragment()
                        val bundle = Bundle()
                        themeBottomSheetFragment.show(
                            supportFragmentManager,
                            "theme-bottom-sheet"
                        )
                        themeBottomSheetFragment.arguments = bundle
                        bundle.apply {
                            this.putString("darkmode_data_loc", "settings")
                        }

                    }

                    getString(R.string.change_pasword_text) -> {
                        WebViewHelper.openInWebView(
                            this@SettingActivity,
                            "https://account.news.example/reset-password/send-link",
                            "Lupa Sandi"
                        )
                    }

                    getString(R.string.delete_data_text) -> {
                        dialogAction = 0
                        updateDialogContent()
                        dialog.show()
                    }

                    // For a special user the dialog content is still switched to logout, but the
                    // dialog is not shown, so nothing happens.
                    getString(R.string.logout_text) -> {
                        dialogAction = 1
                        updateDialogContent()
                        if (!isSpecialUser){
                            dialog.show()
                        }
                    }

                    // Opened through `resultLauncher`, so the returned result is handled by
                    // `onSignInResult`.
                    getString(R.string.device_data_text) -> {
                        val intent = Intent(
                            this@SettingActivity,
                            LinkedDeviceActivity::class.java
                        ).putExtra("type", "log_out")
                        resultLauncher.launch(intent)
                    }
                }
            }

        })
    }

    private fun setupDialogListeners() {
        dialogBinding.apply {
            btAccept.setOnClickListener(::onConfirmClick)
            btCancel.setOnClickListener(::onCancelClick)
        }
    }

    /**
     * Both modes share one dialog view, so each branch rewrites the title, content, buttons and
     * warning box visibility it needs. Any other `dialogAction` value changes nothing.
     */
    private fun updateDialogContent() {
        when (dialogAction) {
            0 -> {
                dialogBinding.apply {
                    tvDeleteDataTitle.text = getString(R.string.delete_data_dialog_title)
                    tvDeleteDataContent.text = getString(R.string.delete_data_dialog_content)
                    clLogoutWarningBox.visibility = View.GONE
                    btCancel.text = getString(R.string.delete_data_dialog_cancel)
                    btAccept.text = getString(R.string.delete_data_dialog_confirm)
                    btAccept.background =
                        ContextCompat.getDrawable(this@SettingActivity, R.drawable.shape_button_red_rounded_4dp)
                }
            }
            1 -> {
                dialogBinding.apply {
                    tvDeleteDataTitle.text = getString(R.string.logout_title)
                    // Any `themeName` other than "light" gets the white text and the dark-mode
                    // warning background.
                    tvDeleteDataContent.setTextColor(
                        ContextCompat.getColor(
                            this@SettingActivity,
                            if (themeName == "light") R.color.gray_600 else R.color.white_ffffff
                        )
                    )
                    tvLogoutWarningText.text = getString(R.string.logout_warning)
                    tvDeleteDataContent.text = getString(R.string.logout_content)
                    clLogoutWarningBox.visibility = View.VISIBLE
                    clLogoutWarningBox.background =
                        ContextCompat.getDrawable(
                            this@SettingActivity,
                            if (themeName == "light") R.drawable.bg_warning_rounded_4dp else R.drawable.bg_warning_rounded_4dp_fire
                        )
                    btCancel.text = getString(R.string.logout_cancel)
                    btAccept.text = getString(R.string.logout_confirm)
                    btAccept.background =
                        ContextCompat.getDrawable(this@SettingActivity, R.drawable.shape_button_red_rounded_4dp)
                }
            }
        }
    }

    /**
     * Guest sign-in results from `reloadSignIn` arrive here.
     */
    private fun observeGuestResponse() {
        signInViewModel.guestResult
                .observe(this, { handleSignInState(it) })
    }

    private fun observeExceptions() {
        // The error-state Boolean is stored as `isLoggedInUser`.
        exceptionViewModel.getErrorState().observe(this, { updateGuestState(it) })
    }

    private fun observePointCount() {
        // The value from this font-size LiveData is stored as `pointCount`.
        dataStoreViewModel.getPremiumFontSizeLive().observe(this, { updatePointCount(it) })
    }

    private fun observeSettingViewModel() {
        // Logout results from `doLogout` arrive here.
        viewModel.getUserState().observe(this, { handleLogoutState(it) })
    }

    private fun observeDataStore(){
        // The first-open flag decides which menu list the adapter shows. The state token decides
        // whether the list is visible at all.
        dataStoreViewModel.getFirstOpenLive().observe(this@SettingActivity, { handleSpecialUser(it) })
        dataStoreViewModel.getStateTokenLive().observe(this@SettingActivity, { handleSessionId(it) })
    }

    private fun observeThemeState(){
        dataStoreViewModel.getDefaultThemeLive().observe(this@SettingActivity,{
            handleThemeChange(it)
        })
    }

    /**
     * The JvmName gives the JVM getter a name distinct from the one generated for the
     * `signInViewModel` property.
     */
    @JvmName("signInViewModel")
    private fun getSignInViewModel(): SignInViewModel {
        return signInViewModel
    }

    private fun setLoadingVisible(flag: Boolean) {
        when (flag) {
            true -> {
                binding.clLoading.root.show()
            }
            else -> {
                binding.clLoading.root.hide()
            }
        }
    }

    /**
     * Asks for a guest sign-in. Its result comes back through `guestResult` to
     * `handleSignInState`.
     */
    private fun reloadSignIn() {
        getSignInViewModel().userGuest()
    }

    private fun hideRecyclerView(binding: SettingBinding) {
        binding.rvSetting.hide()
    }

    private fun showRecyclerView(binding: SettingBinding) {
        binding.rvSetting.show()
    }

    /**
     * Sends account user properties through the analytics tracker.
     */
    override fun setUserPropertiesAccount(
        activity: Context,
        guid: String,
        params: UserPropertiesTrackerParams?,
        themeName: String?
    ) = analyticsTracker.setUserPropertiesAccount(
        activity,
        guid,
        params,
        themeName
    )

    /**
     * Logout tracking goes to the user tracker.
     */
    override fun trackLogout(context: Context?) = userTracker.trackLogout(context)

    override fun setUserPropertiesLogin(
        context: Context,
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) = userTracker.setUserPropertiesLogin(
        context,
        guid,
        model,
        theme
    )

    fun setUserGuid(activity: Context, guid: String) = userTracker.setUserGuid(
        activity,
        guid
    )

    fun initTracking(activity: Context) = userTracker.initTracking(activity)

    /**
     * Screen-type events go to the analytics tracker, for example `onResume` sends ("screen_view",
     * SETTING).
     */
    fun trackEventWithType(
        params: String,
        activity: ScreenType
    ) = analyticsTracker.trackScreenEvent(params, activity)

    fun trackEvent(params: String) = analyticsTracker.trackSimpleEvent(params)

    /**
     * Only the result code 102010 from the launched activity closes this screen. Any other result
     * leaves it open.
     */
    private fun onSignInResult(result: ActivityResult) {
        if (result.resultCode == 102010) {
            finish()
        }
    }

    /**
     * The Graph response is not inspected. The Facebook token is cleared and the login manager
     * logged out whatever the permission delete returned.
     */
    private fun onLogoutResponse(response: GraphResponse) {
        com.facebook.AccessToken.setCurrentAccessToken(null)
        com.facebook.login.LoginManager.getInstance().logOut()
    }

    /**
     * PDF caches are cleared first. The rest runs in a coroutine because the e-paper flag is read
     * with a suspending `first()`.
     */
    private fun onLogoutSuccess() {
        PSPDFKit.clearCaches(this, false)

        lifecycleScope.launch(Dispatchers.Main){
            // A null from the flow counts as not premium.
            isPremium = dataStoreViewModel.getIsEPaperFlow().first() ?: false
            val status = kompasConfig.getStatusDescription()
            val statusText = kompasConfig.getStatusText()
            // Worked cases: status 2 and premium gives "HP" with index 0. Status 1, premium and
            // `pointCount` 3 gives "MP" with index `3.toSubscriptionIndex(1)`. Status 1, premium
            // and `pointCount` 0 gives "HP" with index 0. Not premium gives "" with index 0.
            val subsType = if (kompasConfig.subscriptionStatus == 2){
                when(isPremium){
                    true -> "HP"
                    else -> ""
                }
            } else when (isPremium) {
                true -> if (this@SettingActivity.pointCount > 0) "MP" else "HP"
                else -> ""
            }

            // The index is computed only when status is not 2, the user is premium and
            // `pointCount` is positive. In every other case it is 0.
            val subsIndex = if (kompasConfig.subscriptionStatus != 2 && isPremium && pointCount > 0) {
                with(DimensionUtils) { pointCount.toSubscriptionIndex(kompasConfig.subscriptionStatus) }
            } else 0

            this@SettingActivity.sendEventWithData(
                this@SettingActivity,
                "sign_out_completed",
                DataSignupTrackerParams(
                    userType = status,
                    subscriptionStatus = statusText,
                    meteredWallType = subsType,
                    meteredWallBalance = subsIndex
                )
            )

            // These run only after the sign-out event above has been sent.
            kompasConfig.updateStatus(0)
            // The guest sign-in requested here is what later leads `handleSignInState` to reset
            // the stored state and leave this screen.
            reloadSignIn()
        }
    }

    /**
     * The event name and params go unchanged to `userTracker`.
     */
    fun sendEventWithData(
        activity: Context,
        eventName: String,
        params: DataSignupTrackerParams
    ) {
        userTracker.trackUserEvent(
            activity,
            eventName,
            params
        )
    }

    /**
     * Handles the guest sign-in that follows logout. On success the value is cast to
     * `LoginEntities`, so any other payload type throws `ClassCastException`.
     */
    private fun handleSignInState(c: ApiResult<*>) {
        when (c) {
            is ApiResult.ApiLoading -> setLoadingVisible(true)

            is ApiResult.ApiSuccess -> {
                val token = c.value as LoginEntities
                val atk = token.authToken.accessToken
                val rtk = token.authToken.refreshToken

                // A retry happens only when both tokens are null or empty. With just one present,
                // the flow goes on and the missing token is stored as "".
                if (atk.isNullOrEmpty() && rtk.isNullOrEmpty()){
                    reloadSignIn()
                }else{
                    // The fixed GUID here is the same one written by `setUserGuid` below and
                    // compared in `handleSessionId`.
                    setUserPropertiesAccount(
                        this@SettingActivity,
                        "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d",
                        themeName = themeName
                    )

                    // Stored user state is reset to guest defaults: the new guest tokens, no e-mail,
                    // status 0, no subscription or e-paper access, default font size, theme 1.
                    lifecycleScope.launch(Dispatchers.Main) {
                        this@SettingActivity.dataStoreViewModel.setAuthPref(atk ?: "", rtk ?: "", "")
                        this@SettingActivity.dataStoreViewModel.setStatusLogin(0)

                        this@SettingActivity.dataStoreViewModel.setPurchasedAnon(false)
                        this@SettingActivity.dataStoreViewModel.setSpecialUser(false)
                        this@SettingActivity.dataStoreViewModel.setPaymetState(false)

                        this@SettingActivity.dataStoreViewModel.resetFontSize()
                        this@SettingActivity.dataStoreViewModel.removeTransactionId()
                        this@SettingActivity.dataStoreViewModel.resetStateToken()

                        this@SettingActivity.dataStoreViewModel.setTheme(1)

                        setUserGuid(this@SettingActivity, "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d")
                    }

                    // The data-store writes above run in a launched coroutine, so these lines do
                    // not wait for them.
                    setLoadingVisible(false)
                    finishAffinity()

                    // `checkSignOutExtra` reads the "key_sign_out_data" extra set here.
                    val intent = Intent(this, BaseActivity::class.java)
                    intent.putExtra("key_sign_out_data", true)
                    startActivity(intent)
                }
            }

            is ApiResult.ApiFailed -> {
                setLoadingVisible(false)
                SnackbarHelper.showSnackbar(
                    this,
                    binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
                Logger.log(c.message?:"Unknown Error")
            }

            is ApiResult.ApiNetworkFailed -> {
                setLoadingVisible(false)
                SnackbarHelper.showSnackbar(
                    this,
                    binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
                Logger.log(c.message?:"Unknown Error")
            }

            else -> {
                setLoadingVisible(false)
                Logger.log("Unknown Error")
            }
        }
    }

    /**
     * A special user gets four items with no linked-device entry and a grey logout item.
     * `refreshMenu` is called only in that branch.
     */
    private fun handleSpecialUser(flag: Boolean){
        Logger.log("cek spesial user $flag")
        isSpecialUser = flag
        if (isSpecialUser){
            adapter.setItems(buildMenuWithoutDevice())
            adapter.refreshMenu()
        }else{
            adapter.setItems(buildFullMenu())
        }
    }

    /**
     * Fed by `getStateTokenLive`, not by the `sessionId` field. The list is hidden only when the
     * token equals the fixed GUID string, and shown for any other value.
     */
    private fun handleSessionId(id: String){
        when(id == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
            true -> hideRecyclerView(binding)
            else -> showRecyclerView(binding)
        }
    }

    /**
     * A loading state with `isLoading` false leaves the loader as it is. Success and failure both
     * clear `SessionCache` and go on to `onLogoutSuccess`, so the local sign-out proceeds even if
     * the server call failed. Any other state shows the timeout snackbar and stops there.
     */
    private fun handleLogoutState(state: ApiResult<*>) {
        when (state) {
            is ApiResult.ApiLoading -> {
                if (state.isLoading) setLoadingVisible(true)
            }

            is ApiResult.ApiSuccess -> {
                setLoadingVisible(false)

                SessionCache.clear()
                onLogoutSuccess()
            }

            is ApiResult.ApiFailed -> {
                setLoadingVisible(false)
                SessionCache.clear()
                onLogoutSuccess()
            }

            else -> {
                setLoadingVisible(false)
                SnackbarHelper.showSnackbar(
                    this,
                    binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000
                )
            }
        }
    }

    private fun onBackClick(view: View) = finish()

    /**
     * Runs the action picked by `dialogAction`. The dialog is dismissed in both modes.
     */
    private fun onConfirmClick(view: View) {
        when (dialogAction) {
            0 -> {
                // Delete data resets font size and theme to 1 before `deleteData`. The success
                // snackbar is shown at once, not after the deletion reports back, and uses
                // duration -1 on `binding.root`.
                trackEvent("hapus_data")
                dataStoreViewModel.resetFontSize()
                dataStoreViewModel.setTheme(1)
                viewModel.deleteData()

                SnackbarHelper.showSnackbar(
                    this,
                    binding.root,
                    getString(R.string.tv_clear_data),
                    "success",
                    -1
                )
                dialog.dismiss()
            }

            1 -> {
                trackLogout()
                // Google, Firebase and Facebook sign-outs start before the server logout and do
                // not wait for it.
                googleSignInClient.signOut()
                firebaseAuth.signOut()

                // The permission delete runs only when a Facebook token exists. Its callback
                // clears that token.
                com.facebook.AccessToken.getCurrentAccessToken()?.let { accessToken ->
                    GraphRequest(
                        accessToken,
                        "/me/permissions/",
                        null,
                        com.facebook.HttpMethod.DELETE,
                        { onLogoutResponse(it) }
                    ).executeAsync()
                }

                this.trackLogout(this@SettingActivity)
                trackEvent("logged_out")
                this.initTracking(this@SettingActivity)
                // When `isLoggedInUser` is false, no server logout happens, so the flow stops at
                // the snackbar and no guest sign-in follows.
                if (isLoggedInUser) viewModel.doLogout(this.sessionId) else {
                    SnackbarHelper.showSnackbar(
                        this@SettingActivity,
                        binding.snackbarContent,
                        getString(R.string.tv_no_connection),
                        "error",
                        5000
                    )
                }
                dialog.dismiss()
            }
        }
    }

    private fun onCancelClick(view: View) {
        dialog.dismiss()
    }

    /**
     * The theme is applied first, then the current configuration's night bits decide `themeName`.
     * An undefined night mode leaves `themeName` unchanged.
     */
    private fun handleThemeChange(themeUI: Int){
        uiThemeMode = themeUI

        ThemeHelper.applyTheme(themeUI)
        val currentNightMode : Int = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {// Night mode is not active, we're using the light theme
                themeName = "light"
            }
            Configuration.UI_MODE_NIGHT_YES -> {// Night mode is active, we're using dark theme
                themeName = "dark"
            }
        }

        Logger.log("cek theme state $uiThemeMode")
    }

    private fun updateGuestState(flag: Boolean){
        isLoggedInUser = flag
    }

    private fun updatePointCount(point: Int){
        pointCount = point
    }

    /**
     * Five items for regular users. The titles double as the keys matched in `onItemClick`.
     */
    private fun buildFullMenu(): MutableList<Setting> {
        return mutableListOf(
            Setting(R.drawable.ic_theme,
                getString(R.string.menu_tema_gelap),
                getString(R.string.sub_menu_tema_gelap),
                R.color.mine_shaft_v2
            ),
            Setting(R.drawable.ic_change_password,
                getString(R.string.change_pasword_text),
                getString(R.string.sub_change_pasword_text),
                R.color.mine_shaft_v2
            ),
            Setting(R.drawable.ic_delete_data,
                getString(R.string.delete_data_text),
                getString(R.string.dummy_data_size),
                R.color.mine_shaft_v2
            ),
            Setting(
                R.drawable.ic_menu_device,
                getString(R.string.device_data_text),
                getString(R.string.sub_device_data_text),
                R.color.mine_shaft_v2
            ),
            Setting(
                R.drawable.ic_logout,
                getString(R.string.logout_text),
                getString(R.string.sub_menu_logout),
                R.color.mine_shaft_v2
            )
        )
    }

    /**
     * Same as `buildFullMenu` without the linked-device item. The logout item uses a grey icon and
     * grey text.
     */
    private fun buildMenuWithoutDevice(): MutableList<Setting> {
        return mutableListOf(
            Setting(
                R.drawable.ic_theme,
                getString(R.string.menu_tema_gelap),
                getString(R.string.sub_menu_tema_gelap),
                R.color.mine_shaft_v2
            ),
            Setting(R.drawable.ic_change_password,
                getString(R.string.change_pasword_text),
                getString(R.string.sub_change_pasword_text),
                R.color.mine_shaft_v2
            ),
            Setting(
                R.drawable.ic_delete_data,
                getString(R.string.delete_data_text),
                getString(R.string.dummy_data_size),
                R.color.mine_shaft_v2
            ),
            Setting(
                R.drawable.ic_logout_grey,
                getString(R.string.logout_text),
                getString(R.string.sub_menu_logout),
                R.color.grey_text
            )
        )
    }

    /**
     * Lets another activity check whether it was started by the sign-out path in
     * `handleSignInState`.
     */
    companion object SignOutIntentHelper {
        /**
         * To determine when to logout the app
         * */
        fun checkSignOutExtra(activity: Activity, onResult: (Intent, Boolean) -> Unit) {
            val intent = activity.intent
            val signOutData = intent?.getBooleanExtra("key_sign_out_data", false) ?: false

            // The extra is removed after it is read, so a second check of the same intent reports
            // false.
            if (signOutData) {
                intent?.removeExtra("key_sign_out_data")
                activity.intent = intent
            }

            // The `!!` throws if the activity has no intent. Otherwise the callback receives the
            // intent, with the flag already consumed, and whether it was set.
            onResult(intent!!, signOutData)
        }
    }

}
