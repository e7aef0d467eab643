/*
 * Sets up the app process when it starts: it registers two notification channels, starts the
 * Chartbeat, MoEngage, Firebase Remote Config, AppsFlyer and Crashlytics SDKs, and holds app-wide
 * mutable state. onCreate must run first, because it assigns the companion's lateinit channel
 * strings and context before createChannel reads them. The remaining fields are public holders
 * that this class never reads, except inForeground, which only markActive and markInactive change.
 */
package id.kompas.app.view

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import base.BaseApplication
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.chartbeat.androidsdk.Tracker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.moengage.core.DataCenter
import com.moengage.core.MoEngage
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.model.AppStatus
import com.moengage.pushbase.MoEPushHelper
import id.kompas.app.R
import listener.AppListener
import logging.Logger
import model.AppData
import push.AppPushListener
import util.InstallChecker

class ApplicationController: BaseApplication() {

    /*
     * Notification channel parameters and the application context.
     * */
    companion object {
        /**
         * These lateinit values have no value until onCreate assigns them, so reading one earlier
         * throws UninitializedPropertyAccessException.
         */
        lateinit var CHANNEL_ID: String
        lateinit var CHANNEL_NAME: String
        lateinit var CHANNEL_ID_BOOK: String
        lateinit var CHANNEL_NAME_BOOK: String
        lateinit var appContext: Context
    }

    var settings: AppData? = null
    /**
     * Starts false and is set only through markActive and markInactive.
     */
    private var inForeground: Boolean = false
    var fallback: AppData? = null
    var listener: AppListener? = null

    var pageKey: String = ""
    var pageIndex: Int = -1
    var title: String = ""

    /**
     * Each callback only writes a log line and ignores the data or error it is given.
     */
    class ConversionListener: AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
            Logger.log("Not yet implemented")
        }

        override fun onConversionDataFail(error: String?) {
            Logger.log("Not yet implemented")
        }

        override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {
            Logger.log("Not yet implemented")
        }

        override fun onAttributionFailure(error: String?) {
            Logger.log("Not yet implemented")
        }
    }

    /*
     * This method creates a notification channel; from Android O
     * up, a notification needs a channel otherwise there will be an error.
     * */
    fun createChannel(
        channelId: String,
        channelName: String
    ) {
        // NotificationChannel exists only from API 26, so on older devices no channel is created
        // and the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, channelName,
                NotificationManager.IMPORTANCE_DEFAULT)
            // Calling createNotificationChannel again with an existing ID does not add a
            // duplicate, so running this on every start keeps one channel per ID.
            val manager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    fun initAppsFlyer() {
        val appsFlyer = AppsFlyerLib.getInstance()
        // init takes the key, the conversion callback and a context; start must follow it for
        // tracking to begin.
        appsFlyer.init(
            "YOUR_APPSFLYER_DEV_KEY",
            ConversionListener(),
            this
        )
        appsFlyer.start(this)
    }

    fun setupChartbeat() {
        Tracker.setupTracker(
            getString(R.string.chartbeat_account_id),
            getString(R.string.chartbeat_site_id),
            applicationContext
        )
    }

    fun setupRemoteConfig() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The bundled defaults apply to any key that the fetched values leave out.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // A minimum fetch interval of 0 seconds asks for fresh values on every call instead of
        // using the cache.
        firebaseRemoteConfig.fetch(0)
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    // Fetched values take effect only on success; on failure the previously active
                    // values or the defaults stay in use.
                    firebaseRemoteConfig.activate()
                }
            }
    }

    /*
     * This method is called every time this application starts from
     * scratch
     * */
    override fun onCreate() {
        super.onCreate()
        // These are assigned before the createChannel calls below, which read them.
        CHANNEL_ID = "CHANNEL_ID"
        CHANNEL_NAME = "CHANNEL NAME"
        CHANNEL_ID_BOOK = "CHANNEL_ID_BOOK"
        CHANNEL_NAME_BOOK = "CHANNEL NAME_BOOK"
        appContext = applicationContext
        setupChartbeat()
        createChannel(CHANNEL_ID, CHANNEL_NAME)
        createChannel(CHANNEL_ID_BOOK, CHANNEL_NAME_BOOK)
        setupMoEngage(this)
        setupRemoteConfig()
        initAppsFlyer()

        // This setting is persisted by Crashlytics, so each start turns collection on again.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    /*
    * This method is used to set up MoEngage.
    * */
    fun setupMoEngage(context: Context) {
        val builder =
            MoEngage.Builder(
                this,
                getString(R.string.moengage_account_id)
            ).configureNotificationMetaData(
                NotificationConfig(
                    R.drawable.ic_kompas_logo_push,
                    R.drawable.ic_kompas_logo_push_svg
                )
            ).setDataCenter(DataCenter.DATA_CENTER_1)
                .configureLogs(
                    LogConfig(
                        5,
                        true
                    )
                ).build()

        // The default instance must be initialised before setAppStatus and the push listener
        // registration below use MoEngage.
        MoEngage.initialiseDefaultInstance(builder)

        // Report whether this is a fresh install or an update
        if (InstallChecker.isFirstInstall(context)){
            MoEAnalyticsHelper.setAppStatus(context, AppStatus.INSTALL)
        }
        else{
            MoEAnalyticsHelper.setAppStatus(context, AppStatus.UPDATE)
        }

        // A new AppPushListener is registered on each call, which happens once per process start
        // from onCreate.
        MoEPushHelper.getInstance().registerMessageListener(AppPushListener())
    }

    /**
     * Sets inForeground to false; markActive sets it back to true.
     */
    fun markInactive() {
        this.inForeground = false
    }

    fun markActive() {
        this.inForeground = true
    }

}
