/*
 * Shows which account a store purchase belongs to and lets the user sign in with that purchase's
 * token, then closes with a result picked by the "type" extra. On start it reads the intent, shows
 * any account data passed in, and asks the membership checker for the current purchase, whose
 * answer flows through onAutoLoginData into handleAutoLoginResult. Tapping the account card runs
 * retryLoginIfConnected, which ends in finishLogin or in error handling. Screens opened from here
 * report back through resultLauncher into handleResult, where finishOnEmpty decides whether a
 * cancel also closes this screen. The companion keeps a listener list and a throttle timestamp
 * shared by every instance.
 */
package id.kompas.app.refactor.presentation.view.auth.login

import app.tracking5.AnalyticsTracker
import analytics4.AutoLoginTrackerParam
import analytics4.UserPropertiesTrackerParams
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.storage.entity.ArticleAudio
import uimodel.AudioEvent as AudioLoginEvent
import autologin.AutoLoginData
import app.routing.BackPressHelper
import app.clicks.setSafeClickListener
import app.ui.binding.AutoLoginBinding
import analytics.event.EbookDataModel
import extension.IntentExtensions as BundleHelper
import extension.IntentExtensions.logIntentTag
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.view.ui.help.HelpActivity
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import linkeddevice.LinkedDeviceIntent
import app.paywall4.PaywallBilling as MembershipChecker
import app.model2.ArticleDataModel
import app.model2.LoginErrorResult
import app.lifecycle.ContextLifecycleObserver
import org.greenrobot.eventbus.EventBus
import cydalix.DataCydaLixParams
import safecall.runSafely
import app.subscription.SubscriptionManager as UserSession
import subscription.isSubscriptionActive
import app.util3.StringHelper
import timber.log.Timber
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import analytics3.TrackingCallbacks
import analytics3.AnalyticsTracker as TrackingEventAnalytics
import app.util3.StringHelper.initials
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.invisible
import app.paywall2.setVisible
import app.paywall2.show
import app.util.finishIfAikoIntent
import app.util.getParcelableCompat
import java.util.Locale
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity

class AutoLoginActivity : AutoLoginBase(), TrackingCallbacks {

