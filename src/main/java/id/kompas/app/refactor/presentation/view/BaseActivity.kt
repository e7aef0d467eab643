/*
 * Hosts the dashboard: it builds the layout, wires the activity-scoped view models and turns every
 * incoming intent or link into a screen, a web view, an external browser or another activity.
 * Setup runs in setupView; after that, observers update cached fields (token, guid, snackbar
 * placement, prompt flags) and react to API results. Links follow one path: processIntentLink
 * marks the intent as handled, doIntentAction handles its "type" extra, handleIntent splits app
 * links from in-app intents, and routeLinkNavigate asks DeeplinkRouter for an action using the
 * config held by deeplinkViewModel. An article link is loaded natively first and remembered in
 * pendingArticleUrl, so the detail observers can open it or fall back to a web view. EventBus is
 * registered only between onStart and onStop, so audio and snackbar events reach this activity
 * only while it is started.
 */
package id.kompas.app.refactor.presentation.view

import app.account.AccountV2Fragment
import analytics4.UserPropertiesTrackerParams
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import content.DetailArticleExternalFragment
import app.storage.entity.ArticleAudio
import audioplayer.AudioPlayerFragment
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import app.paywall4.PaywallBilling
import readlater.ReadLaterFragment
import base.ResumableFragment
import browser.ExternalBrowser
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.chartbeat.androidsdk.Tracker
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import extension.FragmentNavigator
import controller.IntentControllerSet
import app.ui.binding.ActivityDashboardBinding
import app.ui.binding.DashboardDrawerBinding
import app.analytics.debug.DebugLogger
import deeplink.DeeplinkNavigationParams
import dialog.SpecialDialogFragment
import app.rubric.route.DynamicRubricFragmentV2 as DynamicTabFragment
import book.details.LandingBookFragment
import app.epaper.LandingEpaperFragment
import app.state.AppState
import app.state.DeeplinkRouter
import app.state.AppUpdateManager
import helper.UrlParser
import helper.runWithContext
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.request.auth.UpdatePhoneRequest
import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.signup.viewmodel.SignUpViewModel
import id.kompas.app.refactor.presentation.view.auth.viewmodel.AuthPhoneViewModel
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.changenumber.ChangeNumberActivity
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleICMViewModel
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleV2ViewModel
import id.kompas.app.refactor.presentation.view.home.HomeFragment
import id.kompas.app.refactor.presentation.view.home.akun.contactus.ContactUsActivity
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.DasborActivity
import id.kompas.app.refactor.presentation.view.home.akun.setting.SettingActivity
import id.kompas.app.refactor.presentation.view.home.akun.viewmodel.UserViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.search.viewmodel.SearchConfigViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.BaseViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.GeneralViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.akun.UserDetail
import id.kompas.app.service.model.resultBookmark.BookmarkChange
import identity.UserIdentityTracker
import io.evdezo.hanselsdk.Evdezo
import io.evdezo.hanselsdk.EvdezoActionListener
import io.evdezo.hanselsdk.EvdezoDeepLinkListener
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.window.ExternalLinkOpener
import links.LinkOpener
import app.window.DeepLinkRouter
import rubric.livereport.RubricLiveReportFragment
import autologin.AutoLoginData
import app.account2.AccountMapper.toProfile
import app.account2.AccountMapper.toTrackingProfile
import navigation.NavigationState
import notification.NotificationFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import cydalix.DataCydaLixParams
import app.model.CheckTokenEntities
import app.util5.RandomStringGenerator
import com.appsflyer.SingleInstallBroadcastReceiver
import app.result.ApiResult
import router.AppLinkHandler
import router.ArticleRouter
import router.LoginFlowLauncher
import app.rubric.RubricFragment
import app.search.SearchFragment
import session.SessionObserver
import app.snackbar.BookmarkAction
import app.snackbar.BookmarkSnackbar
import app.snackbar.SnackbarOrigin
import app.snackbar.TetopiPosition
import app.snackbar.applySnackbarMargin
import app.subscription.SubscriptionManager
import app.subscription.model.SubscriptionCheckEntities
import logging.Logger
import app.lanreto.news.LanretoNewsFragmentV2
import app.datetime.DateUtils
import timber.log.Timber
import analytics3.AnalyticsTracker
import analytics3.TrackingCallbacks
import ui.StatusBarConfig
import ui.findAudioPlayerFragment
import ui.subscribeTopics
import uimodel.AudioEvent
import snackbar.model.SnackbarPositionParams
import app.util3.ArticleCategoryHelper
import app.util3.DimensionUtils
import utils.TokenUtils
import verification.PhoneVerificationViewModel
import viewutils.SnackBarUtils
import app.paywall2.setMargins
import app.webview.WebViewHelper

/**
 * Is open so subclasses can override openInApp, openTesting, identifyUser and the back stack
 * listener hooks. Registers itself as a DrawerListener in setupView so drawer moves refresh the
 * navigation state. Its TrackingCallbacks methods all forward to analyticsTracker.
 */
