/*
 * Fans analytics calls out to six tracker objects that each hub instance creates for itself,
 * making the hub one entry point behind three tracker interfaces. Most methods forward a single
 * call to a single tracker. setupUserAnalytics combines a screen view with Firebase user
 * properties. The section click and view methods send one event name to three sinks at once. The
 * trackers share no state, and the code here needs no particular call order.
 */
package analytics7

import analytics.event.SharingDetail
import analytics4.UserPropertiesTrackerParams
import android.content.Context
import app.tracking3.BannerTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONObject
import tracking2.ShareTracker

class AnalyticsHub : AnalyticsTracker, app.tracking3.AnalyticsTracker, BookmarkAnalytics {

    private val insiderTracker = InsiderTracker()
    private val mixpanelTracker = MixpanelTracker()
    private val bookmarkTracker = BookmarkAnalyticsTracker()
    private val bannerTracker = BannerTracker()
    private val analyticsTracker = FirebaseAnalyticsTracker()
    /**
     * Holds a ShareTracker; trackMembershipModel and trackMembershipEvent pass their SharingDetail
     * to its trackShare.
     */
    private val mixpanelMembershipTracker = ShareTracker()

    // Trackers
    override fun setupUserAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        // The screen view is logged first. theme is not passed, so the default declared by the
        // overridden interface method applies.
        trackScreen(screenName, className)
        setUserPropertiesFirebase(
            guid = guid,
            model = data
        )
    }

    override fun setupUserBookmarkAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        // Unlike setupUserAnalytics, the whole setup is handed unchanged to the bookmark tracker.
        bookmarkTracker.setupUserBookmarkAnalytics(guid, screenName, className, data)
    }


    // Event logging
    fun logEvent(tag: String, eventData: Map<String, Any>) {
        insiderTracker.sendEventInsider(tag, eventData)
    }

    fun trackScreen(screenName: String, screenClass: String) {
        analyticsTracker.logScreenView(screenName, screenClass)
    }

    fun trackJsonEvent(eventName: String, context: Context, properties: JSONObject) {
        mixpanelTracker.trackMixpanelEvent(eventName, context, properties)
    }

    fun trackPageModel(model: SharingDetail) {
        bookmarkTracker.trackBookmarkContent(model)
    }

    fun trackMembershipModel(model: SharingDetail) {
        mixpanelMembershipTracker.trackShare(model)
    }

    override fun setUserPropertiesOld(
        guid: String,
        model: MembershipUserDTO?,
        theme: String?
    ) {
        analyticsTracker.setUserPropertiesOld(guid, model, theme)
    }

    override fun setUserPropertiesFirebase(
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        analyticsTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        analyticsTracker.sendEventFirebase(event, data)
    }

    /**
     * Forwards to trackPageModel, which ends in the bookmark tracker's trackBookmarkContent.
     */
    fun trackPageEvent(model: SharingDetail) {
        trackPageModel(model)
    }

    fun trackMembershipEvent(model: SharingDetail) {
        trackMembershipModel(model)
    }

    fun trackSectionClick(data: SectionTrackerParams, context: Context) {
        // The same event name goes to Firebase, Insider and Mixpanel. toMap is called once per
        // sink, so each sink gets its own HashMap, and Mixpanel gets the JSON form with the same
        // keys.
        sendEventFirebase("section_clicked", data.toMap())
        logEvent("section_clicked", data.toMap())
        trackJsonEvent("section_clicked", context, data.toJson())
    }

    fun trackSectionView(data: SectionTrackerParams, context: Context) {
        sendEventFirebase("section_viewed", data.toMap())
        logEvent("section_viewed", data.toMap())
        trackJsonEvent("section_viewed", context, data.toJson())
    }
}