    companion object {
        /**
         * Shared by dispatchAutoLogin and notifyLoginDelayed, so a call to either one blocks both
         * for 3000 ms. For example, a dispatch at t=10000 makes a notifyLoginDelayed at t=12000
         * return early, because 2000 < 3000.
         */
        private var lastNotifyTime = 0L
        private var listeners: MutableList<AutoLoginListener> = ArrayList()

        /**
         * Reads the AutoLoginData that finishLogin stores under "result-auto-login". It returns
         * null when the result intent is null or carries no such extra.
         */
        fun parseAutoLoginResult(data: Intent?): AutoLoginData? {
            if (data != null) {
                return data.getParcelableCompat("result-auto-login", AutoLoginData::class.java)
            }
            return null
        }

        // Notifications closer than 3 seconds to the previous one are dropped
        fun dispatchAutoLogin(autoLoginData: AutoLoginData?) {
            val now = System.currentTimeMillis()
            if (now - lastNotifyTime < 3000L) {
                Timber.d("Notify ignored, too soon")
                return
            }
            // The timestamp is updated before the null check below, so a call with null data still
            // blocks the next 3 seconds of notifications.
            lastNotifyTime = now
            Timber.d("notify auto login: ${listeners.size} | $autoLoginData")

            if (autoLoginData != null) {
                listeners.forEach {
                    Timber.d("notify auto login: ${it.simpleName}")
                    it.onAutoLogin(autoLoginData)
                }
            }
        }

        /**
         * Blank names are dropped before the throttle is checked, so they don't use up the
         * 3-second window. The window is measured from when the call is scheduled, not from when
         * the delayed delivery runs on the main thread.
         */
        fun notifyLoginDelayed(name: String, delay: Long) {
            if (name.isBlank()) return

            val now = System.currentTimeMillis()
            if (now - lastNotifyTime < 3000L) {
                Timber.d("Notify ignored, too soon")
                return
            }
            lastNotifyTime = now

            Handler(Looper.getMainLooper()).postDelayed({
                notifyLogin(name)
            }, delay)
        }

        private fun notifyLogin(name: String) {
            listeners.forEach {
                Timber.d("notify login: ${it.simpleName}")
                it.onLogin(name)
            }
        }

        /**
         * Maps a login error code to one of the three callbacks. For example, 401 shows the server
         * message only when it isn't null, and 500 does the same after onShowErrorPage. Any code
         * that isn't listed, such as 403, shows the generic login-failed string.
         */
        fun handleAuthError(
            context: Context,
            error: LoginErrorResult,
            onShowLinkedDevice: () -> Unit,
            onShowErrorPage: (Int) -> Unit,
            onShowMessage: (String) -> Unit,
        ) {
            when (error.code) {
                401 -> error.message?.run(onShowMessage)
                412 -> onShowLinkedDevice()
                500 -> {
                    onShowErrorPage(error.code)
                    error.message?.run(onShowMessage)
                }
                1001 -> onShowMessage(ContextCompat.getString(context, R.string.txt_api_failed_connection_timeout))
                else -> onShowMessage(ContextCompat.getString(context, R.string.error_login_account))
            }
        }

        /**
         * Listeners compare equal by class simple name, so a second listener built from the same
         * class replaces the first one at the same position instead of being added again.
         * Registering two FooListener instances therefore leaves the list size at 1.
         */
        fun registerListener(listener: AutoLoginListener) {
            Timber.d("register auto login: ${listener.simpleName}")
            val index = listeners.indexOf(listener)
            if (index >= 0) {
                listeners[index] = listener
                return
            }
            listeners.add(listener)
        }

        /**
         * Does nothing when the subscription is already active. The default status is read from
         * KompasApp.userSession at call time. "type" is put into the intent only when it isn't
         * null, so readIntentData then reads null.
         */
        fun launchAutoLogin(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            data: AutoLoginData,
            subscriptionStatus: Int = KompasApp.userSession.subscriptionStatus,
            type: String? = null,
        ) {
            if (isSubscriptionActive(subscriptionStatus)) return

            val intent = Intent(context, AutoLoginActivity::class.java)
                .putExtra("key-auto-login-data", data)
                .apply { if (type != null) putExtra("type", type) }

            launcher.launch(intent)
        }

        /**
         * Does nothing unless the data has a purchase token. A token marked for auto login opens
         * this screen, which can itself be skipped when the subscription is active. Any other
         * token opens AfterPurchaseLoginActivity with the apuloData bundle.
         */
        fun launchForPurchase(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            autoLoginData: AutoLoginData?,
            apuloData: Bundle?,
            type: String?,
        ) {
            if (autoLoginData?.purchaseToken != null) {
                if (autoLoginData.isAutoLogin) {
                    launchAutoLogin(context, launcher, autoLoginData, type = type)
                    return
                }
                AfterPurchaseLoginActivity.launch(context, launcher, apuloData)
            }
        }
    }

    private var detailDataTracker: EbookDataModel? = null
    private var paymentDataTracker: DataCydaLixParams? = null

    // Finish when a launched screen returns without a result
    private var finishOnEmpty: Boolean = false
    private var autoLoginData: AutoLoginData? = null
    private var type: String? = null

    private var slugAudio: String? = null
    private var bookmarkingId: String? = null
    private var ePaperType: String? = null
    private var ePaperPublisher: String? = null
    private var articleAudio: ArticleAudio? = null
    private var detailInfo: ArticleDataModel? = null

    private val tracker = AnalyticsTracker()
    private val eventTracker = TrackingEventAnalytics()

    private val bookmarkViewModel: BookmarkViewModel by viewModels()

    private val signInViewModel: SignInViewModel by viewModels()

    val binding by lazy { AutoLoginBinding.inflate(layoutInflater) }

    private val membershipChecker: MembershipChecker by lazy {
        MembershipChecker.create(this, this)
    }

    /**
     * Starts as true, so the first retry is allowed before the connection observer has reported
     * anything.
     */
    private var connected = true

