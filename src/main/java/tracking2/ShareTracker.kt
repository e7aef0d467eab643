/*
 * Sends share events to Firebase. trackShare maps a SharingDetail into a fixed set of string
 * parameters under the event share_content. The AnalyticsTracker methods forward to a
 * FirebaseAnalyticsTracker that this class creates and holds.
 */
package tracking2

import analytics.event.SharingDetail
import analytics4.UserPropertiesTrackerParams
import app.tracking3.AnalyticsTracker
import app.tracking3.FirebaseAnalyticsTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO

class ShareTracker : AnalyticsTracker{
    private val analytics = FirebaseAnalyticsTracker()

    fun trackShare(model: SharingDetail) {
        sendEventFirebase("share_content", shareParams(model))
    }

    /**
     * contentRubrik is reported under the key content_category; the other keys mirror their field
     * names.
     */
    private fun shareParams(model: SharingDetail): Map<String, String> {
        return mapOf(
            "subscription_status" to model.subscriptionStatus,
            "shared_in" to model.sharedIn,
            "content_title" to model.contentTitle,
            "content_category" to model.contentRubrik,
            "content_type" to model.contentType,
        )
    }

    override fun setUserPropertiesFirebase(
        guid: String, model: UserPropertiesTrackerParams?, theme: String?,
    ) {
        analytics.setUserPropertiesFirebase(guid, model, theme)
    }

    override fun setUserPropertiesOld(
        guid: String, model: MembershipUserDTO?, theme: String?,
    ) {
        analytics.setUserPropertiesOld(guid, model, theme)
    }

    /**
     * trackShare goes through this override, so every share event ends up in the owned Firebase
     * tracker.
     */
    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        analytics.sendEventFirebase(event, data)
    }
}