open class BaseActivity :
    BaseInjectActivity(),
    DrawerLayout.DrawerListener,
    TrackingCallbacks {

    /**
     * Used only by openInApp.
     */
    private val externalLinkOpener = ExternalLinkOpener()
    /**
     * Used only by openTesting, which subclasses may replace.
     */
    private val testingLinkOpener = DeepLinkRouter()
    private val linkOpener = LinkOpener()
    private val sessionObserver = SessionObserver()
    /**
     * Receives every identifyUser, trackLogout and setUserPropertiesLogin call made by this
     * activity.
     */
    private val analyticsTracker = AnalyticsTracker()

    /**
     * Built on first access in checkAutoLogin; when PaywallBilling.create gives null,
     * checkAutoLogin does nothing.
     */
    private val autoLoginChecker: PaywallBilling? by lazy { PaywallBilling.create(this, this) }

    /**
     * Assigned in createContentView; every drawer, snackbar and margin call reads it, so none of
     * them may run before the content view is created.
     */
    lateinit var binding: ActivityDashboardBinding

    /**
     * Runs install referrer connections one at a time off the main thread. onDestroy shuts it
     * down; a task already queued still runs, but the referrer observer is bound to this activity,
     * so it submits nothing after that.
     */
    private val referrerExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * These view models come from the viewModels() delegate: each is created on first access,
     * scoped to this activity and kept across configuration changes.
     */
    val bookmarkViewModel: BookmarkViewModel by viewModels()
    private val audioPlayerViewModel: AudioPlayerViewModel by viewModels()
    private val signInViewModel: SignInViewModel by viewModels()
    val authPhoneViewModel: AuthPhoneViewModel by viewModels()
    val verificationViewModel: PhoneVerificationViewModel by viewModels()
    val paywallViewModel: PaywallViewModel by viewModels()
    private val detailArticleV2ViewModel: DetailArticleV2ViewModel by viewModels()
    private val detailArticleICMViewModel: DetailArticleICMViewModel by viewModels()

    /**
     * The deeplink manager config comes from the general view model, the same activity-scoped
     * instance the start-up steps load.
     */
    val deeplinkViewModel: GeneralViewModel by viewModels()

    /**
     * Set by the activity component when the activity is injected.
     */
    lateinit var dynamicDeepLink: DynamicDeeplink

    /**
     * Only requestInstallReferrer reads this, and only to decide whether to log.
     */
    private val invalidFormat = "GAGAL"

    /**
     * Reads the application's shared subscription manager on every access, so subscription checks
     * always see the current status instead of a copy held here.
     */
    private val appSettings: SubscriptionManager
        get() = KompasApp.subscriptionManager

    /**
     * These lateinit models are assigned in initViewModels, which setupView calls before
     * observeViewModels and updateBackStackState read them.
     */
    private lateinit var _viewModel: BaseViewModel
    private lateinit var _viewModelUser: UserViewModel
    private lateinit var exceptionViewModel: ExceptionViewModel
    private lateinit var searchConfigViewModel: SearchConfigViewModel
    lateinit var _viewModelInteraction: UserInteractionViewModel
    private lateinit var signUpViewModel: SignUpViewModel

    /**
     * Grows by one entry for each bookmark change read from the data store, and the whole list
     * goes to bookmarkViewModel every time; nothing here clears it.
     */
    private var bookmarkChanges: MutableList<BookmarkChange> = ArrayList()
    /**
     * Reset on every successful subscription check and filled only for a non-guest guid;
     * doOnResume sends whatever it holds with the login user properties.
     */
    private var userProperties = UserPropertiesTrackerParams()
    private lateinit var drawerBinding: DashboardDrawerBinding

    // Keeps the drawer lock and bottom navigation in sync with the fragment back stack
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        // Runs on every back stack change, in the same order as syncNavigationStateFor: the flag
        // and snackbar origin first, then the drawer lock, then the drawer navigation state.
        updateBackStackState()
        updateDrawerLock()
        updateNavigationState()
    }

    /**
     * These getters read the current intent on each access. After `onNewIntent` calls `setIntent`,
     * they return what the new intent holds.
     */
    val slugAudioExtra: String? get() = intent.getStringExtra("slugAudio")
    private val typeExtra: String? get() = intent.getStringExtra("type")
    val slugExtra: String? get() = intent.getStringExtra("slug")
    val nameExtra: String? get() = intent.getStringExtra("name")
    val bookmarkingStatusExtra: String? get() = intent.getStringExtra("bookmarkingStatus")
    private val tabPilihankuExtra: String? get() = intent.getStringExtra("tabPilihanku")

    /**
     * These are overwritten only when an intent carrying an extras bundle reaches
     * processIntentLink, so an intent without extras leaves the previous values in place.
     */
    private var articleAudio: ArticleAudio? = null
    private var loginSuccess: Boolean = false
    private var myDevice: String = ""
    private var changeNumber: Boolean = false
    private var tabIndex: Int = 0
    private var isAlive: Boolean = false
    /**
     * False until the first doOnResume, which resets the bookmark preference once instead of
     * asking for the verification status.
     */
    private var hasOpenedOnce: Boolean = false
    /**
     * Set once in setupView from the night mode bit and sent with the login user properties.
     */
    private var themeMode: String = "light"
    private var lastTimestamp: String = ""
    /**
     * Holds the token with a "Bearer " prefix, from both the data store observer and a token
     * refresh.
     */
    private var authToken: String = ""
    /**
     * Filled by the auth token observer and the subscription check; isGuestSession compares it
     * with the fixed guest guid.
     */
    private var currentGuid: String = ""
    private var userName: String = ""
    private var onboardingCompleted: Boolean = false
    /**
     * True during the 2000 ms after the first back press on an empty back stack; a second press in
     * that window lets the activity finish.
     */
    private var exitToastShown: Boolean = false
    /**
     * Assigned in setupView and cancelled in onDestroy.
     */
    private lateinit var _generateRandomStringJob: Job
    /**
     * Stored by handleIntent: a notification URL takes priority over the data URI in
     * handleIntentInApp, and the epaper and ebook callbacks pass dataUri on to their landing
     * screens.
     */
    private var insiderNotificationUrl: String? = null
    private var dataUri: Uri? = null
    /**
     * Clears exitToastShown after the exit-prompt window ends.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * These four inputs decide where the snackbar sits; each observer updates one of them and
     * reapplies the margin with the latest values of the other three.
     */
    private var isFreemium: Boolean = false
    private var screenType: SnackbarOrigin = SnackbarOrigin.MAINSCREEN
    private var isSnackbarTop: Boolean = false
    private var tetopiPosition: TetopiPosition = TetopiPosition.TETOPI_COMPER
    private var isLiveReportActive: Boolean = false
    /**
     * Read from the phone verification link: the token goes to ChangeNumberActivity, and the
     * number and country code are reused when a new code is requested after a 401.
     */
    private var changeNumberToken: String = ""
    private var countryCode: String = ""
    private var phoneNumber: String = ""
    /**
     * Prompt state comes from two data store streams: isPromptShown controls the badge, and the
     * others decide whether the prompt is due.
     */
    private var isPromptShown: Boolean = false
    private var isPromptDisabled: Boolean = false
    private var lastPromptTime: String = ""
    private var isPromptDue: Boolean = false
    /**
     * The link being loaded natively; handleDetailArticle and openPendingUrl read it and set it
     * back to null.
     */
    private var pendingArticleUrl: String? = null
    /**
     * Created in setupView from the launcher below; the launcher's result and doOnResume both
     * depend on it.
     */
    private lateinit var inAppUpdate: AppUpdateManager
    private val deeplinkRouter = DeeplinkRouter()

    /**
     * Registered as a property initializer, so registration happens before the activity starts,
     * which the Activity Result API requires; only the result code is passed on to inAppUpdate.
     */
    private val inAppUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            inAppUpdate.onUpdateFlowResult(result.resultCode)
        }

    /**
     * Sends each URL the SDK delivers through openDeeplink, with no openFrom value.
     */
    private val evdezoDeepLinkListener = EvdezoDeepLinkListener { url ->
        openDeeplink(url)
    }

    private val evdezoActionListener = EvdezoActionListener { }

    // ===== Lifecycle =====

    override fun onDestroy() {
        // super.onDestroy runs first; the binding is still assigned, so removing the drawer
        // listener afterwards is possible.
        super.onDestroy()
        removeDrawerListener(this)
        unregisterBackStackListener()
        _generateRandomStringJob.cancel()
        // Lets queued referrer work finish but accepts no new tasks.
        referrerExecutor.shutdown()
        isAlive = false
    }

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerClosed(drawerView: View) {
        // Opening or closing the drawer changes whether drawer navigation is allowed, so the state
        // is recomputed on both.
        updateNavigationState()
    }

    override fun onDrawerOpened(drawerView: View) {
        updateNavigationState()
    }

    /**
     * Receives every String posted on EventBus while registered, not only snackbar events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitSnackbar(event: String) {
        // Only the exact text "snackbar_shown" sets the flag; any other string clears it,
        // including the sticky "audioPlaylist" posted by doIntentAction.
        if (event == "snackbar_shown") {
            _viewModelInteraction.setSnackbarShown(true)
            return
        }
        _viewModelInteraction.setSnackbarShown(false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        IntentControllerSet.logIntent(intent, "BaseActivity::Intent::onNewIntent")
        // setIntent must come before processIntentLink because the slug, name and type getters
        // read the activity's current intent.
        setIntent(intent)
        processIntentLink(intent)
    }

    override fun onResume() {
        super.onResume()
        // Passes false, so a plain resume does not call onResumed on the home fragment;
        // onAutoLoginSuccess uses the default true.
        doOnResume(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Handles ArticleAudio events posted on EventBus, including the one showAudioDetail posts once
     * the audio ids are stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAudioPlayerFragment(audioPlayerEntity: ArticleAudio) {
        Timber.d("AudioPlayerFragment::show: $audioPlayerEntity")
        // A non-playable item shows a two-line error snackbar with an OK action, and nothing else
        // happens.
        if (!audioPlayerEntity.isPlayable) {
            showSnackbar(
                getString(R.string.error_tetopi_url),
                "error",
                action = true,
                actionText = getString(R.string.bt_oke),
                maxLines = 2
            )
            return
        }
        // Only events whose source is "dashboard" are handled; every other source is ignored.
        if (audioPlayerEntity.source == "dashboard") {
            // With no fragment tagged "audio", a new player is added with the item in its
            // arguments; otherwise the item is tagged "audio" and posted again for the player
            // already on screen.
            if (supportFragmentManager.findFragmentByTag("audio") == null) {
                val fragment: Fragment = AudioPlayerFragment()
                val bundle = Bundle()
                IntentControllerSet.putParcelableIntoBundle(bundle, "extra_audio_player", audioPlayerEntity)
                fragment.arguments = bundle
                // commitAllowingStateLoss lets this run after the state has been saved, and
                // runCatching swallows any failure, so the player may just not appear.
                runCatching {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in_up,
                            R.anim.slide_in_down,
                            R.anim.slide_out_down,
                            R.anim.slide_out_up
                        )
                        .replace(R.id.fragment_container_audio_player, fragment, "audio")
                        .commitAllowingStateLoss()
                }
            } else {
                audioPlayerEntity.tag = "audio"
                EventBus.getDefault().post(audioPlayerEntity)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Reports each touch or key event to the Tracker.
        Tracker.userInteracted()
    }

    // ===== Init =====

    override fun setupView(savedInstanceState: Bundle?, view: View) {
        super.setupView(savedInstanceState, view)
        IntentControllerSet.logIntent(intent, "BaseActivity::Intent::onCreate")
        // Inflated here but not attached anywhere in this method.
        drawerBinding = DashboardDrawerBinding.inflate(layoutInflater)
        // Must exist before the first onResume, which calls resumeUpdateIfNeeded, and before any
        // update result arrives.
        inAppUpdate = AppUpdateManager(this, inAppUpdateLauncher)
        // Must run before the snackbar origin call and the observers below, which read the
        // lateinit models.
        initViewModels()
        observeInstallReferrer()
        updateThemeMode()
        // Starts every launch with the snackbar placed for the main screen.
        _viewModelInteraction.setSnackbarOrigin(SnackbarOrigin.MAINSCREEN)
        _generateRandomStringJob = RandomStringGenerator.onRandomStrings()
        dataStoreViewModel.initDataStore()
        observeViewModels()
        // Its answer arrives through the subscriptionResult observer registered just above.
        _viewModel.getSubscriptionCheck()
        // Sets the initial flags before the listener starts reacting to later changes.
        updateBackStackState()
        registerBackStackListener()
        registerAutoLogin()
        registerSettingListener()
        observeFollowedTopics()
        // Starts loading the config that routeLinkNavigate and the dynamic link reader both wait
        // on.
        fetchDeeplinkConfig()
        KompasApp.registerActivity(this)
        observeDeeplinkConfig()
        registerEvdezoListeners()
        // Registers this activity, which keeps the drawer navigation state in step with the
        // drawer.
        addDrawerListener(this)
    }

    override fun createContentView(inflater: LayoutInflater): View {
        // Assigns binding, so it runs before setupView and any other code that touches the
        // dashboard views.
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        val root = binding.root
        return root
    }

    override fun onInitialized() {
        super.onInitialized()
        // Checks Play purchases for a saved subscription once the base setup is done.
        checkAutoLogin()
    }

    override fun onActivityResultReceived(result: ActivityResult) {
        // Whatever the result code, the update check is marked as done.
        if (result.resultCode == 712221549) {
            dataStoreViewModel.setUpdateChecked(true)
            return
        }
        dataStoreViewModel.setUpdateChecked(true)
    }

    override fun onShowOnboarding() {
        showOnboardingPaywall()
    }

    override fun onThemeChanged(state: Int?, darkMode: Boolean) {
        // Ignores both parameters; any theme change closes the drawer.
        closeDrawer()
    }

    override fun getStatusBarConfig(): StatusBarConfig {
        return StatusBarConfig(statusBarColor = ContextCompat.getColor(this, R.color.white_v4))
    }

    /**
     * An open drawer is only closed and the back press stops there; otherwise handleBackPressed
     * decides, and true means the activity may finish.
     */
    override fun dispatchOnBackPressed(): Boolean {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return false
        }
        return handleBackPressed()
    }

    private fun initViewModels() {
        // ViewModelProvider(this) gives the activity-scoped instances, kept across configuration
        // changes and shared with anything else that requests them from this activity.
        _viewModel = ViewModelProvider(this).get(BaseViewModel::class.java)
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]
        searchConfigViewModel = ViewModelProvider(this)[SearchConfigViewModel::class.java]
        _viewModelInteraction =
            ViewModelProvider(this)[UserInteractionViewModel::class.java]
        signUpViewModel = ViewModelProvider(this)[SignUpViewModel::class.java]
        _viewModelUser = ViewModelProvider(this)[UserViewModel::class.java]
    }

    fun observeViewModels() {
        // Every subscription status change reloads the account details; refreshAccountDetail skips
        // guest sessions.
        appSettings.observeStatus(this) { _ ->
            refreshAccountDetail()
        }
        dataStoreViewModel.getAuthTokenLive().observe(this) { list ->
            authToken = TokenUtils.toBearerToken(list.first())
            // A list of length one gives an empty guid.
            val guid = list.getOrNull(1) ?: ""
            currentGuid = guid
            AppState.setUserAgent(guid)
            // The link's screen loads with the reader's token (an article's membership check and metering need it);
            // on a first open the guest sign-in under onboarding stores it, so the link is routed once it is there.
            if (list.first().isNotEmpty()) processIntentLink(intent)
        }
        dataStoreViewModel.getUserName().asLiveData().observe(this) { name ->
            userName = name
        }
        dataStoreViewModel.getSignedInFlow().asLiveData().observe(this) { completed ->
            onboardingCompleted = completed
        }
        dataStoreViewModel.getTabIndex().observe(this) { index ->
            tabIndex = index ?: 0
        }
        dataStoreViewModel.getLastTimestamp().observe(this) { timestamp ->
            lastTimestamp = timestamp
        }
        dataStoreViewModel.getBookmarkLive().observe(this) { change ->
            // The change arrives as "<bookmarkId>@<isDelete>"
            if (change.contains("@", true)) {
                // For "42@true" the parts are "42" and "true", so it is a deletion; "42@" gives an
                // empty second part and counts as an addition; with "a@b@true" only "b" is
                // compared.
                val parts = change.split("@").map { it.trim() }
                val isDelete = parts[1] == "true"
                val bookmarkChange = BookmarkChange(parts[0], isDelete)
                bookmarkChanges.addAll(listOf(bookmarkChange))
                bookmarkViewModel.updateBookmarkChanges(bookmarkChanges)
            }
            // Resetting to "-" (which has no "@") keeps a change from being applied again when the
            // value is emitted next.
            dataStoreViewModel.setLastBookmarkChangePref("-")
        }

        val model = _viewModelInteraction
        val snackbarContent = binding.snackbarContent
        model.getSnackbarTop().observe(this) { isTop ->
            Timber.d("snack bar: #1 $isTop")
            isSnackbarTop = isTop
            snackbarContent.applySnackbarMargin(
                SnackbarPositionParams(appSettings.subscriptionStatus, isFreemium, screenType, isTop, tetopiPosition, this)
            )
        }
        model.getFreemium().observe(this) { freemium ->
            Timber.d("snack bar: #2 $freemium")
            isFreemium = freemium
            snackbarContent.applySnackbarMargin(
                SnackbarPositionParams(appSettings.subscriptionStatus, freemium, screenType, isSnackbarTop, tetopiPosition, this)
            )
        }
        model.menuVisible.observe(this) { isVisible ->
            Timber.d("snack bar: #3 $isVisible")
            // While the bottom menu is visible, the audio player container is lifted by the bottom
            // navigation height, converted from dp to pixels; otherwise its bottom margin is 0.
            binding.fragmentContainerAudioPlayer.setMargins(
                bottom = DimensionUtils.dpToPxRounded(
                    this,
                    if (isVisible) snackbarContent.resources.getInteger(R.integer.bottom_navigation_height) else 0
                )
            )
        }
        // updateBackStackState sets MAINSCREEN whenever the back stack empties, which also lands
        // here and repositions the snackbar.
        model.snackbarOrigin.observe(this) { type ->
            Timber.d("snack bar: #4 $type")
            screenType = type
            snackbarContent.applySnackbarMargin(
                SnackbarPositionParams(appSettings.subscriptionStatus, isFreemium, type, isSnackbarTop, tetopiPosition, this)
            )
        }
        model.tetopiPosition.observe(this) { position ->
            Timber.d("snack bar: #5 $position")
            tetopiPosition = position
            snackbarContent.applySnackbarMargin(
                SnackbarPositionParams(appSettings.subscriptionStatus, isFreemium, screenType, isSnackbarTop, position, this)
            )
        }

        _viewModelUser.getUserDetailData().observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess<*> -> {
                    // A user whose status is missing counts as not verified and is stored as
                    // "on-dismiss".
                    val isVerified = (result.value as UserDetail).data?.userStatus?.isVerified == true
                    if (isVerified) {
                        dataStoreViewModel.setVerifiedStatus("done-verification", "")
                    } else {
                        dataStoreViewModel.setVerifiedStatus("on-dismiss", "")
                    }
                }
                is ApiResult.ApiFailed -> {
                    // Failures are only logged, and only codes 401, 500 and 599 get a message.
                    when (result.code) {
                        401 -> Timber.d("Unauthorized")
                        500 -> Timber.d("Server down")
                        599 -> Timber.d("Maintenance")
                    }
                }
                is ApiResult.ApiNetworkFailed -> {
                    SnackBarUtils.showDefaultSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
                else -> Timber.d(result.toString())
            }
        }
        signInViewModel.refreshTokenResult.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess<*> -> {
                    // A success without a token changes nothing; otherwise the raw token is stored
                    // and the cached copy gets the Bearer prefix.
                    val token = (result.value as AuthDTO).data?.accessToken
                    if (token != null) {
                        authToken = "Bearer $token"
                        dataStoreViewModel.setAccessTokenPref(token)
                    }
                }
                is ApiResult.ApiFailed -> Timber.d("Api Failed")
                else -> Timber.d("Unknown Error")
            }
        }
        signInViewModel.purchase.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess<*> -> _viewModel.getSubscriptionCheck()
                is ApiResult.ApiNetworkFailed -> Timber.d(result.message ?: "Network Failed")
                is ApiResult.ApiFailed -> Timber.d(result.message ?: "Api Failed")
                else -> Timber.d("Unknown Error")
            }
        }
        _viewModel.subscriptionResult.observe(this) { result ->
            if (result is ApiResult.ApiSuccess<*>) {
                val subscription = result.value as SubscriptionCheckEntities
                // Starts from empty properties, so the fixed guest guid or a missing guid leaves
                // doOnResume sending empty ones.
                userProperties = UserPropertiesTrackerParams()
                val guid = subscription.guid
                if (guid != null && !guid.equals("4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d", true)) {
                    userProperties = subscription.toProfile()
                    identifyUser(this, guid, subscription.toProfile())
                    setUserPropertiesLogin(this, guid, subscription.toProfile(), null)
                    UserIdentityTracker.identify(
                        guid,
                        Pair(subscription.firstName, subscription.lastName),
                        subscription.email
                    )
                }
            }
        }
        // Each success stores the config, tracks the user, marks the user as special and shows the
        // special dialog; a missing guid is tracked as an empty string.
        signInViewModel.subscriptionCheck.observe(this) { result ->
            when (result) {
                is ApiResult.ApiLoading -> result.isLoading
                is ApiResult.ApiSuccess<*> -> {
                    val subscription = result.value as SubscriptionCheckEntities
                    AppState.pageCheckConfig = subscription
                    appSettings.updateSubscriptionData(subscription)
                    val guid = subscription.guid
                    currentGuid = guid ?: ""
                    // Identification uses the tracking profile, while the user properties below
                    // use the plain profile.
                    identifyUser(this, guid ?: "", subscription.toTrackingProfile())
                    setUserPropertiesLogin(this, currentGuid, subscription.toProfile(), themeMode)
                    dataStoreViewModel.setSpecialUser(true)
                    SpecialDialogFragment().show(supportFragmentManager, "special")
                }
                is ApiResult.ApiFailed -> {
                    SnackBarUtils.showDefaultSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
                is ApiResult.ApiNetworkFailed -> {
                    SnackBarUtils.showDefaultSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
                else -> Timber.d("Unknown Error")
            }
        }
        verificationViewModel.getVerificationEvent().observe(this) { event ->
            val url = event.getContentIfNotHandled()
            // Only URLs that contain the phone verification address are handled; missing query
            // values become empty strings.
            if (url != null && url.contains("https://api.news.example/phone-verification")) {
                val sanitizer = UrlQuerySanitizer(url)
                changeNumberToken = sanitizer.getValue("token") ?: ""
                countryCode = sanitizer.getValue("countryCode") ?: ""
                phoneNumber = sanitizer.getValue("phoneNumber") ?: ""
                // The result comes back through accessTokenStateLiveData below.
                authPhoneViewModel.checkToken()
            }
        }
        authPhoneViewModel.accessTokenStateLiveData.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess<*> -> {
                    // A valid token opens ChangeNumberActivity with a Bearer header value; an
                    // invalid one does nothing.
                    if ((result.value as CheckTokenEntities).isValid) {
                        startActivity(
                            Intent(this, ChangeNumberActivity::class.java)
                                .putExtra("change_num_data", "Bearer $changeNumberToken")
                        )
                    }
                }
                is ApiResult.ApiFailed -> {
                    // Only 401 is handled: a 10-second warning whose action asks for a new code
                    // with the stored number and country code. Its result arrives at
                    // updatePhoneResultLiveData.
                    if (result.code == 401) {
                        SnackBarUtils.showDefaultSnackbar(
                            this,
                            binding.snackbarContent,
                            getString(R.string.txt_expired_change_number),
                            "warning",
                            10000,
                            true,
                            getString(R.string.tv_otp_send_code),
                            { authPhoneViewModel.updatePhone(UpdatePhoneRequest(phoneNumber, countryCode)) }
                        )
                    }
                }
                is ApiResult.ApiNetworkFailed -> {
                    Timber.d("Network Failed")
                    SnackBarUtils.showDefaultSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.tv_no_connection),
                        "error",
                        5000
                    )
                }
                else -> Unit
            }
        }
        authPhoneViewModel.updatePhoneResultLiveData.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess<*> -> {
                    // On success, the snackbar's action opens ContactUsActivity.
                    SnackBarUtils.showDefaultSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_resend_change_number),
                        "success",
                        5000,
                        true,
                        getString(R.string.txt_layanan_pelanggan),
                        { startActivity(Intent(this, ContactUsActivity::class.java)) }
                    )
                }
                is ApiResult.ApiFailed -> {
                    Timber.d("Network Failed")
                    SnackBarUtils.showDefaultSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000
                    )
                }
                is ApiResult.ApiNetworkFailed -> {
                    Timber.d("Network Failed")
                    SnackBarUtils.showDefaultSnackbar(
                        this,
                        binding.snackbarContent,
                        getString(R.string.tv_no_connection),
                        "error",
                        5000
                    )
                }
                else -> Unit
            }
        }
        dataStoreViewModel.getPersonalizationDotsLive().observe(this) { shown ->
            isPromptShown = shown
        }
        dataStoreViewModel.getCartItemsLive().observe(this) { list ->
            isPromptDisabled = (list?.get(0) ?: false) as Boolean
            lastPromptTime = (list?.get(1) ?: "") as String
            // An empty time means the prompt is due. Otherwise, a time from yesterday gives 1 day
            // and the prompt is due, the same day gives 0, and a null difference counts as 0. The
            // stored text must parse as a Long.
            val isDue = if (lastPromptTime.length != 0) {
                val days = DateUtils.daysDifference(lastPromptTime.toLong(), DateUtils.getStartOfDay(Date().time)) ?: 0L
                days >= 1L
            } else {
                true
            }
            isPromptDue = isDue
            if (!isPromptDisabled && isDue) {
                _viewModelInteraction.setPromptVisible(true)
                // The badge uses the isPromptShown value cached so far; if this stream emits
                // before the personalization one, it still reads false.
                if (!isPromptShown) {
                    _viewModelInteraction.setPromptBadge(true)
                }
            } else {
                _viewModelInteraction.setPromptVisible(false)
            }
        }
        accountViewModel.userInfo.observe(this) { map ->
            Timber.d("AccountV2Fragment: observe detail account -> $map")
            // Only the "membership_status" entry is used; other keys are skipped.
            for ((key, value) in map) {
                if (key == "membership_status") {
                    if (value is ApiResult.ApiSuccess<*>) {
                        val subscription = value.value as? SubscriptionCheckEntities
                        // A successful entry that is not SubscriptionCheckEntities changes nothing
                        // and is not logged.
                        if (subscription != null) {
                            appSettings.updateSubscriptionData(subscription)
                            appSettings.updateStatus(subscription.accessLevel)
                            // The reader config flow and pageCheckConfig are kept in line with the
                            // subscription manager.
                            AppState.StateFlows.readerConfig.value = subscription
                            AppState.pageCheckConfig = subscription
                        }
                        continue
                    }
                    Timber.d("accountInformation $value")
                }
            }
        }
        // Both article sources end in handleDetailArticle; any finished result other than success
        // falls back to opening pendingArticleUrl directly.
        detailArticleV2ViewModel.getDetailEntitiesState().observe(this) { result ->
            if (result !is ApiResult.ApiLoading) {
                if (result is ApiResult.ApiSuccess<*>) {
                    handleDetailArticle(result.value as DetailArticleEntities)
                } else {
                    openPendingUrl()
                }
            }
        }
        detailArticleICMViewModel.articleState.observe(this) { result ->
            if (result !is ApiResult.ApiLoading) {
                if (result is ApiResult.ApiSuccess<*>) {
                    handleDetailArticle(result.value as DetailArticleEntities)
                } else {
                    openPendingUrl()
                }
            }
        }
    }

    // ===== Intent handling =====

    fun handleIntent(intent: Intent) {
        IntentControllerSet.logIntent(intent, "BaseActivity::Intent::handleIntent")
        // Both values are stored as fields because the routing callbacks read them later.
        insiderNotificationUrl = intent.getStringExtra("InsiderNotificationUrl")
        dataUri = intent.data
        // A null data URI turns into the text "null", so an intent without data always takes the
        // in-app path.
        if (dataUri.toString().contains("https://app.newslink.example/")) {
            handleIntentKompas(intent)
            return
        }
        handleIntentInApp(intent)
    }

    fun handleIntentKompas(intent: Intent) {
        IntentControllerSet.logIntent(intent, "BaseActivity::Intent::handleIntentKompas")
        // Only the exact register address opens the sign-up screen; longer addresses under it go
        // to handleAppLink.
        if (dataUri.toString() == "https://app.newslink.example/" + "daftar") {
            toRegisterPage()
            return
        }
        handleAppLink(intent)
    }

    fun handleIntentInApp(intent: Intent) {
        IntentControllerSet.logIntent(intent, "BaseActivity::Intent::handleIntentInApp")

        val type = intent.getStringExtra("type")
        val postName = intent.getStringExtra("postName")
        val postTitle = intent.getStringExtra("postTitle")
        val articleType = intent.getStringExtra("articleType")
        val slugAudio = intent.getStringExtra("slugAudio")
        val articleUrl = intent.getStringExtra("articleUrl") ?: ""

        // A link carrying an isVerified parameter, opened without a login, goes to DasborActivity
        // and is not routed any further.
        if (dataUri?.getQueryParameter("isVerified") != null && !appSettings.isLogin()) {
            startActivity(Intent(this, DasborActivity::class.java))
            return
        }

        val notificationUrl = insiderNotificationUrl
        // With neither a notification URL nor data, only the "type", "postName" and related extras
        // can pick a screen, and nothing else is routed.
        if (notificationUrl == null && dataUri == null) {
            if (type.equals("epaper")) {
                goTo(11)
                return
            }
            if (type.equals("book")) {
                goTo(14)
                return
            }
            if (postName != null) {
                intentBySlug(
                    articleType ?: "",
                    postTitle ?: "",
                    postName = postName,
                    url = articleUrl,
                    slugAudio = slugAudio
                )
            }
            return
        }
        // The notification URL is preferred over the data URI.
        routeLinkNavigate(notificationUrl ?: dataUri.toString())
    }

    fun handleAppLink(intent: Intent) {
        // The link is routed first and the data is cleared afterwards, so the same intent does not
        // give the link a second time.
        AppLinkHandler.resolveIntent(intent) { link ->
            routeLinkNavigate(link)
            intent.data = null
        }
    }

    fun processIntentLink(intent: Intent?) {
        // The flag is written into the intent itself, so a later call with the same Intent object
        // (as the token observer makes) does nothing except log.
        if (intent != null && !intent.getBooleanExtra("intent_processed_flag", false)) {
            intent.putExtra("intent_processed_flag", true)
            val type = intent.getStringExtra("type")
            val extras = intent.extras
            if (extras != null) {
                articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable("articleAudio", ArticleAudio::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
                }
                loginSuccess = extras.getBoolean("login_success")
                // A missing "my_device" becomes the text "null" after toString.
                myDevice = extras.getString("my_device").toString()
                changeNumber = extras.getBoolean("change_num")
            }
            if (loginSuccess) {
                // The device name is appended after the message as highlighted text, ending with a
                // period.
                SnackBarUtils.showDefaultSnackbar(
                    this,
                    binding.snackbarContent,
                    getString(R.string.revoke_toast, ""),
                    "success",
                    5000,
                    highlightText = "$myDevice."
                )
            }
            if (changeNumber) {
                SnackBarUtils.showDefaultSnackbar(
                    this,
                    binding.snackbarContent,
                    getString(R.string.tv_change_phone_success),
                    "success",
                    5000
                )
            }
            doIntentAction(type, intent)
            return
        }
        Timber.d("Intent diabaikan karena null atau sudah diproses.")
    }

    fun doIntentAction(type: String?, originalIntent: Intent) {
        IntentControllerSet.logIntent(intent, "BaseActivity::Intent::doIntentAction")
        // handleIntent receives the copy, so handleAppLink clearing the data touches only the
        // copy.
        val copiedIntent = IntentControllerSet.copyIntent(originalIntent)
        val bundle = Bundle()
        // After any type, including none, handleIntent still runs on the copy, so a single intent
        // can both post an event and route a link.
        if (type != null) {
            when (type) {
                "audio_detail" -> {
                    val audio = articleAudio
                    // An audio detail also needs a "slugAudio" extra, though only the parcelled
                    // audio is passed on.
                    if (audio != null && slugAudioExtra != null) {
                        showAudioDetail(audio)
                    }
                }
                "audio_rubric" -> {
                    val audio = articleAudio
                    if (audio != null) {
                        val slugAudio = slugAudioExtra
                        if (slugAudio != null) {
                            // Posted as sticky so a subscriber registered later still receives it;
                            // the flag is true here and false for "listenAudio".
                            EventBus.getDefault().postSticky(AudioEvent(slugAudio, audio, true))
                        }
                    }
                }
                "rubric" -> {
                    val slug = slugExtra
                    if (slug != null) {
                        val name = nameExtra
                        if (name != null) {
                            val bookmarkingStatus = bookmarkingStatusExtra
                            if (bookmarkingStatus != null) {
                                showRubric(slug, name, bookmarkingStatus)
                            }
                        }
                    }
                }
                "audioPlaylist" -> EventBus.getDefault().postSticky("audioPlaylist")
                "tagNewsList" -> {
                    Timber.d("masuk sini lanreto")
                    val slug = slugExtra
                    if (slug != null) {
                        val name = nameExtra
                        if (name != null) {
                            val bookmarkingStatus = bookmarkingStatusExtra
                            if (bookmarkingStatus != null) {
                                val lanretoFragment: Fragment = LanretoNewsFragmentV2()
                                val lanretoBundle = Bundle()
                                lanretoBundle.putString("slug", slug)
                                lanretoBundle.putString("name", name)
                                lanretoBundle.putString("bookmarkingStatus", bookmarkingStatus)
                                lanretoFragment.arguments = lanretoBundle
                                addFragment(lanretoFragment, LanretoNewsFragmentV2::class.java.simpleName)
                            }
                        }
                    }
                }
                "listenAudio" -> {
                    val audio = articleAudio
                    if (audio != null) {
                        val slugAudio = slugAudioExtra
                        if (slugAudio != null) {
                            EventBus.getDefault().postSticky(AudioEvent(slugAudio, audio, false))
                        }
                    }
                }
                "sign_up" -> {
                    // The register flag goes into the home fragment's arguments, and only when a
                    // HomeFragment is in the home container.
                    if (copiedIntent.getBooleanExtra("RegisterData", false)) {
                        bundle.putInt("RegisterData", 2)
                    } else {
                        bundle.putInt("RegisterData", 0)
                    }
                    getHomeFragment()?.arguments = bundle
                }
                else -> Timber.d("Invalid data")
            }
        }
        handleIntent(copiedIntent)
    }

    // ===== Navigation =====

    fun routeLinkNavigate(url: String) {
        DebugLogger.logInfo("DeeplinkManager::routeLinkNavigate: url: $url")
        // The config is read once per call and may still be null before it has loaded.
        val config = deeplinkViewModel.deeplinkManager.value
        when (val action = deeplinkRouter.resolveAction(url, config)) {
            is DeeplinkRouter.DeeplinkAction.OpenWebView -> {
                DebugLogger.logInfo("DeeplinkManager::OpenWebView: url: $url")
                WebViewHelper.openInWebView(this, action.url, action.url)
            }
            is DeeplinkRouter.DeeplinkAction.OpenExternalBrowser -> {
                DebugLogger.logInfo("DeeplinkManager::OpenExternalBrowser: url: $url")
                if (!ExternalBrowser.open(this, action.url)) {
                    SnackBarUtils.showDefaultSnackbar(
                        this,
                        binding.snackbarContent,
                        "Gagal membuka link. Google Chrome mungkin tidak terinstal.",
                        "error",
                        5000
                    )
                }
            }
            is DeeplinkRouter.DeeplinkAction.NativeHandling -> {
                DebugLogger.logInfo("DeeplinkManager::ProceedToNative: url: $url")
                // Remembered before any async load, so the detail observers can fall back to it.
                pendingArticleUrl = url
                val slug = UrlParser.getSlug(url) ?: ""
                // The readUrl check comes first and contains() matches anywhere in the text, so a
                // URL holding both prefixes takes the readUrl path.
                if (url.contains(readUrl)) {
                    if (slug.length > 0) {
                        // The result comes back through the detail observer in observeViewModels.
                        detailArticleV2ViewModel.getDetailArticleCdsV2(slug)
                        return
                    }
                    WebViewHelper.openInWebView(this, url, url)
                    return
                }
                if (url.contains(articleUrl)) {
                    val articleSlug = UrlParser.getArticleSlug(url) ?: ""
                    if (articleSlug.length > 0) {
                        // The article id is taken from the slug itself.
                        detailArticleICMViewModel.loadDetailArticle(articleSlug, UrlParser.getArticleId(articleSlug))
                        return
                    }
                    WebViewHelper.openInWebView(this, url, url)
                    return
                }
                // A Play Store link opens outside the app; if that fails, a snackbar is shown.
                if (url.contains(googlePlayUrl)) {
                    if (!ExternalBrowser.open(this, url)) {
                        SnackBarUtils.showDefaultSnackbar(
                            this,
                            binding.snackbarContent,
                            "Gagal membuka link. Google Chrome mungkin tidak terinstal.",
                            "error",
                            5000
                        )
                        return
                    }
                } else {
                    // Anything other than a Play Store or App Store link goes to AppLinkHandler
                    // with one callback per destination, in the order DeeplinkNavigationParams
                    // expects.
                    if (!url.contains(appleStoreUrl)) {
                        val hasDataUri = dataUri != null
                        AppLinkHandler.route(
                            DeeplinkNavigationParams(
                                url,
                                hasDataUri,
                                this,
                                { testingUrl ->
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openTesting url: $url")
                                    openTesting(testingUrl, dataStoreViewModel, signInViewModel, paywallViewModel, this)
                                },
                                { toIndex ->
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openMain url: $url | index: $toIndex")
                                    // Opens the main screen first, then selects the index the link
                                    // gives.
                                    goTo(10)
                                    _viewModelInteraction.setPageSelection(toIndex)
                                },
                                {
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openAikoPage url: $url")
                                    openAikoPage()
                                },
                                {
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openEpaper url: $url")
                                    val uri = dataUri
                                    if (uri != null) {
                                        // The landing screen gets the data URI, not the routed
                                        // URL; when there is none, only the navigation happens.
                                        LandingEpaperFragment.notifyLink(uri.toString())
                                    }
                                    goTo(11)
                                },
                                { lanreto: Fragment ->
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openLanreto url: $url | lanreto: $lanreto")
                                    addFragment(lanreto, lanreto.javaClass.simpleName)
                                },
                                { sku: String? ->
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openBerlangganan url: $url | sku: $sku")
                                    // Subscribers get only a log; others get the paywall with the
                                    // link's SKU and deeplink tracking data.
                                    if (appSettings.isSubscribed()) {
                                        Timber.d("Cannot open paywall activity, you already has subscription")
                                    } else {
                                        val paywallIntent = Intent(this, PaywallLandingActivity::class.java)
                                        paywallIntent.putExtra("type", "paywallDeeplink")
                                        paywallIntent.putExtra("sku_id", sku)
                                        IntentControllerSet.putParcelableExtra(
                                            paywallIntent,
                                            "paymentDataTracker",
                                            DataCydaLixParams(
                                                paywallPosition = "Deeplink",
                                                userType = appSettings.getStatusDescription(),
                                                subscriptionStatus = appSettings.getStatusText()
                                            )
                                        )
                                        startActivity(paywallIntent)
                                    }
                                },
                                {
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openEbook url: $url")
                                    val uri = dataUri
                                    if (uri != null) {
                                        LandingBookFragment.notifyLink(uri.toString())
                                    }
                                    goTo(14)
                                },
                                {
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate verifApn url: $url")
                                    verificationViewModel.verifyApn(url)
                                },
                                {
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate verifEmail url: $url")
                                    dataStoreViewModel.setVerifiedStatus("click-verification", "")
                                },
                                { rubricSlug, name ->
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openRepola url: $url | slug: $rubricSlug")
                                    // The live report screen gets the full link as its "url"
                                    // argument.
                                    addRubricFragmentWithBundle(RubricLiveReportFragment(), rubricSlug, name, url)
                                },
                                { rubricSlug, name, apiUrl ->
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openMain url: $url | slug: $rubricSlug")
                                    addRubricFragmentWithBundle(RubricFragment(), rubricSlug, name, url, apiUrl)
                                },
                                {
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openTts url: $url")
                                    goTo(13)
                                },
                                {
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate closeDrawer url: $url")
                                    closeDrawer()
                                },
                                {
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openMagicLink url: $url")
                                    WebViewHelper.openInWebView(this, url, "Berlangganan")
                                },
                                {
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openBacaNanti url: $url")
                                    openBacaNanti()
                                },
                                {
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openRegister url: $url")
                                    toRegisterPage()
                                },
                                {
                                    DebugLogger.logInfo("DeeplinkManager::ProceedToNative: navigate openWebView url: $url")
                                    WebViewHelper.openInWebView(this, url, url)
                                }
                            )
                        )
                        return
                    }
                    // An App Store link also opens in the external browser.
                    if (!ExternalBrowser.open(this, url)) {
                        SnackBarUtils.showDefaultSnackbar(
                            this,
                            binding.snackbarContent,
                            "Gagal membuka link. Google Chrome mungkin tidak terinstal.",
                            "error",
                            5000
                        )
                        return
                    }
                }
            }
            is DeeplinkRouter.DeeplinkAction.DoNothing -> Unit
        }
    }

    fun openDeeplink(url: String?, openFrom: String? = null) {
        // Set even when the URL is null, so openFrom always holds the latest caller's value.
        Companion.openFrom = openFrom
        if (url != null) {
            val uri = Uri.parse(url)
            if (uri != null) {
                val incomingIntent = Intent(Intent.ACTION_VIEW, uri)
                // Exceptions thrown while handling are swallowed.
                runCatching {
                    handleIntent(incomingIntent)
                }
            }
        }
    }

    open fun openInApp(url: String, activity: Activity) {
        externalLinkOpener.openUrl(url, activity)
    }

    open fun openTesting(
        url: String,
        dataStoreVm: DataStoreViewModel,
        refreshTokenVm: SignInViewModel,
        paywallVm: PaywallViewModel,
        context: Context
    ) {
        testingLinkOpener.routeDeepLink(url, dataStoreVm, refreshTokenVm, paywallVm, context)
    }

    fun goTo(goTo: Int, delayMillis: Long = 0L) {
        // The view model performs the navigation after the given delay.
        _viewModelInteraction.goTo(goTo, delayMillis)
    }

    fun addFragment(fragment: Fragment, mTag: String) {
        // Skipped while the activity is finishing.
        if (!isFinishing) {
            FragmentNavigator.run { fragment.addFragment(supportFragmentManager, R.id.container_dashboard, mTag) }
        }
    }

    fun showFragment(fragment: Fragment, tag: String? = null) {
        val fragmentManager = supportFragmentManager
        val existingFragment = fragmentManager.findFragmentByTag(tag)
        // A fragment already visible under the same tag is not added again.
        if (existingFragment != null && existingFragment.isVisible) {
            Timber.d("showFragment:: Fragment is already shown.")
            return
        }

        // commit throws after the state has been saved; that and any other failure is logged and
        // sent to Crashlytics with the fragment, tag and container as keys.
        runCatching {
            fragmentManager.beginTransaction()
                .add(R.id.container_dashboard, fragment, tag)
                .addToBackStack(tag ?: fragment.javaClass.simpleName)
                .commit()
        }.onFailure { t ->
            Timber.e(t, "showFragment: unexpected error: ${t.message}")
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("fragment", fragment.javaClass.simpleName)
            crashlytics.setCustomKey("tag", tag ?: "")
            crashlytics.setCustomKey("container", R.id.container_dashboard)
            crashlytics.recordException(t)
        }
    }

    fun showFragmentSafely(fragment: Fragment) {
        if (!isFinishing) {
            FragmentNavigator.run {
                // Replaces the dashboard container, using the fragment's class name as its tag.
                fragment.replaceFragment(supportFragmentManager, R.id.container_dashboard, fragment.javaClass.simpleName, true)
            }
        }
    }

    fun replaceContainerFragment(newFragment: Fragment) {
        FragmentNavigator.run { newFragment.replaceFragmentV2(supportFragmentManager, R.id.container_dashboard, null, true, false) }
    }

    fun showRubric(slug: String, name: String, bookmarkingStatus: String = "") {
    }

    fun addRubricFragmentWithBundle(
        fragment: Fragment,
        slug: String,
        name: String,
        link: String,
        apiUrl: String = ""
    ) {
        // The "api_url" key is always present and defaults to an empty string.
        val args = Bundle()
        args.putString("slug", slug)
        args.putString("name", name)
        args.putString("url", link)
        args.putString("api_url", apiUrl)
        fragment.arguments = args
        showFragmentSafely(fragment)
    }

    fun openAikoPage() {
        goTo(12)
    }

    fun openBacaNanti() {
        // Only users who are neither subscribed nor guests are sent to registration; guests and
        // subscribers get the read-later list.
        if (!appSettings.isSubscribed() && !appSettings.isGuest()) {
            toRegisterPage()
            return
        }
        val fragment = ReadLaterFragment()
        addFragment(fragment, ReadLaterFragment::class.java.simpleName)
    }

    fun toRegisterPage() {
        // Members are sent to a main-screen page instead of sign-up.
        if (appSettings.isMember()) {
            goTo(16)
            return
        }
        // lifecycleScope cancels the 500 ms delay if the activity is destroyed first, so sign-up
        // does not launch from a dead activity.
        lifecycleScope.launch {
            delay(500L)
            val signUpIntent = Intent(this@BaseActivity, SignUpActivityV2::class.java).putExtra("type", "akun")
            startActivity(
                IntentControllerSet.putParcelableExtra(
                    IntentControllerSet.putParcelableExtra(
                        signUpIntent,
                        "signupDataTracker",
                        DataSignupTrackerParams(
                            signUpTrigger = "Akun Saya Page",
                            userType = appSettings.getStatusDescription(),
                            subscriptionStatus = appSettings.getStatusText()
                        )
                    ),
                    "signinDataTracker",
                    DataSigninTrackerParams(signInLocation = "Akun Saya Page")
                )
            )
        }
    }

    fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    fun openAccountFragment() {
        // The account menu bar is marked inactive before the account screen is pushed.
        dataStoreViewModel.setAccountMenuBarActive(false)
        showFragment(AccountV2Fragment())
        Timber.d("AccountV2Fragment added to back stack")
    }

    fun openDynamicTab() {
        showFragment(DynamicTabFragment())
        Timber.d("DynamicTabFragment added to back stack")
    }

    fun openNotification() {
        showFragment(NotificationFragment())
        Timber.d("NotificationFragment added to back stack")
    }

    fun openSearch() {
        showFragment(SearchFragment())
        Timber.d("SearchFragment added to back stack")
    }

    fun closeAudioPlayer() {
        // Does nothing when no audio player fragment is present.
        val audioPlayer = findAudioPlayerFragment(this)
        if (audioPlayer != null) {
            audioPlayer.closeAudioPlayer()
        }
    }

    fun intentBySlug(
        articleType: String?,
        postTitle: String?,
        postTag: String? = null,
        postName: String?,
        url: String?,
        slugAudio: String? = "",
        openFrom: String? = null
    ) {
        // The static openFrom is cleared, but this call's openFrom parameter is still passed to
        // the router.
        Companion.openFrom = null
        IntentControllerSet.logIntent(intent, "BaseActivity::Intent::intentBySlug")

        // The campaign id comes from the activity's current intent, not from any intent being
        // routed.
        val campaignId = intent.getStringExtra("InsiderCampaignId")

        ArticleRouter.routeDeepLink(
            articleType,
            postTitle,
            postName,
            url,
            slugAudio,
            openFrom,
            object : ArticleRouter.ArticleFragmentCallback {
                override fun onFragmentReady(fragment: Fragment) {
                    val fragmentTag = fragment.javaClass.simpleName
                    IntentControllerSet.logIntent(
                        this@BaseActivity.intent,
                        "BaseActivity::Intent::onAddFragment: $fragmentTag"
                    )
                    // Each article fragment is added with its class name as tag.
                    addFragment(fragment, fragmentTag)
                }
            },
            tag = postTag,
            campaignId = campaignId
        )
    }

    fun handleDetailArticle(detail: DetailArticleEntities) {
        // Partner-site articles open from the link remembered in routeLinkNavigate instead of a
        // native detail screen.
        if (detail.isFromPartnerSite) {
            openFromUrl(pendingArticleUrl ?: "")
        } else {
            val articleType = ArticleCategoryHelper.resolveEntityArticleType(detail.categories)
            val postTitle = detail.title ?: ""
            val postName = detail.name ?: ""
            val tag = detail.tagSection
            val url = detail.permalink ?: ""
            // openFrom here is the companion value set by openDeeplink or openUrl, read before
            // intentBySlug clears it.
            intentBySlug(articleType, postTitle, tag, postName, url, detail.slugAudio, openFrom)
        }
        // Cleared either way, so a later failure does not reopen the same link.
        pendingArticleUrl = null
    }

    fun openPendingUrl() {
        val url = pendingArticleUrl
        // With nothing pending, the URL is empty and openFromUrl opens nothing.
        openFromUrl(url ?: "")
        pendingArticleUrl = null
    }

    fun openFromUrl(url: String) {
        // The external detail screen gets the first chance; a web view is the fallback, and only
        // for a non-blank URL.
        if (!DetailArticleExternalFragment.openFromUrl(this, url) && !url.isBlank()) {
            WebViewHelper.openInWebView(this, url, url)
        }
    }

    fun getHomeFragment(): HomeFragment? {
        // Looks the fragment up by container id; doOnResume looks it up by tag instead.
        val fragment = supportFragmentManager.findFragmentById(R.id.home_container)
        if (fragment is HomeFragment) {
            return fragment
        }
        return null
    }

    // ===== Snackbars =====

    fun showSnackbar(
        type: BookmarkAction,
        onClick: (() -> Unit)? = null,
        snackBar: (Snackbar) -> Unit = {},
        onDismiss: () -> Unit = {},
        onShown: () -> Unit = {},
        limitMp: Int = 0,
        isFreemium: Boolean? = false,
        isTaja: Boolean? = false
    ) {
        // Shows the bookmark snackbar in the dashboard's snackbar area, so its margins follow the
        // placement observers.
        BookmarkSnackbar.showBookmarkSnackbar(
            binding.snackbarContent,
            this,
            type,
            onClick,
            snackBar,
            onShown,
            onDismiss,
            limitMp,
            isFreemium,
            isTaja
        )
    }

    fun showSnackbar(
        message: String,
        type: String = "success",
        length: Int = 5000,
        action: Boolean = false,
        actionText: String = "",
        onClickAction: (() -> Unit)? = null,
        onShown: () -> Unit = {},
        onDismiss: () -> Unit = {},
        maxLines: Int? = 5
    ) {
        // All message snackbars share this container and its margins.
        SnackBarUtils.showDefaultSnackbar(
            this,
            binding.snackbarContent,
            message,
            type,
            length,
            action,
            actionText,
            onClickAction,
            onShown,
            onDismiss,
            maxLines = maxLines
        )
    }

    fun showLoginSuccessToast(name: String) {
        showSnackbar(
            getString(R.string.success_login_user, name),
            "success",
            action = true,
            actionText = getString(R.string.bt_oke),
            maxLines = 2
        )
    }

    // ===== Utility functions =====

    fun handleBackPressed(): Boolean {
        // On an empty back stack, the first press shows the exit prompt and returns false; a
        // second press within 2000 ms returns true. With a back stack, one entry is popped and
        // false is returned.
        val hasBackStack = supportFragmentManager.backStackEntryCount > 0
        if (!hasBackStack && !exitToastShown) {
            exitToastShown = true
            SnackBarUtils.showDefaultSnackbar(
                this,
                binding.snackbarContent,
                getString(R.string.exit_toast),
                "information",
                -1
            )
            // Re-arms the exit prompt after two seconds.
            mainHandler.postDelayed({ exitToastShown = false }, 2000L)
        } else {
            if (!hasBackStack) {
                return true
            }
            supportFragmentManager.popBackStack()
        }
        return false
    }

    fun updateThemeMode() {
        // Any night mode other than yes, including undefined, counts as light.
        val nightMode =
            resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK

        themeMode = when (nightMode) {
            android.content.res.Configuration.UI_MODE_NIGHT_NO -> "light"
            android.content.res.Configuration.UI_MODE_NIGHT_YES -> "dark"
            else -> "light"
        }
    }

    fun updateDrawerLock() {
        // The drawer is locked closed whenever a fragment is on the back stack.
        if (supportFragmentManager.backStackEntryCount > 0) {
            lockDrawer()
            return
        }
        unlockDrawer()
    }

    fun updateBackStackState() {
        // The flag is true only on the bare main screen; returning there also resets the snackbar
        // origin.
        if (supportFragmentManager.backStackEntryCount > 0) {
            _viewModelInteraction.setBackStack(false)
            return
        }
        _viewModelInteraction.setBackStack(true)
        _viewModelInteraction.setSnackbarOrigin(SnackbarOrigin.MAINSCREEN)
    }

    fun updateNavigationState() {
        val hasBackStack = supportFragmentManager.backStackEntryCount > 0
        val isDrawerOpen = binding.drawerLayout.isOpen
        // Drawer navigation is enabled only with an empty back stack and a closed drawer.
        NavigationState.Drawer.setEnabled(!hasBackStack && !isDrawerOpen)
    }

    fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    fun lockDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun unlockDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun setDrawerLock(isLock: Boolean) {
        if (isLock) {
            lockDrawer()
            return
        }
        unlockDrawer()
    }

    open fun registerBackStackListener() {
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    open fun unregisterBackStackListener() {
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    fun addDrawerListener(listener: DrawerLayout.DrawerListener) {
        binding.drawerLayout.addDrawerListener(listener)
    }

    fun removeDrawerListener(listener: DrawerLayout.DrawerListener) {
        binding.drawerLayout.removeDrawerListener(listener)
    }

    fun setLiveReportActive(isLiveReportActive: Boolean) {
        this.isLiveReportActive = isLiveReportActive
    }

    // ===== Session =====

    fun showOnboardingPaywall() {
        // The subscription manager is checked first; after that, AppState's flags choose between
        // login and paywall.
        if (appSettings.isSubscribed()) {
            return
        }
        openSubscriptionFlow(AppState.isSubscribed(), AppState.isUsedAccount(), intentLauncher, this)
    }

    fun openSubscriptionFlow(
        isSubscribed: Boolean,
        isUsedAccount: Boolean,
        startForResult: ActivityResultLauncher<Intent>,
        context: Context
    ) {
        // With AppState reporting a subscription, the login flow opens from onboarding instead of
        // the paywall.
        if (isSubscribed) {
            LoginFlowLauncher.openLogin(context, isUsedAccount, "flow-main", fromOnboarding = true)
            return
        }

        if (!appSettings.isSubscribed()) {
            val tracker = DataCydaLixParams(
                paywallPosition = "Onboarding",
                userType = appSettings.getStatusDescription(),
                subscriptionStatus = appSettings.getStatusText()
            )
            val paywallIntent = IntentControllerSet.putParcelableExtra(
                Intent(context, PaywallLandingActivity::class.java),
                "paymentDataTracker",
                tracker
            )
            // The paywall type is "Onboarding", the same text as the tracker's position, and its
            // result returns through the launcher passed in.
            val launchIntent = paywallIntent.putExtra("type", tracker.paywallPosition ?: "")
            startForResult.launch(launchIntent)
        }
    }

    fun isGuestSession(): Boolean {
        // A session counts as guest when there is no login or when the guid is the fixed guest
        // guid the subscription observer also skips.
        return !appSettings.isLogin() || currentGuid == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d"
    }

    fun refreshAccountDetail() {
        if (isGuestSession()) {
            return
        }
        // The result arrives through accountViewModel.userInfo, which updates the subscription
        // state.
        accountViewModel.getAccountInformation()
    }

    fun doOnResume(notifyResumeChildFragment: Boolean = true) {
        runWithContext(this) { _ ->
            if (!isGuestSession()) {
                refreshAccountDetail()
                setUserPropertiesLogin(this, currentGuid, userProperties, themeMode)
            }

            val dataStore = dataStoreViewModel
            dataStore.initDataStore()
            // The first resume resets the bookmark preference so the observer starts from no
            // change; later resumes reload the verification status.
            if (!hasOpenedOnce) {
                hasOpenedOnce = true
                dataStore.setLastBookmarkChangePref("-")
            } else {
                dataStore.getVerificationStatus()
            }
            dataStore.saveNotificationState()
            dataStore.getSubscribeValue()
            inAppUpdate.resumeUpdateIfNeeded()
            // The home fragment is found by its class-name tag and is notified only if it
            // implements ResumableFragment.
            if (notifyResumeChildFragment) {
                val homeFragment = supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)
                if (homeFragment != null && homeFragment is ResumableFragment) {
                    homeFragment.onResumed(true)
                }
            }
        }
    }

    open fun identifyUser(context: Context?, guid: String, model: UserPropertiesTrackerParams?) {
        analyticsTracker.identifyUser(context, guid, model)
    }

    override fun trackLogout(context: Context?) {
        analyticsTracker.trackLogout(context)
    }

    override fun setUserPropertiesLogin(
        context: Context,
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        analyticsTracker.setUserPropertiesLogin(context, guid, model, theme)
    }

    fun showAudioDetail(item: ArticleAudio) {
        if (appSettings.isSubscribed()) {
            audioPlayerViewModel.getLocal()

            // removeObservers(this) drops every observer this activity added earlier, so repeated
            // calls do not stack handlers for older items.
            audioPlayerViewModel.getAudioList().removeObservers(this)
            audioPlayerViewModel.getDeleteResult().removeObservers(this)
            audioPlayerViewModel.getAudioIds().removeObservers(this)
            audioPlayerViewModel.getAudioList().observe(this) { listAudioLocal ->
                if (listAudioLocal.isNotEmpty()) {
                    Timber.d("articleAudio tetopi audiolocal not empty true")
                    audioPlayerViewModel.remove()
                } else {
                    Timber.d("articleAudio tetopi audiolocal empty")
                    audioPlayerViewModel.insert(listOf(item))
                }
            }

            audioPlayerViewModel.getDeleteResult().observe(this) { rowsDeleted ->
                if (rowsDeleted > 0) {
                    Timber.d("articleAudio tetopi delete success")
                    audioPlayerViewModel.insert(listOf(item))
                } else {
                    Timber.d("articleAudio tetopi delete failed")
                }
            }

            audioPlayerViewModel.getAudioIds().observe(this) { audioIds ->
                if (audioIds.isNotEmpty()) {
                    Timber.d("articleAudio item 5 $audioIds")
                    // Posting the item reaches onShowAudioPlayerFragment, which opens or updates
                    // the player.
                    EventBus.getDefault().post(item)
                }
            }
            return
        }
        // Non-subscribers get the paywall with type "audioPlaylist".
        startActivity(Intent(this, PaywallLandingActivity::class.java).putExtra("type", "audioPlaylist"))
    }

    fun onAutoLoginSuccess(name: String) {
        runWithContext(this) { _ ->
            doOnResume()
            showLoginSuccessToast(name)
        }
    }

    fun checkAutoLogin() {
        // The Play purchases are read for a saved subscription; with none, the callback gets null.
        val checker = autoLoginChecker
        if (checker != null) {
            // The launch goes through intentLauncher, so its result returns to this activity's
            // launcher.
            checker.getPurchaseMembership { data ->
                runWithContext(this) { context ->
                    AutoLoginActivity.launchForPurchase(context, intentLauncher, data, null, "main")
                }
            }
        }
    }

    private fun registerAutoLogin() {
        val activityClass = javaClass
        // The listener is keyed by the runtime class, so a subclass registers under its own class.
        AutoLoginActivity.registerListener(object : AutoLoginActivity.AutoLoginListener(activityClass) {
            override fun onAutoLogin(data: AutoLoginData) {
                onAutoLoginSuccess(data.name)
            }

            override fun onLogin(name: String) {
                onAutoLoginSuccess(name)
            }
        })
    }

    fun registerSettingListener() {
        SettingActivity.checkSignOutExtra(this) { _, isFromLogout ->
            IntentControllerSet.logIntent(this, "isFromLogout")
            // Only a sign-out gives the information snackbar.
            if (isFromLogout) {
                showSnackbar(
                    getString(R.string.message_logout_info),
                    "information",
                    action = true,
                    actionText = getString(R.string.bt_oke)
                )
            }
        }
    }

    fun observeFollowedTopics() {
        // Every emission subscribes to the full list again.
        deeplinkViewModel.getFollowedTopics().observe(this) { list ->
            subscribeTopics(this, list)
        }
    }

    fun fetchDeeplinkConfig() {
        deeplinkViewModel.refreshConfig()
    }

    fun observeDeeplinkConfig() {
        lifecycleScope.launch {
            // Collection restarts each time the activity reaches STARTED and is cancelled when it
            // stops; it only logs.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launchDeeplinkConfig(this@BaseActivity)
            }
        }
        lifecycleScope.launch {
            // Dynamic links are read once the deeplink config has loaded. Failures here are
            // logged, not rethrown.
            deeplinkViewModel.deeplinkManager.filterNotNull().first()
            try {
                val link = dynamicDeepLink.invokeDeeplink(intent)
                // Each entry of the result is written to the log.
                link.forEach { Logger.instance.e("${it.key} = ${it.value}") }
            } catch (e: Exception) {
                Logger.instance.e(e.toString())
            }
        }
    }

    private suspend fun observeDeeplinkConfig(activity: BaseActivity) {
        activity.deeplinkViewModel.deeplinkManager.collect(DeeplinkConfigCollector)
    }

    private fun CoroutineScope.launchDeeplinkConfig(activity: BaseActivity) {
        launch {
            observeDeeplinkConfig(activity)
        }
    }

    object DeeplinkConfigCollector : FlowCollector<DeeplinkManagerEntities?> {

        /**
         * The value is ignored; every emission writes the same log line.
         */
        override suspend fun emit(value: DeeplinkManagerEntities?) = handleConfig(value)

        private suspend fun handleConfig(value: DeeplinkManagerEntities?) {
            Logger.instance.log("Konfigurasi deeplink diperbarui.")
        }

    }

    fun registerEvdezoListeners() {
        // Registers the empty action listener under a fixed key and sends deep links to
        // openDeeplink.
        Evdezo.registerEvdezoActionListener("kompas-action-test", evdezoActionListener)
        Evdezo.registerEvdezoDeeplinkListener(evdezoDeepLinkListener)
    }

    // ===== Install referrer =====

    fun observeInstallReferrer() {
        // Each emission while the referrer is not yet marked tracked builds a new client and
        // starts another connection on the executor.
        dataStoreViewModel.getReferrerTracked().observe(this) { isTracked ->
            if (isTracked) {
                return@observe
            }
            try {
                val referrerClient = InstallReferrerClient.newBuilder(this).build()
                referrerExecutor.execute { startReferrerConnection(referrerClient) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun startReferrerConnection(refClient: InstallReferrerClient) {
        refClient.startConnection(ReferrerListener(refClient, this))
    }

    @DelicateCoroutinesApi
    private fun requestInstallReferrer(referrer: String) {
        // A referrer containing invalidFormat is only logged and is still passed on below.
        if (referrer.contains(invalidFormat)) {
            Logger.instance.wtf("gagal")
        }

        sendInstallReferrer(referrer)

        // The logging runs in GlobalScope, so it is not tied to this activity's lifecycle.
        GlobalScope.launch {
            Logger.instance.i("Connected to Install Referrer service")
            Logger.instance.i(referrer)
        }
    }

    /**
     * Keeps a reference to the activity until the connection reports back.
     */
    class ReferrerListener(
        private val client: InstallReferrerClient, private val activity: BaseActivity
    ) : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            // Only OK, FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE are handled, and each of them
            // ends the connection.
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    // A RemoteException returns before the tracked flag is set, so it stays unset.
                    val response: ReferrerDetails? = try {
                        client.installReferrer
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                        client.endConnection()
                        return
                    }

                    // A null details object or referrer skips sending, but the tracked flag is
                    // still set to true.
                    response?.installReferrer?.let { activity.requestInstallReferrer(it) }

                    activity.dataStoreViewModel.setInstallReferrer(true)

                    client.endConnection()
                }

                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> client.endConnection()
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> client.endConnection()
            }
        }

        override fun onInstallReferrerServiceDisconnected() {}
    }

    class DelegatingObserver(private val function: Function1<Any, Unit>) : Observer<Any>, FunctionAdapter {

        /**
         * Each change is passed straight to the wrapped function.
         */
        override fun onChanged(value: Any) = function(value)

        override fun getFunctionDelegate() = function

        /**
         * Two wrappers around the same function are equal, so a LiveData sees them as one
         * observer.
         */
        override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode() = getFunctionDelegate().hashCode()
    }

    fun sendInstallReferrer(referrerUrl: String?) {
        // The result is posted back to the main looper and fed to AppsFlyer's receiver as a
        // legacy `INSTALL_REFERRER` broadcast with the "referrer" extra.
        Handler(mainLooper).post {
            // The receiver is created here and its onReceive is called directly; no broadcast is
            // sent.
            val receiver = SingleInstallBroadcastReceiver()
            val referrerIntent = Intent("com.android.vending.INSTALL_REFERRER")
            // A null referrer is passed on as a null extra.
            referrerIntent.putExtra("referrer", referrerUrl)
            receiver.onReceive(applicationContext, referrerIntent)
        }
    }

    companion object {

        /**
         * Shared by every instance: openDeeplink and openUrl set it, intentBySlug clears it, and
         * handleDetailArticle reads it.
         */
        var openFrom: String? = null

        /**
         * These prefixes have private setters and nothing here changes them; routeLinkNavigate
         * checks them with contains, not as prefixes.
         */
        var articleUrl: String = "https://www.news.example/artikel/"
            private set

        var readUrl: String = "https://www.news.example/baca/"
            private set

        var repolaUrl: String = "https://www.news.example/repola/"
            private set

        var categoryUrl: String = "https://www.news.example/kategori/"
            private set

        var focusUrl: String = "https://www.news.example/fokus/"
            private set

        var mediaUrl: String = "https://www.news.example/media/"
            private set

        var regionUrl: String = "https://www.news.example/region/"
            private set

        var interaktifUrl: String = "https://www.news.example/interaktif/"
            private set

        var subscribeUrl: String = "https://www.news.example/berlangganan/"
            private set

        var claimUrl: String = "https://www.news.example/berlangganan/claim"
            private set

        var labelUrl: String = "https://www.news.example/label/"
            private set

        var shortLabelUrl: String = "https://news.example/label/"
            private set

        var ttsUrl: String = "https://www.news.example/tts"
            private set

        var readLaterUrl: String = "https://www.news.example/baca-nanti"
            private set

        var registerUrl: String = "https://auth.news.example/register"
            private set

        /**
         * routeLinkNavigate sends links containing these store addresses to the external browser.
         */
        private val googlePlayUrl: String = "https://play.google.com/"

        private val appleStoreUrl: String = "https://apps.apple.com/"

        /**
         * Brings the back stack flags, drawer lock and navigation state in line with the back stack.
         */
        fun syncNavigationStateFor(activity: BaseActivity) {
            // The same three steps the back stack listener runs.
            activity.updateBackStackState()
            activity.updateDrawerLock()
            activity.updateNavigationState()
        }

        fun openUrl(activity: Activity, url: String?, openFrom: String? = null) {
            // openFrom is set even when the activity is not a BaseActivity and nothing is opened.
            this.openFrom = openFrom
            if (activity is BaseActivity) {
                activity.openDeeplink(url, openFrom)
            }
        }

        /** The live report prefix: rubric links that contain it open the live report. */
        fun liveUrl(): String = repolaUrl

        /**
         * The site's own pages start with this prefix.
         */
        fun getBaseUrl(): String = "https://www.news.example/"
    }

    /**
     * Runs the dashboard's back step (drawer, back stack, exit prompt) and tells whether the
     * dashboard may finish now.
     */
    fun shouldFinishOnBack(): Boolean = dispatchOnBackPressed()

    /**
     * A back press handed on by a child screen: the same step as the system back button. The audio
     * player hands one on as it moves between its full and compact states as well; while it is still
     * on screen that is no press (it would close the page under it), only once it has closed.
     */
    fun handleBackPress() {
        if (findAudioPlayerFragment(this)?.isAdded == true) return
        // Finishes only when the back step reports that nothing is left to close.
        if (shouldFinishOnBack()) finish()
    }

    /** Opens the choice of topics that fill the personalized tab. */
    fun openRubricSettings() {
        // Pushed on the back stack without a tag, like the other dashboard overlays.
        showFragment(app.personalization2.ListPersonalizationFragment())
    }

    /** Makes the playlist the audio player plays from, replacing the stored one. */
    fun setAudioPlaylist(playlist: List<ArticleAudio>) {
        // Success is ignored, and a failure is only logged.
        audioPlayerViewModel.initAudioData(playlist, onSuccess = {}, onFailed = { Timber.d(it) })
    }

    /** The bookmark snackbar of a screen shown on the dashboard; onShown receives the snackbar. */
    fun showSnackbarDefaults(actionMsg: BookmarkAction, onShown: (Snackbar) -> Unit = {}) {
        BookmarkSnackbar.showBookmarkSnackbar(
            view = binding.snackbarContent,
            context = this,
            type = actionMsg,
            snackBar = onShown,
            onShown = {},
            onDismiss = {},
        )
    }

    /** A message snackbar of a screen shown on the dashboard, with an optional action. */
    fun showMessageSnackbarDefaults(
        message: String,
        state: String,
        showAction: Boolean = false,
        action: String = "",
        onActionClick: () -> Unit = {},
        duration: Int = 5000
    ) = SnackBarUtils.showDefaultSnackbar(
        this, binding.snackbarContent, message, state, duration, showAction, action, onActionClick
    )

    /** A bookmark snackbar of a detail screen; [offset] lifts it over the screen's bottom offer (limitMp). */
    fun showToastMessage(type: BookmarkAction, onDismiss: () -> Unit = {}, offset: Int = 0, isPremium: Boolean = false) =
        BookmarkSnackbar.showBookmarkSnackbar(
            binding.snackbarContent, this, type, snackBar = {}, onShown = {}, onDismiss = onDismiss,
            limitMp = offset, isFreemium = isPremium
        )

    /** A video began to play: the audio player, if one is up, pauses so the two do not sound together. */
    fun onVideoPlaybackStarted() {
        // Does nothing when no audio player fragment is present.
        findAudioPlayerFragment(this)?.pausePlayer()
    }

    /** The snackbar of [app.util.showSnackbar]: [type] is "error" or "success". */
    fun showMessageSnackbar(
        message: String, type: String, snackDuration: Int, actionEnable: Boolean, actionText: String,
        clickerAction: (() -> Unit)?, onShownSnackbar: () -> Unit, onDismissSnackbar: () -> Unit, maxLines: Int?
    ) = SnackBarUtils.showDefaultSnackbar(
        this, binding.snackbarContent, message, type, snackDuration, actionEnable, actionText, clickerAction,
        onShownSnackbar, onDismissSnackbar, maxLines = maxLines
    )
}
