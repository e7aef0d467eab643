/*
 * Sends app events to three trackers: Firebase takes event maps and screen views, Mixpanel takes
 * JSON objects plus a Context, and Insider takes tag and map pairs. The page-view, download,
 * search, preview, result-click and sorting methods send one event name to all three, building a
 * map and a matching JSON object from one params object. The reading and delete events skip
 * Mixpanel, and the screen methods mostly reach Firebase only. The only state is the three tracker
 * instances, so calls need no particular order.
 */
package analytics5

import android.content.Context
import app.analytics5.EBookPreviewed
import app.ebook.tracking.EbookDownloadStartTrackerParams
import app.ebook.tracking.EbookFilterTrackerParams
import app.ebook.tracking.EbookPageViewedTrackerParams
import app.ebook.tracking.EBookResultTapTrackerParams
import app.ebook.tracking.EBookGalneVanParams
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.AnalyticsTracker as FirebaseTracking
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import analytics4.UserPropertiesTrackerParams
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONObject

/**
 * The aliased Firebase interface's three methods pass straight to primaryTracker; the other
 * methods route through them or through trackScreen, sendJsonEvent and sendEventData.
 */
class AnalyticsTracker: AnalyticsSetup, FirebaseTracking {

    /**
     * Each tracker is created with this object and never replaced, so one instance of each kind
     * serves every call on it.
     */
    private val primaryTracker = FirebaseAnalyticsTracker()
    private val secondaryTracker = MixpanelTracker()
    private val eventTracker = InsiderTracker()

    fun trackScreen(screenName: String, screenClass: String) {
        primaryTracker.logScreenView(screenName, screenClass)
    }

    override fun setUserPropertiesOld(
        guid: String,
        model: MembershipUserDTO?,
        theme: String?
    ) {
        primaryTracker.setUserPropertiesOld(guid,model,theme)
    }

