/*
 * Forwards analytics calls to several trackers, so callers deal with one object. Each instance
 * builds its own trackers and keeps no other state. A page view logs a screen view, then sends the
 * same page data to Firebase and Insider as a map and to Mixpanel as JSON, and finally shows a
 * banner built from that data. Generic events take the same three-way path through trackEventAll.
 * Article calls go to the bookmark or share tracker.
 */
package app.analytics3

import analytics.event.SectionsModel
import analytics.event.SharingDetail
import analytics4.LanretoTrackerParams
import analytics4.UserPropertiesTrackerParams
import android.content.Context
import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONObject
import tracking.DataTagTrackerParams
import tracking2.ShareTracker
import app.tracking3.BannerTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker

class AnalyticsTracker : AnalyticsListener,
    app.tracking3.AnalyticsTracker,
    BookmarkAnalytics
{
    // Each tracker is created with this object and never replaced, so every call on one instance
    // reaches the same tracker objects.
    private val firebaseTracker = FirebaseAnalyticsTracker()
    private val eventTracker = MixpanelTracker()
    private val contentTracker = BookmarkAnalyticsTracker()
    private val membershipTracker = ShareTracker()
    private val eventLogger = InsiderTracker()
    private val bannerTracker = BannerTracker()

    // ---------------- INTERNAL ----------------

    private fun toJsonObject(data: DataTagTrackerParams): JSONObject {
        // Mixpanel gets the fields with their own values, unlike buildEventMap, which turns most
        // of them into strings.
        return JSONObject().apply {
            put("content_title", data.contentTitle)
            put("open_from", data.openFrom)
            put("user_type", data.userType)
            put("subscription_status", data.subscriptionStatus)
            put("metered_wall_type", data.meteredWallType)
            put("metered_wall_balance", data.meteredWallBalance)
            put("page_domain", data.pageDomain)
        }
    }

    // Every field except page_domain is converted with toString, so a metered wall balance of 5 is
    // sent as "5".
    private fun buildEventMap(data: DataTagTrackerParams): Map<String, Any?> {
        return mapOf(
            "content_title" to data.contentTitle.toString(),
            "open_from" to data.openFrom.toString(),
            "user_type" to data.userType.toString(),
            "subscription_status" to data.subscriptionStatus.toString(),
            "metered_wall_type" to data.meteredWallType.toString(),
            "metered_wall_balance" to data.meteredWallBalance.toString(),
            "page_domain" to data.pageDomain
        )
    }

    // ---------------- SETTER ----------------

    override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) {
        firebaseTracker.setUserPropertiesOld(guid, model, theme)
    }

    override fun setUserPropertiesFirebase(
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        firebaseTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    // The screen view is logged before the user properties are set.
    override fun setUpUserAnalyticsLanreto(
        guid: String,
        screenName: String,
        screenClass: String,
        data: UserPropertiesTrackerParams?
    ) {
        trackScreenView(screenName, screenClass)
        setUserPropertiesFirebase(guid, data)
    }

    override fun setupUserBookmarkAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        contentTracker.setupUserBookmarkAnalytics(guid, screenName, className, data)
    }

    // ---------------- EVENT ----------------

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        firebaseTracker.sendEventFirebase(event, data)
    }

    // The page title becomes the Firebase screen name. The banner model takes its label URL from
    // the slug and its headline from the name. Its sections are the page title, the map's
    // page_type entry and the bare site name, in that order. The subscription status is turned
    // into a numeric code.
    fun trackPageView(
        data: LanretoTrackerParams,
        className: String,
        context: Context
    ) {
        trackScreenView(data.pageTitle, className)

        // FIREBASE
        sendEventFirebase("page_viewed", data.toMap())

        // INSIDER
        logEventMap("page_viewed", data.toMap())

        // MIXPANEL
        sendJsonEvent("page_viewed", context, data.toJson())

        // NOTIFICATION
        showNotification(
            context = context,
            model = SectionsModel(
                viewId = "https://www.warta.example/label/${data.slug}",
                viewTitle = "Berita ${data.name} Terbaru Hari Ini - Warta.example",
                viewAuthors = "",
                userStatus = mapStatusToCode(data.subscriptionStatus),
                viewSections = arrayListOf(
                    "Warta.example - ${data.pageTitle}",
                    "Warta.example - ${data.toMap()["page_type"].toString()}",
                    "Warta.example"
                )
            )
        )
    }

    // Events go to Firebase, then Mixpanel, then Insider. Firebase and Insider each get a
    // separately built map of the same fields.
    fun trackEventAll(
        context: Context,
        eventName: String,
        data: DataTagTrackerParams
    ) {
        sendEventFirebase(eventName, buildEventMap(data))
        sendJsonEvent(eventName, context, toJsonObject(data))
        logEventMap(eventName, buildEventMap(data))
    }


    // sendJsonEvent, logEventMap, showNotification and trackScreenView each pass their arguments
    // straight to one tracker.
    fun sendJsonEvent(
        eventName: String,
        context: Context,
        properties: JSONObject
    ) {
        eventTracker.trackMixpanelEvent(eventName, context, properties)
    }

    fun logEventMap(tag: String, eventData: Map<String, Any?>) {
        eventLogger.sendEventInsider(tag, eventData)
    }

    fun showNotification(context: Context, model: SectionsModel) {
        bannerTracker.show(context, model)
    }

    fun trackScreenView(screenName: String, screenClass: String) {
        firebaseTracker.logScreenView(screenName, screenClass)
    }

    // onArticleView and onArticleRead only forward to the domain methods below.
    fun onArticleView(model: SharingDetail) {
        trackArticleView(model)
    }

    fun onArticleRead(model: SharingDetail) {
        trackArticleRead(model)
    }

    // ---------------- DOMAIN ----------------

    fun trackArticleView(model: SharingDetail) {
        // Article views are recorded through the bookmark tracker's content call.
        contentTracker.trackBookmarkContent(model)
    }

    fun trackArticleRead(model: SharingDetail) {
        // Article reads are recorded through the share tracker.
        membershipTracker.trackShare(model)
    }

    // "S" gives 2 and "R" gives 1. "G" and any other text, such as "X", give 0.
    private fun mapStatusToCode(status: String): Int {
        return when (status) {
            "S" -> 2
            "R" -> 1
            "G" -> 0
            else -> 0
        }
    }

}