    /**
     * Read from the launch intent on first access. On Android 13+ the typed getter is used. Older
     * versions use the untyped getter with a safe cast, so a value of another type gives null.
     */
    val signUpTracker: DataSignupTrackerParams? by lazy {
        val bundle = this.intent?.extras ?: return@lazy null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("signupDataTracker", DataSignupTrackerParams::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("signupDataTracker") as? DataSignupTrackerParams
        }
    }

    val signInTracker: DataSigninTrackerParams? by lazy {
        val bundle = this.intent?.extras ?: return@lazy null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("signinDataTracker", DataSigninTrackerParams::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("signinDataTracker") as? DataSigninTrackerParams
        }
    }

    /**
     * The default of 1 matches the fallback that readIntentData uses for "theme_value".
     */
    private var themeValue: Int = 1

    /**
     * Registered as a field initializer because the Activity Result API requires launchers to be
     * registered before the activity reaches STARTED.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleResult(result)
    }

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        // A user who is already logged in is finished here, before readIntentData runs, so type
        // and autoLoginData are still null when finishLogin is called.
        finishIfLoggedIn()
        if (isFinishing) return
        readIntentData()
        // Shows any account passed in the intent at once, while setLoadingState then fetches the
        // current purchase.
        updateUserData(autoLoginData)
        setupClicks()
        setLoadingState()
        initRefresh()
        initConnectionListener()
    }

    /**
     * Without a connection it only shows a message. With no purchase data it does nothing. A 412
     * error opens the linked-device screen, but only when the error carries an AuthResult. The
     * error-page callback is empty, so a 500 shows just the message.
     */
    fun retryLoginIfConnected() {
        if (!connected) {
            showError(getString(R.string.tv_no_connection))
            return
        }
        if (autoLoginData == null) return
        showLoading(true)
        signInViewModel.loginByPurchaseToken(
            autoLoginData!!.purchaseToken,
            AutoLoginActivity::class.java.simpleName
        ) { data, error ->
            runSafely(this) {
                showLoading(false)
                if (error != null) {
                    handleAuthError(
                        this,
                        error,
                        { error.authResult?.let { sendAuthResult(autoLoginData!!, it) } },
                        { },
                        { showError(it) }
                    )
                } else if (data != null) {
                    finishLogin(true)
                } else {
                    showError(getString(R.string.error_login_account))
                }
            }
        }
    }

    fun setupClicks() {
        binding.userInfo.root.setSafeClickListener { retryLoginIfConnected() }
        binding.ivBack.setSafeClickListener { finishLogin() }
        binding.tvHelp.setSafeClickListener { openHelp() }
        // The system back action and the back icon both close the screen as not logged in.
        BackPressHelper.setBackPressAction({ finishLogin() }, this)
    }

    /**
     * The change is posted to the view's queue so it runs after pending UI work. Disabling also
     * clears a spinner that is still running.
     */
    fun setRefreshing(isEnable: Boolean) {
        binding.swipeRefresh.post {
            binding.swipeRefresh.isEnabled = isEnable
            if (!isEnable) binding.swipeRefresh.isRefreshing = false
        }
    }

    fun initRefresh() {
        // The pull spinner is cleared at once, and the reload is shown through the card and
        // overlay states instead.
        binding.swipeRefresh.setOnRefreshListener {
            stopRefreshing()
            reloadAutoLoginData()
        }
    }

    private fun reloadAutoLoginData() {
        setLoadingState(true)
    }

    fun stopRefreshing() {
        binding.swipeRefresh.post { binding.swipeRefresh.isRefreshing = false }
    }

    fun initConnectionListener() {
        ContextLifecycleObserver(this, application).setCallback { isConnect ->
            Timber.d("Connection change $isConnect")
            connected = isConnect
        }.observe()
    }

    /**
     * All extras of this screen's launch intent are copied to the help screen. Its result comes
     * back through handleResult, and finishOnEmpty is left unchanged.
     */
    private fun openHelp() {
        resultLauncher.launch(
            Intent(this@AutoLoginActivity, HelpActivity::class.java).putExtras(intent)
        )
    }