    override fun setUserPropertiesFirebase(
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        primaryTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    override fun sendEventFirebase(
        event: String,
        data: Map<String, Any?>?
    ) {
        primaryTracker.sendEventFirebase(event, data)
    }

    /**
     * When isDetailBook is true, Insider also gets a screen_view with a fixed reader screen name
     * and class, whatever screenName was passed; Firebase always gets the given screen and class.
     */
    fun trackScreenView(screenName: String, className: String, isDetailBook: Boolean, context: Context?) {
        if (isDetailBook) {
            sendEventData(
                tag = "screen_view",
                eventData = mapOf(
                    "screen_name" to "Hal. Baca Buku",
                    "screen_class" to "CustomActivityPspdfKit"
                )
            )
        }
        trackScreen(screenName = screenName, screenClass = className)
    }

    /**
     * Logs the screen first, then sets user properties from the membership data, leaving theme to
     * the interface's default.
     */
    override fun setupUserAnalytics(guid: String, screenName: String, className: String, data: MembershipUserDTO?) {
        trackScreen(screenName = screenName, screenClass = className)
        setUserPropertiesOld(guid = guid, model = data)
    }

    /**
     * Sends screen_view as a custom Firebase event with a fixed name and class, not through
     * logScreenView as trackScreen does.
     */
    fun trackMyBooksScreen(){
        sendEventFirebase(
            event = "screen_view",
            data = buildMyBooksParams()
        )
    }

    /**
     * Firebase and Insider each get their own map with ebook_title and ebook_isbn; Mixpanel gets
     * nothing for this event.
     */
    fun trackReadBook(title: String, isbn: String, context: Context) {
        sendEventFirebase(
            event = "baca_buku",
            data = buildEbookParams(
                title = title,
                isbn = isbn
            )
        )
        sendEventData(
            tag = "baca_buku",
            eventData = buildEbookParams(title, isbn)
        )
    }

    /**
     * The Firebase call leaves data to the interface's default, while Insider gets an explicitly
     * empty map.
     */
    fun trackDeleteBook(context: Context) {
        sendEventFirebase(
            event = "hapus_buku"
        )

        sendEventData(
            tag = "hapus_buku",
            eventData = emptyMap()
        )
    }

    /**
     * A non-null status picks the four-key book-detail map, e.g. status "active" adds
     * subscription_status=active and paywall_location=book; null picks the two-key all-books map.
     * Only Firebase receives it.
     */
    fun trackEventWithStatus(eventName: String, status: String?) {
        val params =  if(status != null) buildBookDetailParams(status) else buildAllBooksParams()
        sendEventFirebase(eventName, params)
    }

    /**
     * All three trackers get the same nine keys; the map is built twice, so Firebase and Insider
     * never share one instance.
     */
    fun trackPageViewed(context: Context, data: EbookPageViewedTrackerParams) {
        sendEventFirebase(
            event = "ebook_page_viewed",
            data = buildPageViewedParams(data)
        )

        sendJsonEvent(
            eventName = "ebook_page_viewed",
            context = context,
            properties = buildPageViewedJson(data = data)
        )

        sendEventData(
            tag = "ebook_page_viewed",
            eventData = buildPageViewedParams(data)
        )
    }

    /**
     * Single path to Insider; every method here that reaches Insider goes through it.
     */
    fun sendEventData(tag: String, eventData: Map<String, Any?>) {
        eventTracker.sendEventInsider(
            tag = tag,
            eventData = eventData
        )
    }

    /**
     * Same as trackPageViewed without open_from, so eight keys reach each tracker.
     */
    fun trackDownloadStarted(context: Context, data: EbookDownloadStartTrackerParams) {
        sendEventFirebase(
            event = "ebook_download_started",
            data = buildDownloadParams(data)
        )

        sendJsonEvent(
            eventName = "ebook_download_started",
            context = context,
            properties = buildDownloadJson(data = data)
        )

        sendEventData(
            tag = "ebook_download_started",
            eventData = buildDownloadParams(data)
        )
    }

    /**
     * Single path to Mixpanel; the three-tracker methods take a Context in order to pass it here.
     */
    fun sendJsonEvent(eventName: String, context: Context, properties: JSONObject) {
        secondaryTracker.trackMixpanelEvent(
            eventName = eventName,
            context = context,
            properties = properties
        )
    }

    /**
     * The params object builds both the map and the JSON itself, so the keys sent here depend on
     * its toParamMap and toJson.
     */
    fun trackSearch(context: Context, data: EBookGalneVanParams) {
        sendEventFirebase(
            event = "ebook_search",
            data = data.toParamMap()
        )

        sendJsonEvent(
            eventName = "ebook_search",
            context = context,
            properties = data.toJson()
        )

        sendEventData(
            tag = "ebook_search",
            eventData = data.toParamMap()
        )
    }

    /**
     * The event name comes from the data object, so this one method sends whichever event it
     * reports, under the same name to all three trackers.
     */
    fun trackEventWithData(context: Context, data: EBookPreviewed) {
        sendEventFirebase(
            event = data.getEventName(),
            data = data.getParams()
        )

        sendJsonEvent(
            eventName = data.getEventName(),
            context = context,
            properties = data.toJson()
        )

        sendEventData(
            tag = data.getEventName(),
            eventData = data.getParams()
        )
    }

    /**
     * Same three-way pattern as trackSearch, with the event name fixed here and the payload built
     * by the params object.
     */
    fun trackResultClicked(context: Context, data: EBookResultTapTrackerParams) {
        sendEventFirebase(
            event = "ebook_result_clicked",
            data = data.toParamMap()
        )

        sendJsonEvent(
            eventName = "ebook_result_clicked",
            context = context,
            properties = data.toJson()
        )

        sendEventData(
            tag = "ebook_result_clicked",
            eventData = data.toParamMap()
        )
    }

    fun trackSorting(context: Context, data: EbookFilterTrackerParams) {
        sendEventFirebase(
            event = "ebook_sorting",
            data = data.toParamMap()
        )

        sendJsonEvent(
            eventName = "ebook_sorting",
            context = context,
            properties = data.toJson()
        )

        sendEventData(
            tag = "ebook_sorting",
            eventData = data.toParamMap()
        )
    }

    private fun buildMyBooksParams() = mapOf(
        "screen_name" to "Hal. Buku Saya",
        "screen_class" to "MyBookFragment"
    )

    private fun buildEbookParams(
        title: String?,
        isbn: String?
    ) = mapOf(
        "ebook_title" to title,
        "ebook_isbn" to isbn
    )

    /**
     * The only caller passes a non-null status here.
     */
    private fun buildBookDetailParams(status: String?) = mapOf(
        "screen_name" to "Hal. Detail Buku",
        "screen_class" to "BookDetailsFragmentBottomSheet",
        "subscription_status" to status,
        "paywall_location" to "book"
    )

    private fun buildAllBooksParams() = mapOf(
        "screen_name" to "Hal. Semua Buku",
        "screen_class" to "LandingBookFragment"
    )

    /**
     * Null values pass through as they are; keys such as metered_wall_type differ from the
     * property names, so renaming a property must not change its key.
     */
    private fun buildPageViewedParams(data: EbookPageViewedTrackerParams) = mapOf(
        "open_from" to data.openFrom,
        "ebook_isbn" to data.ebookIsbn,
        "ebook_title" to data.ebookTitle,
        "user_type" to data.userType,
        "subscription_status" to data.subscriptionStatus,
        "metered_wall_type" to data.meteredPaywallType,
        "metered_wall_balance" to data.meteredPaywallBalance,
        "page_domain" to data.pageDomain,
        "subscription_package" to data.subscriptionPackage
    )

    /**
     * Mirrors buildPageViewedParams key for key; under org.json, putting a null value removes that
     * key, so a null field is missing here but present as null in the map.
     */
    private fun buildPageViewedJson(data: EbookPageViewedTrackerParams)= JSONObject().apply {
        put("open_from", data.openFrom)
        put("ebook_isbn", data.ebookIsbn)
        put("ebook_title", data.ebookTitle)
        put("user_type", data.userType)
        put("subscription_status", data.subscriptionStatus)
        put("metered_wall_type", data.meteredPaywallType)
        put("metered_wall_balance", data.meteredPaywallBalance)
        put("page_domain", data.pageDomain)
        put("subscription_package", data.subscriptionPackage)
    }

    private fun buildDownloadParams(data: EbookDownloadStartTrackerParams) = mapOf(
        "ebook_isbn" to data.ebookIsbn,
        "ebook_title" to data.ebookTitle,
        "user_type" to data.userType,
        "subscription_status" to data.subscriptionStatus,
        "metered_wall_type" to data.meteredPaywallType,
        "metered_wall_balance" to data.meteredPaywallBalance,
        "page_domain" to data.pageDomain,
        "subscription_package" to data.subscriptionPackage,
    )

    /**
     * Mirrors buildDownloadParams; a change to one key set must be made in the other to keep the
     * trackers aligned.
     */
    private fun buildDownloadJson(data: EbookDownloadStartTrackerParams) = JSONObject().apply {
        put("ebook_isbn", data.ebookIsbn)
        put("ebook_title", data.ebookTitle)
        put("user_type", data.userType)
        put("subscription_status", data.subscriptionStatus)
        put("metered_wall_type", data.meteredPaywallType)
        put("metered_wall_balance", data.meteredPaywallBalance)
        put("page_domain", data.pageDomain)
        put("subscription_package", data.subscriptionPackage)
    }
}
