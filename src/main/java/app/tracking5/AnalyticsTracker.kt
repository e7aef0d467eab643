/*
 * Sends search and screen analytics to four helper trackers held as fields. trackEvent and
 * trackGenericEvent send one event name to Firebase, Insider and the branchTracker, with the
 * payload shaped for each target. Firebase and Insider get maps from buildEventParams, where
 * PageType chooses single-string or list fields. The branchTracker gets a JSONObject from
 * buildJsonEvent or TrackerParams.toJson. searchScreenView logs the screen through Firebase and
 * shows a section banner only when both a context and a section model are present. The class keeps
 * no state beyond the helper instances created at construction.
 */
package app.tracking5

import analytics.event.PageType
import analytics.event.SectionsModel
import analytics4.UserPropertiesTrackerParams
import android.content.Context
import app.searchevent.SearchEventParams
import galnevan.TrackerParams
import app.tracking3.BannerTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves both ScreenTracker and app.tracking3.AnalyticsTracker, and its overrides pass straight
 * through to firebaseTracker.
 */
class AnalyticsTracker : ScreenTracker, app.tracking3.AnalyticsTracker {
    private val firebaseTracker = FirebaseAnalyticsTracker()
    private val branchTracker = MixpanelTracker()
    private val insiderTracker = InsiderTracker()
    private val sectionTracker = BannerTracker()


