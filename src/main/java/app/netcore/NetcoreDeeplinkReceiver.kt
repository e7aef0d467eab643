/*
 * Listens for a broadcast with one fixed action and logs the deeplink and custom payload carried
 * in its extras. register must be called with the Application to attach a new receiver instance.
 * onReceive then reads the extras, logs only non-empty values and catches any Throwable, so a
 * malformed intent ends in a debug log rather than a crash.
 */
package app.netcore

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import logging.Logger

class NetcoreDeeplinkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            val bundleExtra = intent?.extras
            Logger.debug("NetcoreAndroid::NetcoreDeeplinkReceiver:: bundleExtra:$bundleExtra")
            // A null intent or one without extras stops here, after the bundle has been logged.
            if (bundleExtra == null) return
            val source = bundleExtra.getString("smtDeeplinkSource")
            val deepLink = bundleExtra.getString("smtDeeplink")
            val customPayload = bundleExtra.getString("smtCustomPayload")
            if (deepLink.isNullOrEmpty().not()) {
                Logger.debug("NetcoreAndroid::NetcoreDeeplinkReceiver:: deepLink:$deepLink")
            }
            if (customPayload.isNullOrEmpty().not()) {
                Logger.debug("NetcoreAndroid::NetcoreDeeplinkReceiver:: customPayload:$customPayload")
            }
        } catch (throwable: Throwable) {
            Logger.debug("NetcoreAndroid::NetcoreDeeplinkReceiver:: error occurred in deeplink:${throwable.localizedMessage}")
        }
    }

    companion object {
        fun register(application: Application) {
            val filter = IntentFilter("com.gardatra.EVENT_PN_INBOX_CLICK")
            val receiver = NetcoreDeeplinkReceiver()
            // On API 34 and above the exported flag goes straight to Application.registerReceiver;
            // older versions go through ContextCompat with the same exported flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                application.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                ContextCompat.registerReceiver(
                    application,
                    receiver,
                    filter,
                    ContextCompat.RECEIVER_EXPORTED
                )
            }
        }
    }
}
