/*
 * Runs the app's startup sequence behind the splash screen. onPreCreate installs the splash and
 * records the start time, then setContentViewBinding runs a fixed series of steps: it pairs a test
 * device, collects the UI mode to apply the theme and logos, and chooses between onboarding and
 * dismissing the splash. It then attaches observers that copy datastore, general-config and
 * account results into AppState and the SubscriptionManager, and starts the fetches. The splash
 * stays up while themeLoaded or splashActive is true, for at most five seconds. Onboarding and
 * paywall results return through intentLauncher, and the notification-permission flow ends in
 * onStartupReady.
 */
package id.kompas.app.refactor.presentation.view

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import app.result.ApiResult
import app.state.AppState
import app.state.PermissionListener
import app.state.PermissionRequestBuilder
import app.subscription.SubscriptionManager
import app.subscription.model.SubscriptionCheckEntities
import androidx.lifecycle.Lifecycle
import app.util.collectOn
import preference.PreferenceLogger
import id.kompas.app.refactor.data.remote.dto.general.GeneralDataDTO
import id.kompas.app.refactor.presentation.view.home.akun.viewmodel.AccountViewModel
import id.kompas.app.refactor.presentation.view.onboarding.OnBoardingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.GeneralViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.LogoViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.PersonalizeTabsViewModel
import io.evdezo.hanselsdk.Evdezo
import theme.ThemeResolver
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseStartupActivity : BaseActivity2() {

    /**
     * Set in onPreCreate right after the splash is installed; the five-second cap in
     * configureSplashScreen is measured from this value.
     */
    private var startTimeMillis = 0L
    /**
     * One of the two flags holding the splash; only dismissSplash clears it.
     */
    private var splashActive = true
    /**
     * Set by openPaywall; once true, every onResume asks for notification permission.
     */
    private var paywallOpened = false
    private var onBoardingOpened = false
    /**
     * Guard so onStartupComplete runs at most once, however many permission paths reach
     * onStartupReady.
     */
    private var startupHandled = false
    /**
     * Set before the delayed request is launched, so repeated calls from onResume schedule no
     * second request on this instance.
     */
    private var notificationRequested = false
    /**
     * Reset to true in preloadThemeAndLogos and cleared after the first UI-mode emission is
     * applied, which keeps the splash up until the theme is set.
     */
    private var themeLoaded = true
    /**
     * Replaced on every requestPermission call, so a second request made before the first result
     * arrives takes over the pending result.
     */
    private var permissionCallback: ((Boolean) -> Unit)? = null

    val logoViewModel: LogoViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val generalViewModel: GeneralViewModel by viewModels()
    val personalizeTabsViewModel: PersonalizeTabsViewModel by viewModels()
    val dataStoreViewModel: DataStoreViewModel by viewModels()

    /**
     * Reached only through onStartupReady, so subclasses see it once per activity instance.
     */
    open fun onStartupComplete() {}

    open fun applyTheme(state: Int?, darkMode: Boolean) {}

    abstract fun onActivityResultReceived(result: ActivityResult)

    abstract fun navigateToHome()

    /**
     * Looked up from KompasApp on every call rather than cached in a field.
     */
    fun getAppPreferences(): SubscriptionManager =
        KompasApp.getSubscriptionManager()

    override fun onPreCreate(savedInstanceState: Bundle?) {
        super.onPreCreate(savedInstanceState)
        val splashScreen = installSplashScreen()
        startTimeMillis = System.currentTimeMillis()
        configureSplashScreen(splashScreen)
    }

    /**
     * The observers are attached before refreshAccountStatus, fetchLogos and loadInitialData start
     * their requests; the view argument is not used here.
     */
    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        pairEvdezoTestDevice()
        preloadThemeAndLogos()
        checkOnBoardingStatus()
        setupObservers()
        observeDarkMode()
        refreshAccountStatus()
        fetchLogos()
        loadInitialData()
    }

    fun setupObservers() {
        observeData()
        observeGeneralData()
        observeAccount()
    }

    fun observeDarkMode() {

        // Each emission resolves dark mode from resources, sets it app-wide, logs the mode and
        // passes both values to applyTheme; the !! throws if the live value is null.
        dataStoreViewModel.getMembershipStatusLive()
            .observe(this) { currentUiMode ->

                val isDark =
                    ThemeResolver.isDarkMode(resources, currentUiMode!!)

                // update app globally
                AppState.applyDarkMode(isDark)

                PreferenceLogger.logUiMode(currentUiMode)

                // call child implementation
                applyTheme(currentUiMode, isDark)
            }
    }

    private fun observeData() {

        // Premium status is checked once, when the observer is registered, so the font-size
        // observer is neither added nor removed if the status changes later.
        if (!getAppPreferences().isPremium()) {

            dataStoreViewModel.getFontSizeLive()
                .observe(this) {

                    AppState
                        .lastFontScale = it

                }
        }

        dataStoreViewModel.getLoginStatusLive()
            .observe(this) {

                // A missing login status is stored as 0, so later reads get a value instead of
                // null.
                if (it == null) {
                    dataStoreViewModel
                        .setStatusLogin(0)
                }

            }


        // Collected on Main while the activity is at least CREATED; each emitted account value
        // overwrites AppState.isMember.
        dataStoreViewModel.getUsedAccountFlow().collectOn(
            this,
            Dispatchers.Main,
            Lifecycle.State.CREATED
        ) { account ->

            val appState = AppState
            appState.isMember = account

        }


        dataStoreViewModel.getMembershipFlow().collectOn(
            this,
            Dispatchers.Main,
            Lifecycle.State.CREATED
        ) {

            val appState = AppState
            appState.isOfflineMode = it

        }

    }



    fun observeGeneralData() {

        generalViewModel
            .generalDataLiveData
            .observe(this) { apiResult ->

                if (apiResult is ApiResult.ApiSuccess<*>) {

                    // Unchecked cast: a success value that is not a GeneralDataDTO throws here.
                    val dto =
                        apiResult.value as GeneralDataDTO

                    val general =
                        dto.result

                    val appConfig =
                        AppState


                    // =========================
                    // ANDROID DATA
                    // =========================

                    appConfig.androidData =
                        general.android.ePaper

                    appConfig.textToSpeechAvailable.value =
                        general.android.tts.isAvailable


                    // =========================
                    // MRW QUOTA
                    // =========================

                    appConfig.retryRewardAd =
                        general.mrwQuotaAnon ?: 1

                    appConfig.maxRetryRewardAd =
                        general.mrwQuotaRegon ?: 3

                }

            }

    }

    fun observeAccount() {

        accountViewModel.userInfo
            .observe(this) { accountInformation ->

                Logger.debug(
                    "AccountV2Fragment: observe detail account -> $accountInformation"
                )

                // Only the "membership_status" entry is used. A success value that is not a
                // SubscriptionCheckEntities is skipped silently, while a non-success result is
                // only logged.
                for ((key, value) in accountInformation!!) {

                    if (key == "membership_status") {

                        if (value is ApiResult.ApiSuccess<*>) {

                            val data =
                                value.value

                            val entity =
                                data as? SubscriptionCheckEntities

                            if (entity != null) {

                                // The same entity feeds the subscription manager, its access-level
                                // status, the reader-config state flow and pageCheckConfig, so all
                                // four stay in step.
                                getAppPreferences()
                                    .updateSubscriptionData(entity)

                                getAppPreferences()
                                    .updateStatus(
                                        entity.accessLevel
                                    )

                                AppState.StateFlows
                                    .readerConfig
                                    .value = entity

                                AppState
                                    .pageCheckConfig = entity
                            }

                        } else {

                            Logger.debug(
                                "accountInformation $value"
                            )
                        }

                    }

                }

            }
    }

    open fun configureSplashScreen(
        splashScreen: SplashScreen
    ) {
        // keep the splash for at most five seconds while theme or startup is pending
        splashScreen.setKeepOnScreenCondition {
            // Example: at 3000 ms with themeLoaded still true the splash stays; at 5000 ms it is
            // released whatever the flags say.
            val elapsed = System.currentTimeMillis() - startTimeMillis
            (themeLoaded || splashActive) && elapsed < 5000L
        }
    }

    /**
     * Collected without a dispatcher argument, so the theme work below is switched to Main
     * explicitly.
     */
    fun preloadThemeAndLogos() {
        themeLoaded = true
        dataStoreViewModel.getMembershipStatusFlow().collectOn(
            this,
            minActiveState = Lifecycle.State.CREATED
        ) { currentUiMode ->

            val isDark = ThemeResolver.isDarkMode(resources, currentUiMode)

            // globalkan dark mode
            AppState.applyDarkMode(isDark)

            // balik ke Main thread untuk apply theme
            withContext(Dispatchers.Main) {
                PreferenceLogger.logUiMode(currentUiMode)

                applyTheme(currentUiMode, isDark)

                // Any exception from observeLogos is swallowed, so themeLoaded is still cleared
                // and the splash is not held until the timeout.
                runCatching {
                    logoViewModel.observeLogos(isDark, this@BaseStartupActivity)
                }

                themeLoaded = false
            }
        }
    }

    /**
     * Onboarding is checked when the subscription is expired or subscribed. Otherwise the splash
     * is dismissed at once, and startOnBoarding dismisses it after its purchase check.
     */
    fun checkOnBoardingStatus() {

        val needsOnboarding =
            getAppPreferences().isExpired() ||
                    getAppPreferences().isSubscribed()

        if (needsOnboarding) {
            startOnBoarding()
        } else {
            dismissSplash()
        }
    }

    fun requestPermission(
        permission: String,
        listener: PermissionListener,
    ) {

        // Wraps the caller's listener and clears itself after the first result, so a late
        // duplicate result from permissionLauncher goes nowhere.
        permissionCallback = {
            listener.onPermissionResult(it)
            permissionCallback = null
        }

        PermissionRequestBuilder()
            .setActivity(this)
            .setPermission(permission)
            .setLauncher(permissionLauncher)
            .setPermissionListener(object : PermissionListener {

                override fun onError(message: String) {
                    Logger.info("Permission request error $message")
                    listener.onError(message)
                }

                override fun onRequested() {
                    Logger.info("Permission requested")
                    listener.onRequested()
                }

                override fun onGranted() {
                    Logger.info("Permission already granted")
                    listener.onGranted()
                }

                // Left empty because the actual grant result arrives through permissionLauncher
                // and permissionCallback.
                override fun onPermissionResult(granted: Boolean) {}

            })
            .request()
    }

    fun requestPostNotification(delayMillis: Long = 700) {
        // Below API 33 no runtime request is made, so startup is marked ready immediately and the
        // next check returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) onStartupReady()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || notificationRequested) {
            return
        }

        notificationRequested = true
        // Example: with the default of 700, the system dialog is requested about 0.7 s after this
        // call, on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(delayMillis)

            requestPermission(
                Manifest.permission.POST_NOTIFICATIONS,
                object : PermissionListener {

                    override fun onError(message: String) {
                        Logger.info("Notification permission request error $message")
                    }

                    override fun onRequested() {
                        Logger.info("Notification permission requested")
                    }

                    // Both onGranted and onPermissionResult end startup; onError and onRequested
                    // only log.
                    override fun onGranted() {
                        onStartupReady()
                        Logger.info("Notification permission already granted")

                    }

                    override fun onPermissionResult(granted: Boolean) {
                        onStartupReady()

                        Logger.info("Notification permission granted: $granted")
                    }
                }
            )
        }
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts.
     */
    val intentLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->

            when (result.resultCode) {

                // This result code first saves first-open and starts the paywall check, then still
                // forwards the result to the subclass.
                1200313043 -> {
                    resumeAfterPaywall()
                    onActivityResultReceived(result)
                }

                -1200313044 -> finish()

                else -> onActivityResultReceived(result)
            }
        }

    /**
     * If no request is pending, permissionCallback is null and the boolean is dropped.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result ->
            permissionCallback?.invoke(result)
        }


    fun launchIntent(intent: Intent) {
        intentLauncher.launch(intent)
    }

    /**
     * Every emission repeats the decision: when nothing is purchased, onboarding opens; otherwise
     * the notification request runs. The splash is dismissed after either branch.
     */
    fun startOnBoarding() {

        dataStoreViewModel.getPurchasedFlow().collectOn(
            this,
            minActiveState = Lifecycle.State.CREATED
        ) { purchased ->

            withContext(Dispatchers.Main) {

                if (!purchased) {
                    openOnBoarding()
                } else {
                    requestPostNotification()
                }

            }

            dismissSplash()
        }
    }

    fun startOnPaywallBoarding() {
        dataStoreViewModel.getPersonalizationFlow().collectOn(
            this,
            minActiveState = Lifecycle.State.CREATED
        ) {
            // The paywall opens only when personalization is false; the splash is dismissed on
            // every emission either way.
            if (!it) {

                withContext(Dispatchers.Main) {
                    openPaywall()
                }

            }
            dismissSplash()
        }
    }

    fun fetchLogos() {
        logoViewModel.syncAllLogosFromApi()
    }

    fun onStartupReady() {
        if (!startupHandled) {
            startupHandled = true
            onStartupComplete()
        }
    }

    override fun onResume() {
        super.onResume()

        if (paywallOpened) {
            requestPostNotification()
        }
    }


    /**
     * Clears one of the two splash flags; the splash also needs themeLoaded to be false before the
     * five-second cap.
     */
    fun dismissSplash() {

        splashActive = false
    }

    fun loadInitialData() {

        personalizeTabsViewModel.load()
        generalViewModel.getGeneralData()
        generalViewModel.getDeviceOrientations()
    }

    private fun refreshAccountStatus() {
        // Subscribed users skip the account request, so observeAccount receives nothing new for
        // them.
        if (getAppPreferences().isSubscribed()) return
        accountViewModel.getAccountInformation()
    }

    fun resumeAfterPaywall() {
        dataStoreViewModel.saveFirstOpen(true)
        startOnPaywallBoarding()
    }

    fun openOnBoarding() {
        onBoardingOpened = true
        launchIntent(
            Intent(this, OnBoardingActivity::class.java)
        )
    }

    /**
     * Premium users are left where they are. Otherwise the paywall flag is stored, and
     * paywallOpened makes the next onResume request notification permission.
     */
    fun openPaywall() {

        if (getAppPreferences().isPremium()) return

        navigateToHome()
        dataStoreViewModel.setOnBoardingPaywall(true)
        paywallOpened = true
    }


    fun pairEvdezoTestDevice() {
        // Passes the launching intent's data string, which is null when the intent carries no
        // data.
        Evdezo.pairTestDevice(intent.dataString)
    }


    companion object

}