    override fun setUserPropertiesFirebase(
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        firebaseTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) {
        firebaseTracker.setUserPropertiesOld(guid, model, theme)
    }

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        firebaseTracker.sendEventFirebase(event, data)
    }

    fun trackScreen(screenName: String, screenClass: String) {
        firebaseTracker.logScreenView(screenName, screenClass)
    }

    fun buildKeywordParams(typing: String): Map<String, String> = mapOf(
        "search_keyword" to typing
    )

    fun buildContentParams(title: String, category: String): Map<String, String> = mapOf(
        "content_title" to title,
        "content_categories" to category
    )

    /**
     * filterType and categories are both computed before the event name is checked, though each
     * branch uses at most one of them. For FIREBASE a missing value becomes "", and for any other
     * PageType a missing list becomes an empty list; for example, INSIDER with searchFilterTypes
     * null sends search_filter_type = [].
     */
    fun buildEventParams(eventName: String, data: SearchEventParams, type: PageType): Map<String, Any> {
        val filterType = when (type) {
            PageType.FIREBASE -> data.searchFilterType ?: ""
            else -> data.searchFilterTypes ?: emptyList<String>()
        }
        val categories = when (type) {
            PageType.FIREBASE -> data.contentCategory ?: ""
            else -> data.contentCategories ?: emptyList<String>()
        }

        // Only search_started and search_result_filtered are named, so every other event name
        // falls through to the content-shaped map. If a field is null, toString turns it into the
        // text "null" rather than dropping the key.
        return when (eventName) {
            "search_started" -> mapOf(
                "searched_keyword" to data.searchedKeyword.toString(),
                "user_type" to data.userType.toString(),
                "subscription_status" to data.subscriptionStatus.toString(),
                "metered_wall_type" to data.meteredWallType.toString(),
                "metered_wall_balance" to data.meteredWallBalance.toString(),
                "page_domain" to data.pageDomain
            )
            "search_result_filtered" -> mapOf(
                "search_filter_type" to filterType,
                "user_type" to data.userType.toString(),
                "subscription_status" to data.subscriptionStatus.toString(),
                "metered_wall_type" to data.meteredWallType.toString(),
                "metered_wall_balance" to data.meteredWallBalance.toString(),
                "page_domain" to data.pageDomain
            )
            else -> mapOf(
                "content_id" to data.contentId.toString(),
                "content_title" to data.contentTitle.toString(),
                "content_categories" to categories,
                "user_type" to data.userType.toString(),
                "subscription_status" to data.subscriptionStatus.toString(),
                "metered_wall_type" to data.meteredWallType.toString(),
                "metered_wall_balance" to data.meteredWallBalance.toString(),
                "page_domain" to data.pageDomain
            )
        }
    }

    /**
     * Mirrors buildEventParams for JSON but stores raw values and always uses the list fields
     * wrapped in JSONArray, whatever the page type. A null value leaves its key out, since
     * JSONObject.put with null removes the key.
     */
    fun buildJsonEvent(eventName: String, data: SearchEventParams): JSONObject {
        val json = JSONObject()
        when (eventName) {
            "search_started" -> {
                json.put("searched_keyword", data.searchedKeyword)
                json.put("user_type", data.userType)
                json.put("subscription_status", data.subscriptionStatus)
                json.put("metered_wall_type", data.meteredWallType)
                json.put("metered_wall_balance", data.meteredWallBalance)
                json.put("page_domain", data.pageDomain)
            }
            "search_result_filtered" -> {
                json.put("search_filter_type", JSONArray(data.searchFilterTypes))
                json.put("user_type", data.userType)
                json.put("subscription_status", data.subscriptionStatus)
                json.put("metered_wall_type", data.meteredWallType)
                json.put("metered_wall_balance", data.meteredWallBalance)
                json.put("page_domain", data.pageDomain)
            }
            else -> {
                json.put("content_id", data.contentId)
                json.put("content_title", data.contentTitle)
                json.put("content_categories", JSONArray(data.contentCategories))
                json.put("user_type", data.userType)
                json.put("subscription_status", data.subscriptionStatus)
                json.put("metered_wall_type", data.meteredWallType)
                json.put("metered_wall_balance", data.meteredWallBalance)
                json.put("page_domain", data.pageDomain)
            }
        }
        return json
    }

    fun trackSearchTyping(typing: String, context: Context) {
        // The keyword map is built twice, once per target, so Firebase and Insider get the same
        // search_keyword payload.
        sendEventFirebase("search_content", buildKeywordParams(typing))
        trackInsider(
            "search_content", buildKeywordParams(typing)
        )
    }

    fun trackSearchResultOpened(title: String, category: String) {
        sendEventFirebase("open_search_result", buildContentParams(title, category))
    }

    fun trackEvent(context: Context, eventName: String, data: SearchEventParams) {
        // Firebase gets single-string filter and category values, while Insider, two lines below,
        // gets the list forms.
        sendEventFirebase(eventName, buildEventParams(eventName, data, PageType.FIREBASE))
        trackBranch(eventName, context, buildJsonEvent(eventName, data))
        trackInsider(eventName, buildEventParams(eventName, data, PageType.INSIDER))
    }

    fun <T> trackGenericEvent(context: Context, eventName: String, data: T) {
        // Data that is not TrackerParams is ignored, so nothing is sent for it.
        if (data is TrackerParams) {

            // Built once and shared by the Firebase and Insider calls.
            val mapData = data.toMap()

            sendEventFirebase(eventName, mapData)
            trackInsider(eventName, mapData)
            trackBranch(eventName, context, data.toJson())
        }
    }

    fun trackSection(context: Context, sectionsModel: SectionsModel) {
        sectionTracker.showBanner(context, sectionsModel)
    }

    fun trackInsider(tag: String, eventData: Map<String, Any>) {
        insiderTracker.sendEventInsider(tag, eventData)
    }

    fun trackBranch(eventName: String, context: Context, properties: JSONObject) {
        branchTracker.trackMixpanelEvent(eventName, context, properties)
    }

    override fun searchScreenView(
        context: Context?,
        screenName: String,
        className: String,
        sectionModel: SectionsModel?
    ) {
        trackScreen(screenName, className)

        // The banner needs both values, and a missing one skips only the banner; the screen view
        // above is still logged.
        if (context != null && sectionModel != null) {
            trackSection(context, sectionModel)
        }
    }
}