    /**
     * Passes this same intent to BundleHelper.putExtraData under the sign-in and sign-up tracker
     * keys, then returns it for chaining. The sign-up params take their status text and
     * description from the current user session.
     */
    fun Intent.addTrackingExtras(): Intent {
        BundleHelper.putExtraData(
            this,
            "signinDataTracker",
            DataSigninTrackerParams(signInLocation = "Auto Login Another Account")
        )

        BundleHelper.putExtraData(
            this,
            "signupDataTracker",
            DataSignupTrackerParams(
                signUpTrigger = "Auto Login Page",
                subscriptionStatus = userSession().getStatusText(),
                userType = userSession().getStatusDescription()
            )
        )

        return this
    }

    private fun onAutoLoginData(autoLoginData: AutoLoginData?) {
        if (autoLoginData == null) {
            // A null answer from the membership check counts as an expired payment. Dismissing the
            // snackbar closes the screen as not logged in.
            showError(getString(R.string.error_invalid_payment_expired)) { finishLogin() }
            return
        }

        runSafely(this) {
            handleAutoLoginResult(autoLoginData)
        }
    }

    /**
     * When a reload is requested and no email is known yet, the card is reset to its loading
     * state. Every call starts a new membership query, including the first one from
     * setContentViewBinding with isLoading false, which keeps the card built from the intent.
     */
    fun setLoadingState(isLoading: Boolean = false) {
        if (isLoading && autoLoginData?.email.isNullOrEmpty()) {
            updateUserData(null)
        }

        membershipChecker.getPurchaseMembership { response ->
            onAutoLoginData(response)
        }
    }

    /**
     * The loading overlay and pull-to-refresh are never enabled together: showing the overlay
     * disables refresh.
     */
    private fun showLoading(show: Boolean) {
        binding.clLoading.root.setVisible(show)
        setRefreshing(!show)
    }

    fun updateUserData(userInfo: AutoLoginData?) {
        showLoading(false)
        bindUserInfo(userInfo)
    }

    /**
     * There are three states. With an email, the account card is shown and refresh is enabled.
     * With no email but an error message, both the card and the placeholder are hidden and refresh
     * stays enabled. Otherwise the card is made invisible, the loading placeholder is shown and
     * refresh is disabled. The name is lowercased with Locale.ROOT so the result doesn't depend on
     * the device language.
     */
    fun bindUserInfo(data: AutoLoginData?) {
        with(binding) {
            if (data != null && data.email.isNotEmpty()) {
                userInfo.tvAlias.text = data.email.initials()
                userInfo.tvEmail.text = getString(R.string.txt_login_as, data.email)
                userInfo.tvName.text = data.name.lowercase(Locale.ROOT)

                userInfo.root.show()
                userLoading.hide()
                setRefreshing(true)
                return
            }
            if (data != null && data.hasErrorMessage) {
                userInfo.root.hide()
                userLoading.hide()
                setRefreshing(true)
                return
            }
            userInfo.root.invisible()
            userLoading.show()
            setRefreshing(false)
        }
    }

