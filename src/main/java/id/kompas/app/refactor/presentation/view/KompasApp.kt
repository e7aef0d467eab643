/*
 * Starts the app's SDKs in a fixed order in onCreate and exposes process-wide state through the
 * companion object. The init block publishes instance at construction, but appContext, the channel
 * ids and subscription are assigned only in onCreate, so companion helpers that read them throw an
 * uninitialized-lateinit error if used earlier. Notification clicks reported by Insider become
 * deeplink intents that open BaseActivity and carry the in-app campaign id captured from the last
 * INAPP_SEEN event. Coil builds its image loader from newImageLoader. The companion also keeps
 * inset heights, the dark-mode flag and a weak reference to the dashboard.
 */
package id.kompas.app.refactor.presentation.view

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import base.BaseApplication
import coil.decode.SvgDecoder
import com.chartbeat.androidsdk.Tracker
import com.pspdfkit.document.download.DownloadJob
import com.useinsider.insider.Insider
import com.useinsider.insider.InsiderCallbackType
import deeplink.DeeplinkUtils
import extensions.ActivityExtensions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import id.kompas.app.R
import io.evdezo.hanselsdk.Evdezo
import io.evdezo.ujmtracker.EvdezoInternalEventsListener
import io.evdezo.ujmtracker.EvdezoTracker
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import logging.AppLogger
import monitoring.MonitoringInitializer
import org.json.JSONObject
import preferences.AppPreferences
import device.IdentifierHelper
import remoteconfig.RemoteConfigHelper
import gardatra.GardatraManager
import settings.AppSettings
import startup.StartupManager
import app.subscription.SubscriptionManager
import app.subscription.UserDataStore
import app.analytics2.EventTracker
import app.paywall2.ToastUtils
import utils.DebugUtils
import utils.ThemeUtils
import windowinsets.InsetsObserver
import coil.ImageLoader
import coil.ImageLoaderFactory

class KompasApp : BaseApplication(), ImageLoaderFactory {

    var settings: app.bookdetail.BookDetailBundle? = null
    var value: String = ""
    /**
     * No assignment to this appears in this class; onCreate and every companion accessor read it,
     * so it must be set before onCreate copies it, or that read throws.
     */
    lateinit var subscriptionManager: SubscriptionManager
    private var evdezoListener: EvdezoInternalEventsListener =
        EvdezoInternalEventsListener { eventName, dataFromEvdezo ->
            timber.log.Timber.d(
                "NetcoreAndroid::EvdezoInternalEventsListener::eventName: $eventName, dataFromEvdezo: $dataFromEvdezo"
            )
            // Known Evdezo events are matched but not handled yet
            when (eventName) {
                "evdezo_branch_tracker" -> {
                }
                "evdezo_nudge_event" -> {
                }
                "evdezo_nudge_show_event" -> {
                }
            }
        }
    var downloadJob: DownloadJob? = null

    /**
     * Runs at construction, so instance is available before onCreate, although several properties
     * it exposes are not set yet.
     */
    init {
        instance = this
    }

