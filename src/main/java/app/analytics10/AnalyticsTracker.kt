/*
 * Routes analytics calls to two trackers. User properties and Firebase events go to a
 * FirebaseAnalyticsTracker, and event properties go to a MixpanelTracker. The generic track method
 * picks a path from the runtime type of its payload and sends the same event name to both
 * trackers. The interface overrides only forward to the Firebase-side instance.
 */
package app.analytics10

import android.content.Context
import analytics4.UserPropertiesTrackerParams
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.MixpanelTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import tracking.params.RepolaBannerTrackerParam
import tracking.params.RepolaCardTrackerParam
import org.json.JSONObject

class AnalyticsTracker : app.tracking3.AnalyticsTracker {
    private val membershipTracker : FirebaseAnalyticsTracker = FirebaseAnalyticsTracker()
    private val eventTracker : MixpanelTracker = MixpanelTracker()

    companion object

    /**
     * Only RepolaBannerTrackerParam and RepolaCardTrackerParam are handled. Any other payload
     * type, including null, falls through the when and nothing is sent. A handled payload goes to
     * Firebase as a map first, then to Mixpanel as JSON.
     */
    fun <T> track(context: Context, eventName : String, data : T) {
        when(data) {
            is RepolaBannerTrackerParam -> {
                val param = (data as RepolaBannerTrackerParam)
                sendEventFirebase(eventName, param.toMap())
                trackWithProperties(eventName, context, param.toJsonObject())
            }
            is RepolaCardTrackerParam -> {
                val param = (data as RepolaCardTrackerParam)
                sendEventFirebase(eventName, param.toMap())
                trackWithProperties(eventName, context, param.toJsonObject())
            }
        }
    }

    override fun setUserPropertiesOld(
        guid: String,
        model: MembershipUserDTO?,
        theme: String?
    ) {
        membershipTracker.setUserPropertiesOld(guid, model, theme)
    }

    fun trackWithProperties(
        eventName: String,
        context: Context,
        properties: JSONObject
    ) {
        eventTracker.trackMixpanelEvent(eventName, context, properties)
    }

    override fun setUserPropertiesFirebase(
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        membershipTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        membershipTracker.sendEventFirebase(event, data)
    }
}
