package startup

import android.app.Application
import com.appsflyer.AppsFlyerLib

/**
 * The last start-up step: install attribution. AppsFlyer needs init with the key before start
 * begins tracking.
 */
object StartupManager {
    fun start(application: Application) {
        val appsFlyer = AppsFlyerLib.getInstance()
        appsFlyer.init("YOUR_APPSFLYER_DEV_KEY", null, application)
        appsFlyer.start(application)
    }
}