    companion object {
        @get:JvmName("appContextValue")
        lateinit var appContext: Context
        /**
         * The running application; set as soon as the system constructs it, before onCreate.
         */
        lateinit var instance: KompasApp
            private set
        /**
         * The dashboard that is showing; showSnackbar writes into it.
         */
        private var dashboard: java.lang.ref.WeakReference<BaseActivity>? = null
        lateinit var CHANNEL_ID: String
        lateinit var CHANNEL_ID_BOOK: String
        lateinit var CHANNEL_NAME: String
        lateinit var CHANNEL_NAME_BOOK: String
        val tracker = EventTracker()
        /**
         * Set by INAPP_SEEN and cleared after a notification-open or custom-action callback, so a
         * seen campaign id is attached to at most the next such click.
         */
        private var campaignId: String? = null
        var isDarkMode: Boolean = false
            private set
        /**
         * A copy taken once in onCreate; the accessors below read instance.subscriptionManager
         * afresh on each call.
         */
        lateinit var subscription: SubscriptionManager
            private set

        /**
         * The injected subscription manager, under the names the screens read it by.
         */
        @get:JvmName("subscriptionManagerValue")
        val subscriptionManager: SubscriptionManager
            get() = instance.subscriptionManager

        fun subscriptionManager(): SubscriptionManager = instance.subscriptionManager

        fun getSubscriptionManager(): SubscriptionManager = instance.subscriptionManager

        fun appConfig(): SubscriptionManager = instance.subscriptionManager

        /**
         * Builds a new UserState on every call; nothing is cached.
         */
        fun getUserConfig(): detail.UserState = detail.UserState()

        val kompasSession: SubscriptionManager
            get() = instance.subscriptionManager

        val userSession: SubscriptionManager
            get() = instance.subscriptionManager

        /** The session's user, as the trackers read it. */
        val userDataStore: UserDataStore
            get() = UserDataStore(instance.subscriptionManager)

        fun appContext(): Context = appContext

        fun getAppContext(): Context = appContext

        fun registerActivity(activity: BaseActivity) {
            dashboard = java.lang.ref.WeakReference(activity)
        }

        /**
         * An error snackbar on the dashboard; a toast while no dashboard is registered.
         */
        fun showSnackbar(message: String) {
            val activity = dashboard?.get()
            // isFinishing covers an activity that is still referenced but already closing.
            if (activity != null && !activity.isFinishing) {
                activity.showSnackbar(message, "error")
            } else {
                showToast(message)
            }
        }
        var statusBarHeight = 0
            private set
        var navigationBarHeight = 0
            private set

        /**
         * Stores only when both heights are positive; for example, (48, 0) from a screen with a
         * hidden navigation bar leaves both earlier values in place, so the last complete
         * measurement is kept.
         */
        fun insets(statusBarHeight: Int, navigationBarHeight: Int) {
            if (statusBarHeight > 0 && navigationBarHeight > 0) {
                this.statusBarHeight = statusBarHeight
                this.navigationBarHeight = navigationBarHeight
            }
        }

        fun statusBarHeight(): Int = statusBarHeight

        fun navigationBarHeight(): Int = navigationBarHeight

        /**
         * The general notification channel, created in onCreate.
         */
        val channelId: String
            get() = CHANNEL_ID

        /**
         * A large screen: the smallest width is at least 600dp.
         */
        fun isTablet(): Boolean = appContext.resources.configuration.smallestScreenWidthDp >= 600

        fun showMessage(message: String) = showToast(message)

        fun log(message: String) = AppLogger.debug(message)

        fun debugLog(message: String) = AppLogger.debug(message)

        /**
         * Each call attaches a new InsetsObserver to the activity's root view; every inset pass
         * goes to insets, and the visibility flags are ignored.
         */
        fun insetsHandler(activity: Activity) {
            InsetsObserver(ActivityExtensions.getRootView(activity), object : InsetsObserver.Listener {
                override fun onApplyWindowInsets(
                    statusBarHeight: Int,
                    navigationBarHeight: Int,
                    isStatusBarVisible: Boolean,
                    isNavBarVisible: Boolean
                ) {
                    insets(statusBarHeight, navigationBarHeight)
                }
            })
        }

        /**
         * Shows the message only in debug builds; otherwise it is dropped.
         */
        fun fbSubToFcm(message: String, post: Boolean = true) {
            if (DebugUtils.isDebug()) {
                // NOTE: for debugging purpose only
                showToast(message, post)
            }
        }

        /**
         * With post true, the toast is queued on the main looper, so callers on any thread can use
         * it; with post false, it is shown on the calling thread. Both paths need appContext to be
         * set.
         */
        fun showToast(message: String, post: Boolean = true) {
            if (post) {
                Handler(Looper.getMainLooper()).post {
                    ToastUtils.show(
                        appContext,
                        message
                    )
                }
            } else {
                ToastUtils.show(
                    appContext,
                    message
                )
            }
        }

        /** The session's subscription state, as the account screens read it. */
        val sessionManager: detail.UserState
            get() = detail.UserState()
    }

    /**
     * Coil uses this factory for its application-wide loader; the SVG decoder is added, and
     * respectCacheHeaders(false) makes caching ignore the server's cache headers.
     */
    override fun newImageLoader(): ImageLoader {
        val componentRegistry = coil.ComponentRegistry.Builder()
            .apply { add(SvgDecoder.Factory()) }
            .build()

        val basicImageLoaderConfig =
            ImageLoader.Builder(this)
                .components(componentRegistry)
                .respectCacheHeaders(false)
                .build()
        return basicImageLoaderConfig
    }

