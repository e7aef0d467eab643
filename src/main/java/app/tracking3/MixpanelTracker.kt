/*
 * Sends Mixpanel events, user identification and flushes, each gated on
 * MixpanelConfig.isMixpanelEnabled; when that flag is off, the method logs a message instead. Each
 * call gets the MixpanelAPI from MixpanelProvider with the given context and skips the action if
 * that returns null. Tracking follows the same pattern as the other trackers: the aaid is added,
 * the event is reported to TrackingHelper, and it is sent only when isExcludedDevice is true.
 */
package app.tracking3

import android.content.Context
import app.analytics.debug.EventType
import app.analytics.debug.Tracker2
import app.analytics.debug.TrackingHelper
import app.config.MixpanelConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import device.IdentifierHelper
import logging.Logger
import analytics2.MixpanelProvider
import org.json.JSONObject
import bookmark.analytics.EventTracker

class MixpanelTracker : EventTracker {
    // Add Mixpanel flush logic
    fun flushMixpanelEvents(context: Context) {
        if (MixpanelConfig.isMixpanelEnabled) {
            val mixpanelAPI: MixpanelAPI? = MixpanelProvider.provideMixpanel(context)
            mixpanelAPI?.flush()
        }else{
            Logger.instance.log("isMixpanelEnabled: not sending tracker because mixpanel is disabled " + MixpanelConfig.isMixpanelEnabled)
        }
    }

    fun trackMixpanelEvent(eventName: String, context: Context, properties: JSONObject) {
        if (MixpanelConfig.isMixpanelEnabled) {
            // Puts the advertising id into the caller's own JSONObject, so the caller still sees
            // the added key after this returns.
            properties.put(IdentifierHelper.aaidKey, IdentifierHelper.aaid)
            val execute = IdentifierHelper.isExcludedDevice()
            TrackingHelper.trackEvent(event = eventName, data = properties, tracker = Tracker2.Mixpanel, eventType = EventType.Event, isWhitelistDevice = execute)
            // The debug record above is made whenever Mixpanel is enabled, but the event reaches
            // Mixpanel only when isExcludedDevice returned true.
            if(execute){
                val mixpanelAPI: MixpanelAPI? = MixpanelProvider.provideMixpanel(context)
                mixpanelAPI?.track(eventName, properties)
                Logger.instance.log("isMixpanelEnabled: tracked sent event is: " + eventName)
            }
        }else{
            Logger.instance.log("isMixpanelEnabled: not sending tracker because mixpanel is disabled")
        }
    }

    fun identifyMixpanelUser(context: Context, guid: String) {
        if (MixpanelConfig.isMixpanelEnabled) {
            val mixpanelAPI: MixpanelAPI? = MixpanelProvider.provideMixpanel(context)
            mixpanelAPI?.identify(guid)
        }else{
            Logger.instance.log("isMixpanelEnabled: not sending tracker because mixpanel is disabled " + MixpanelConfig.isMixpanelEnabled)
        }
    }

    /**
     * Gives EventTracker callers the same enablement check, aaid entry and device check.
     */
    override fun trackEventWithProperties(eventName: String, context: Context, properties: JSONObject) =
        trackMixpanelEvent(eventName, context, properties)
}
