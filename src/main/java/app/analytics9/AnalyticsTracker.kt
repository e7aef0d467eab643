/*
 * Fans analytics calls out to three tracker instances that each AnalyticsTracker creates once and
 * keeps for its whole life. Firebase user-property and event calls go unchanged to one instance,
 * map events go to a second and JSON events go to a third. trackDetailNavigation is the only
 * method that sends one payload to all three.
 */
package app.analytics9

import android.content.Context
import analytics4.TrackerPayload
import analytics4.UserPropertiesTrackerParams
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import app.tracking3.AnalyticsTracker as Tracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import logging.Logger
import org.json.JSONObject

class AnalyticsTracker : Tracker {
    private val membershipTracker = FirebaseAnalyticsTracker()
    private val jsonTracker = MixpanelTracker()
    private val mapTracker = InsiderTracker()

    override fun setUserPropertiesFirebase(
        guid: String, model: UserPropertiesTrackerParams?, theme: String?
    ) =
        membershipTracker.setUserPropertiesFirebase(guid, model, theme)

    override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) =
        membershipTracker.setUserPropertiesOld(guid, model, theme)

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) =
        membershipTracker.sendEventFirebase(event, data)

    fun trackEvent(tag: String, eventData: Map<String, Any>) =
        mapTracker.sendEventInsider(tag, eventData)

    fun trackJsonEvent(eventName: String, context: Context, properties: JSONObject) =
        jsonTracker.trackMixpanelEvent(eventName, context, properties)

    /**
     * Logs every value it gets, but sends only when data is a TrackerPayload; any other type is
     * logged and dropped. A payload goes out under the same event name, first as a map to
     * Firebase, then as a map to the second tracker, then as JSON to the third.
     */
    fun <T> trackDetailNavigation(context: Context, eventName: String, data: T) {
        Logger.debug("detail_navigation data: $data")
        if (data is TrackerPayload) {
            val params = data.toMap()
            sendEventFirebase(eventName, params)
            trackEvent(eventName, params)
            trackJsonEvent(eventName, context, data.toJson())
        }
    }

    companion object
}