    fun finishLogin(isLoggedIn: Boolean = false) {
        // Listeners get the auto-login data only after a successful login with no pending
        // bookmark, so the bookmark path below never dispatches.
        val onFinished = {
            if (isLoggedIn && bookmarkingId.isNullOrEmpty()) {
                dispatchAutoLogin(autoLoginData)
            }
        }

        if (isLoggedIn) {
            trackSignInCompleted()
        }

        // The result carries the current autoLoginData, which may be null. The "readEpaper" and
        // "book" branches return the launch intent instead, and only when login did not complete.
        val result = Intent()
        result.putExtra("result-auto-login", autoLoginData)
        if (!finishIfAikoIntent(type)) {
            when (type) {
                "add_comment" -> {
                    if (isLoggedIn) setResult(270422, result)
                }

                "audio_detail", "audio_rubric", "listenAudio" -> {
                    if (isLoggedIn) {
                        EventBus.getDefault().post(
                            AudioLoginEvent(
                                slugAudio ?: "",
                                articleAudio ?: ArticleAudio(),
                                type == "audio_rubric"
                            )
                        )

                        setResult(2007221238, result)
                    }
                }

                "readEpaper" -> {
                    if (!isLoggedIn) setResult(10002, intent)
                }

                "from_last_video", "from_last_article" -> {
                    // When not logged in, this case sets no result and falls through to the shared
                    // finish at the end.
                    if (isLoggedIn) {
                        val finishWithResult = {
                            setResult(2007222142, result)
                            onFinished()
                            finish()
                        }
                        // With a bookmark pending, finishing is deferred until the bookmark
                        // LiveData emits. The early return keeps the activity open until then.
                        val bookmarkId = bookmarkingId
                        if (!bookmarkId.isNullOrEmpty()) {
                            // Finish once the pending bookmark has been saved
                            bookmarkViewModel.getBookmarkResultLiveData().observe(this) { finishWithResult() }
                            bookmarkViewModel.post(bookmarkId)
                            return
                        }
                        finishWithResult()
                        return
                    }
                }

                "headlines" -> {
                    // The result code here is a string resource id, so the caller has to compare
                    // against the same resource.
                    if (isLoggedIn) setResult(R.string.result_login_bookmark, result)
                }

                "book" -> {
                    if (!isLoggedIn) setResult(1411221446, intent)
                }

                "flow_theme" -> {
                    if (isLoggedIn) {
                        result.putExtra("theme_value", themeValue)
                        setResult(14320, result)
                    }
                }

                else -> {
                    // just only set success login
                    if (isLoggedIn) setResult(2020242111, result)
                }
            }
        }
        // Runs for every branch that didn't return early, including the not-logged-in paths, which
        // close without setting a result unless the case above set one.
        onFinished()
        finish()
    }

    private fun trackSignInCompleted() {
        trackSignInEvent(
            this,
            "sign_in_completed",
            DataSigninTrackerParams(ePaperType, ePaperPublisher, "Email", "Auto Login")
        )
    }

    fun trackAutoLoginViewed() {
        // The source is chosen in order: sign-in location, then sign-up trigger. When both are
        // missing or empty, "Main Page" is used.
        val source = signInTracker?.signInLocation ?: signUpTracker?.signUpTrigger ?: ""
        trackEvent(this, "auto_login_viewed", AutoLoginTrackerParam(source.ifEmpty { "Main Page" }))
    }

    /**
     * Stores the fetched data as the current purchase before any check. This means a later retry
     * or finishLogin uses it even when it carries an error.
     */
    private fun handleAutoLoginResult(autoLoginData: AutoLoginData) {
        showLoading(false)
        this@AutoLoginActivity.autoLoginData = autoLoginData
        updateUserData(autoLoginData)

        Timber.d("getPurchaseMembership: autoLoginData -> $autoLoginData")

        if (!autoLoginData.errorMessage.isNullOrEmpty()) {
            showError(getString(R.string.error_response))
            return
        }

        // A restorable purchase goes straight to the after-purchase login screen, and the view
        // event is tracked only when that branch and the error branch are both skipped.
        if (autoLoginData.isPurchaseRestorable) {
            openAfterPurchaseLogin()
            return
        }

        trackAutoLoginViewed()
    }

    /**
     * Setting finishOnEmpty makes a cancel from that screen close this one too. The tracking
     * extras are written into this activity's own intent before it is copied.
     */
    fun openAfterPurchaseLogin() {
        val afterPurchaseIntent = Intent(this, AfterPurchaseLoginActivity::class.java)
        afterPurchaseIntent.putExtras(intent.addTrackingExtras())
        resultLauncher.launch(afterPurchaseIntent)
        finishOnEmpty = true
    }

    /**
     * Shows a 3-second error snackbar with a close button. onDismiss, when given, runs after the
     * snackbar is dismissed.
     */
    fun showError(message: String, onDismiss: (() -> Unit)? = null) {
        runSafely(this) {
            with(SnackbarHelper) { this@AutoLoginActivity.showSnackbar(
                binding.snackbarContent,
                message,
                "error",
                3000,
                true,
                getString(R.string.btn_close),
                null,
                null,
                onDismiss
            ) }
        }
    }