    override fun onCreate() {
        super.onCreate()

        // The Gardatra SDK is initialised before the login and identify calls below use it.
        GardatraManager.initSdk(this)
        initMonitoring()

        // Listen to Evdezo internal events
        EvdezoTracker.registerListener(evdezoListener)

        // A missing application id becomes an empty string. The same value is passed to init,
        // identify and the Evdezo user id.
        GardatraManager.GardatraUserHelper.loginUser(
            applicationContext, AppPreferences.getApplicationId()
                ?: ""
        )
        GardatraManager.GardatraUserHelper.identifyUser(applicationContext, AppPreferences.getApplicationId() ?: "")
        Evdezo.getUser().setUserId(AppPreferences.getApplicationId() ?: "")

        // instantiate notification channel ids
        CHANNEL_ID = "CHANNEL_ID"
        CHANNEL_NAME = "CHANNEL NAME"

        CHANNEL_ID_BOOK = "CHANNEL_ID_BOOK"
        CHANNEL_NAME_BOOK = "CHANNEL NAME_BOOK"

        // appContext is assigned only here, after the SDK setup above; companion helpers such as
        // showToast and isTablet depend on it.
        appContext = applicationContext
        // A one-time copy; a later reassignment of subscriptionManager does not update
        // subscription.
        subscription = subscriptionManager

        // Read once at startup; this class does not update it on later theme changes.
        isDarkMode = ThemeUtils.isDarkMode(this)

        /*Chartbeat*/
        setupChartbeat()

        // create notification channel
        createNotificationChannel(CHANNEL_ID, CHANNEL_NAME)
        // Both channels are created on every launch; below API 26, createNotificationChannel skips
        // creation.
        createNotificationChannel(CHANNEL_ID_BOOK, CHANNEL_NAME_BOOK)

        initInsider(this)

        /*Init Remote Config*/
        setupRemoteConfig()

        /*init Sentry*/
        initSentry()

        initPush()

        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // StartupManager runs last, after every SDK above and after Crashlytics collection is
        // switched on.
        StartupManager.start(this)
    }


    override fun onTerminate() {
        super.onTerminate()
        subscriptionManager.cancelJob()
    }

    fun initPush() {
        // Fetches the advertising id asynchronously and only logs it.
        IdentifierHelper.fetchAaid(this) { aaid ->
            timber.log.Timber.d(
                "AAID: $aaid"
            )
        }
    }

    /*Chartbeat*/
    fun setupChartbeat() {
        // Account and site ids come from string resources rather than code.
        val ACCOUNT_ID = this.getString(R.string.chartbeat_account_id)
        val SITE_ID = this.getString(R.string.chartbeat_site_id)

        // Initialize Chartbeat
        Tracker.setupTracker(ACCOUNT_ID, SITE_ID, applicationContext)
    }

    /*Sentry*/
    fun initSentry() {
        // Every transaction is sampled (rate 1.0), and beforeSend drops any event whose exception
        // text mentions a 4xx or 5xx status.
        SentryAndroid.init(this) { options: SentryAndroidOptions ->
            options.dsn =
                "https://SENTRY_PUBLIC_KEY" +
                        "@" +
                        "glitchtip.example" +
                        "/45"
            // Add a callback that will be used before the event is sent to Sentry.
            // With this callback, you can modify the event or, when returning null, also discard the event.
            options.beforeSend =
                SentryOptions.BeforeSendCallback { event: SentryEvent, hint: Hint ->
                    val exceptions =
                        event.exceptions
                    if (exceptions != null) {
                        for (exception in exceptions) {
                            val exceptionValue: String? = exception.value
                            if (exceptionValue != null) {
                                val cleanedValue = exceptionValue.lowercase()
                                // Substring match on the lowercased text; for example, "Status
                                // Code 404" becomes "status code 404", matches "status code 4",
                                // and the whole event is discarded. Exceptions with a null value
                                // are skipped.
                                if (cleanedValue.contains("status code 4") ||
                                    cleanedValue.contains("status code 5")
                                ) {
                                    // Ignore the event
                                    return@BeforeSendCallback null
                                }
                            }
                        }
                    }
                    // Returning the event unchanged lets it be sent.
                    event
                }
            // Enable performance monitoring
            options.tracesSampleRate = 1.0
        }
    }

    fun initInsider(context: Application) {
        // The SDK is initialised with the partner-name resource, and then every callback is routed
        // to handleInsiderCallback.
        Insider.Instance.let {
            it.init(context, getString(R.string.insider_partner_name))
            it.registerInsiderCallback { data, type ->
                handleInsiderCallback(data, type)
            }
        }
    }

