/*
 * Sends each analytics event to three trackers: FirebaseAnalyticsTracker, InsiderTracker and
 * MixpanelTracker. Every instance creates its own three trackers. track reads the event's params
 * once and sends the same map to Firebase and then to the tagged tracker. It then sends the JSON
 * form to the event tracker. sendEvent and sendTagged are open, so a subclass can redirect either
 * one without changing track. The user-property methods only delegate to the Firebase tracker.
 */
package app.analytics6

import android.content.Context
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONObject
import app.tracking3.AnalyticsTracker as EventTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import analytics4.UserPropertiesTrackerParams

open class AnalyticsTracker() : EventTracker {
    private val membershipTracker = FirebaseAnalyticsTracker()
    private val eventTracker: MixpanelTracker = MixpanelTracker()
    private val dataTracker: InsiderTracker = InsiderTracker()

    fun <T : AnalyticsParams> track(
        ctx: Context,
        name: String,
        data: T,
    ) {
        // The params are read once so that both map-based sinks get the same map instance.
        val pragmaData = data.params
        sendEventFirebase(event = name, pragmaData)
        sendTagged(tag = name, pragmaData)
        // paramsJson is built separately from params, so an implementation that computes params on
        // each read is read twice here.
        sendEvent(eventName = name, ctx, data.paramsJson)
    }

    open fun sendEvent(eventName: String, context: Context, properties: JSONObject) {
        eventTracker.trackMixpanelEvent(eventName = eventName, context, properties)
    }

    open fun sendTagged(tag: String, eventData: Map<String, Any?>) {
        dataTracker.sendEventInsider(tag, eventData)
    }

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        membershipTracker.sendEventFirebase(event, data)
    }

    override fun setUserPropertiesFirebase(
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?,
    ) {
        membershipTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) {
        membershipTracker.setUserPropertiesOld(guid, model, theme)
    }
}
