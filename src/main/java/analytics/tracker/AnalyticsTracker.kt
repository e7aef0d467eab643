/*
 * Fans one event out to three analytics back ends held as fields: Firebase, Mixpanel (fed JSON)
 * and Insider (fed a map). trackEvent is the combined entry point. The other methods each forward
 * to one back end, and user properties go only to Firebase.
 */
package analytics.tracker

import analytics4.UserPropertiesTrackerParams
import android.content.Context
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONObject

class AnalyticsTracker : app.tracking3.AnalyticsTracker {

	private val analyticsTracker = FirebaseAnalyticsTracker()
	private val jsonEventTracker = MixpanelTracker()
	private val mapEventTracker = InsiderTracker()

	override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) {
		analyticsTracker.setUserPropertiesOld(guid, model, theme)
	}

	override fun sendEventFirebase(tag: String, eventData: Map<String, Any?>?) {
		analyticsTracker.sendEventFirebase(tag, eventData)
	}

	/**
	 * Acts only when data implements TrackerParams; any other type is dropped without error. toMap
	 * is computed once and shared by the Firebase and Insider sends, while the JSON for Mixpanel
	 * is built by a separate toJsonObject call.
	 */
	fun <T> trackEvent(context: Context, eventName: String, data: T) {
		if (data is TrackerParams) {
			val eventData = data.toMap()
			sendEventFirebase(eventName, eventData)
			sendEventData(eventName, eventData)
			sendJsonEvent(eventName, context, data.toJsonObject())
		}
	}

	fun sendJsonEvent(eventName: String, context: Context, properties: JSONObject) {
		jsonEventTracker.trackMixpanelEvent(eventName, context, properties)
	}

	fun sendEventData(tag: String, eventData: Map<String, Any?>) {
		mapEventTracker.sendEventInsider(tag, eventData)
	}

	override fun setUserPropertiesFirebase(guid: String, model: UserPropertiesTrackerParams?, theme: String?) {
		analyticsTracker.setUserPropertiesFirebase(guid, model, theme)
	}


}