    private fun handleInsiderCallback(
        data: JSONObject?,
        type: InsiderCallbackType?
    ) {
        // A null type is ignored; data can still be null below, and each branch reads it with safe
        // calls.
        if (type == null) return
        if (DebugUtils.isDebug()) {
            AppLogger.debug(
                "KompasApp::initInsider::registerInsiderCallback::type: $type\n\ndata: $data"
            )
        }

        when (type) {
            InsiderCallbackType.TEMP_STORE_CUSTOM_ACTION, InsiderCallbackType.NOTIFICATION_OPEN -> {
                try {
                    timber.log.Timber.tag("InsiderMessagingTag").d("InsiderCallback::raw-data: $data")
                    // Reads data.url; a missing object or a blank url leaves deeplink null, so no
                    // activity is started. Otherwise DeeplinkUtils converts the url.
                    val deeplink: String? = data
                        ?.optJSONObject("data")
                        ?.optString("url")
                        ?.takeIf { it.isNotBlank() }
                        ?.let { DeeplinkUtils.toDeeplink(it) }

                    timber.log.Timber.tag("InsiderMessagingTag").d("InsiderCallback::url: $deeplink")
                    timber.log.Timber.tag("InsiderMessagingTag").d("InsiderCallback::clicked::campaignId: $campaignId")

                    if (deeplink != null) {
                        appContext
                            .let {
                                // Started from the application context, so FLAG_ACTIVITY_NEW_TASK
                                // is required; CLEAR_TOP reuses an existing BaseActivity and
                                // closes the activities above it.
                                val callingIntent = Intent(it, BaseActivity::class.java)
                                callingIntent.data = Uri.parse(deeplink)
                                // campaignId is null here when no in-app message was seen since
                                // the last click.
                                callingIntent.putExtra("InsiderCampaignId", campaignId)
                                callingIntent.putExtra("InsiderNotificationUrl", deeplink)
                                callingIntent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

                                it.startActivity(callingIntent)
                            }
                    }
                    // Cleared whether or not a deeplink was found, but only when no exception was
                    // thrown before this point.
                    campaignId = null
                } catch (e: java.lang.Exception) {
                    timber.log.Timber.tag("InsiderMessagingTag").e(
                        "InsiderCallback::error: ${e.localizedMessage}"
                    )
                }

            }
            InsiderCallbackType.INAPP_SEEN -> {
                timber.log.Timber.tag("InsiderMessagingTag").d(
                    "InsiderCallback::[INAPP_SEEN]: $data"
                )
                // Overwrites any earlier id with this one for the next click; a missing or blank
                // inapp_id stores null.
                campaignId =
                    data?.optJSONObject("data")?.optString("inapp_id")?.takeIf { it.isNotBlank() }
                timber.log.Timber.tag("InsiderMessagingTag").d(
                    "InsiderCallback::campaignId: $campaignId"
                )
            }
            // This and the remaining types are only logged.
            InsiderCallbackType.INAPP_BUTTON_CLICK -> {
                timber.log.Timber.tag("InsiderMessagingTag").d(
                    "InsiderCallback::[INAPP_BUTTON_CLICK]: $data"
                )
            }
            InsiderCallbackType.TEMP_STORE_PURCHASE -> {
                timber.log.Timber.tag("InsiderMessagingTag").d(
                    "InsiderCallback::[TEMP_STORE_PURCHASE]: $data"
                )
            }
            InsiderCallbackType.TEMP_STORE_ADDED_TO_CART -> {
                timber.log.Timber.tag("InsiderMessagingTag").d(
                    "InsiderCallback::[TEMP_STORE_ADDED_TO_CART]: $data"
                )
            }
            InsiderCallbackType.SESSION_STARTED -> {
                timber.log.Timber.tag("InsiderMessagingTag").d(
                    "InsiderCallback::[SESSION_STARTED]: $data"
                )
            }
            else -> {
                timber.log.Timber.tag("InsiderMessagingTag").d(
                    "InsiderCallback::[SESSION_OTHERS]: $data | $type"
                )
            }

        }
    }

    fun createNotificationChannel(id: String, name: String) {
        // Notification channels exist only from API 26, so older versions skip creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT

            val notificationChannel: NotificationChannel = NotificationChannel(id, name, importance)

            val notificationManager: NotificationManager = this.applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    fun setupRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Defaults from the XML resource give getters values before the first fetch completes.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // A zero minimum interval requests fresh values on each launch; the listener runs
        // asynchronously after onCreate has returned.
        remoteConfig.fetch(0L).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                onRemoteConfigComplete(remoteConfig)
            } else {
                timber.log.Timber.e("Firebase Remote Config Error!")
            }
        }
    }

    private fun onRemoteConfigComplete(firebaseRemoteConfig: FirebaseRemoteConfig) {
        // RemoteConfigHelper.refresh is called right after activation is requested, without
        // waiting on the returned task.
        firebaseRemoteConfig.activate()

        RemoteConfigHelper.refresh()
    }

    fun initMonitoring() {
        MonitoringInitializer.init(this)
    }
}