    /**
     * Clearing finishOnEmpty means backing out of the linked-device screen returns here instead of
     * closing this screen.
     */
    fun sendAuthResult(autoLoginData: AutoLoginData, data: AuthResult) {
        resultLauncher.launch(LinkedDeviceIntent.create(this, autoLoginData, data))
        finishOnEmpty = false
    }

    /**
     * Any result other than a cancel is passed on as this screen's result. For example, RESULT_OK
     * from the after-purchase screen is forwarded and this screen closes. The two listed codes are
     * forwarded but keep this screen open.
     */
    fun handleResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_CANCELED) {
            setResult(result.resultCode, result.data)
            if (result.resultCode != 2007221200 && result.resultCode != 2007222129) {
                finish()
            }
        } else if (finishOnEmpty) {
            finish()
        }
    }

    /**
     * Guards against a second finish, since finishLogin, handleResult and the bookmark callback
     * can each call finish.
     */
    override fun finish() {
        if (!isFinishing) {
            super.finish()
        }
    }

    fun readIntentData() {
        autoLoginData = intent.getParcelableCompat("key-auto-login-data", AutoLoginData::class.java)
        type = intent.getStringExtra("type")
        slugAudio = intent.getStringExtra("slugAudio")
        bookmarkingId = intent.getStringExtra("isBookmarkingId")
        ePaperType = intent.getStringExtra("ePaperType")
        ePaperPublisher = intent.getStringExtra("ePaperPublisher")
        themeValue = intent.getIntExtra("theme_value", 1)

        // "detailDataIntent" is read twice, as an article model and as an ebook model. With the
        // safe casts on older versions, a value that doesn't match one of the two types leaves
        // that field null.
        val extras = intent.extras
        if (extras != null) {
            val isTiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            articleAudio = if (isTiramisu) {
                extras.getParcelable("articleAudio", ArticleAudio::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            }
            detailInfo = if (isTiramisu) {
                extras.getParcelable("detailDataIntent", ArticleDataModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("detailDataIntent") as? ArticleDataModel
            }
            detailDataTracker = if (isTiramisu) {
                extras.getParcelable("detailDataIntent", EbookDataModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("detailDataIntent") as? EbookDataModel
            }
            paymentDataTracker = if (isTiramisu) {
                extras.getParcelable("paymentDataTracker", DataCydaLixParams::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("paymentDataTracker") as? DataCydaLixParams
            }
            // The audio slug from the intent takes priority. The article detail's slug is used
            // only when the intent has none.
            if (slugAudio == null) {
                slugAudio = detailInfo?.slugAudio
            }
        }
        intent.logIntentTag("AutoLoginActivity: IntentInfo")
    }

    fun finishIfLoggedIn() {
        if (userSession().isLogin()) {
            finishLogin()
        }
    }

    private fun userSession(): UserSession {
        return KompasApp.userSession
    }

    fun trackSignInEvent(context: Context, eventName: String, data: DataSigninTrackerParams) {
        eventTracker.trackSignIn(context, eventName, data)
    }

    fun <T> trackEvent(context: Context, eventName: String, data: T) {
        tracker.trackGenericEvent(context, eventName, data)
    }

    override fun setUserPropertiesLogin(
        context: Context,
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?,
    ) {
        eventTracker.setUserPropertiesLogin(context, guid, model, theme)
    }

    override fun trackLogout(context: Context?) {
        eventTracker.trackLogout(context)
    }

    /**
     * Equality and hashCode both use only the class simple name, which is what lets
     * registerListener replace an earlier listener of the same class.
     */
    abstract class AutoLoginListener(clazz: Class<*>) {
        val simpleName: String = clazz.simpleName

        abstract fun onAutoLogin(data: AutoLoginData)

        abstract fun onLogin(name: String)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AutoLoginListener) return false

            return simpleName == other.simpleName
        }

        override fun hashCode(): Int {
            return simpleName.hashCode()
        }
    }
}
