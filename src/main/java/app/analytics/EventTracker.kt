/*
 * Fans analytics calls out to three tracker objects, each created once per EventTracker and held
 * for its lifetime. The AnalyticsTracker overrides pass straight through to membershipLogger.
 * logEventWithProperties reaches only eventLogger, and logEvent reaches only dataLogger.
 * trackEvent is the one path that feeds a single event to all three.
 */
package app.analytics

import analytics4.UserPropertiesTrackerParams
import analytics6.ContentTrackerParams
import android.content.Context
import app.tracking3.AnalyticsTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONObject

class EventTracker : AnalyticsTracker {
    private val membershipLogger = FirebaseAnalyticsTracker()
    private val eventLogger = MixpanelTracker()
    private val dataLogger = InsiderTracker()

    override fun setUserPropertiesFirebase(
        guid: String, model: UserPropertiesTrackerParams?, theme: String?
    ) {
        membershipLogger.setUserPropertiesFirebase(guid, model, theme)
    }

    override fun setUserPropertiesOld(
        guid: String, model: MembershipUserDTO?, theme: String?
    ) {
        membershipLogger.setUserPropertiesOld(guid, model, theme)
    }

    override fun sendEventFirebase(
        event: String, data: Map<String, Any?>?
    ) {
        membershipLogger.sendEventFirebase(event, data)
    }

    fun logEventWithProperties(
        eventName: String, context: Context, properties: JSONObject
    ) {
        eventLogger.trackMixpanelEvent(eventName, context, properties)
    }

    fun logEvent(tag: String, eventData: Map<String, Any>) {
        dataLogger.sendEventInsider(tag, eventData)
    }

    /**
     * Sends in a fixed order: first membershipLogger, then eventLogger with a JSON form of data,
     * then dataLogger. toMap runs twice, once for each map consumer, and an exception from any
     * step skips the steps after it.
     */
    fun trackEvent(context: Context, eventName: String, data: ContentTrackerParams) {
        sendEventFirebase(eventName, data.toMap())
        logEventWithProperties(
            eventName = eventName, context = context, properties = data.toJson()
        )
        logEvent(tag = eventName, eventData = data.toMap())
    }
}
