package app.analytics.share

import android.content.Context
import analytics.event.PageType
import analytics4.ShareClickTrackerParams
import analytics4.UserPropertiesTrackerParams
import app.tracking3.AnalyticsTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONArray
import org.json.JSONObject

/**
 * Centralized analytics manager for share actions.
 * Coordinates between Firebase, Mixpanel, and Insider tracking.
 */
class ShareAnalytics(
) : AnalyticsTracker {
    /**
     * Each ShareAnalytics creates its own tracker objects.
     */
    private val primaryTracker = FirebaseAnalyticsTracker()
    private val contextTracker = MixpanelTracker()
    private val eventTracker = InsiderTracker()

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        primaryTracker.sendEventFirebase(event, data)
    }

    override fun setUserPropertiesFirebase(guid: String, model: UserPropertiesTrackerParams?, theme: String?) {
        primaryTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    /**
     * Membership data goes through the older user-properties call on the Firebase tracker, unlike
     * setUserPropertiesFirebase.
     */
    override fun setUserPropertiesOld(guid: String, data: MembershipUserDTO?, theme: String?) {
        primaryTracker.setUserPropertiesOld(guid, data, theme)
    }

    /**
     * Tracks share content action across all analytics platforms.
     *
     * @param context Android context
     * @param data Share click tracker parameters
     */
    fun shareContent(context: Context, data: ShareClickTrackerParams) {
        // Sends the same event name to Firebase, Mixpanel and Insider in that order. An exception
        // from one tracker stops the later ones.
        sendEventFirebase(
            EVENT_CONTENT_SHARED,
            buildEventData(data, PageType.FIREBASE)
        )
        // Mixpanel gets the raw field values as JSON, not the stringified map that Firebase and
        // Insider receive.
        logContextEvent(EVENT_CONTENT_SHARED, context, data.toJsonObject())
        // The map is rebuilt for Insider because Insider takes its categories from a different
        // field than Firebase.
        logEvent(
            EVENT_CONTENT_SHARED,
            buildEventData(data, PageType.INSIDER)
        )
    }

    /**
     * Tracks generic event in Insider.
     *
     * @param tag Event name
     * @param eventData Event parameters
     */
    fun logEvent(tag: String, eventData: Map<String, Any?>) {
        eventTracker.sendEventInsider(
            tag = tag,
            eventData = eventData
        )
    }

    /**
     * Tracks context-aware event in Mixpanel.
     *
     * @param eventName Event name
     * @param context Android context
     * @param properties Event properties
     */
    fun logContextEvent(eventName: String, context: Context, properties: JSONObject) {
        contextTracker.trackMixpanelEvent(eventName, context, properties)
    }

    /**
     * Builds event data map based on page type.
     *
     * @param data Share click tracker parameters
     * @param pageType Page type for platform-specific data
     * @return Event data map
     */
    private fun buildEventData(
        data: ShareClickTrackerParams,
        pageType: PageType
    ): Map<String, Any?> {
        // FIREBASE reads contentCategory and every other page type reads contentCategories. A null
        // field becomes empty rather than null.
        val contentCategories = when (pageType) {
            PageType.FIREBASE -> data.contentCategory.orEmpty()
            else -> data.contentCategories.orEmpty()
        }

        // Type, status and metered-wall fields are sent as text. If any of them is null,
        // toString() yields the text "null". The other values pass through unchanged.
        return mapOf(
            PARAM_SHARE_LOCATION to data.location,
            PARAM_CONTENT_ID to data.contentId,
            PARAM_CONTENT_TITLE to data.contentTitle,
            PARAM_CONTENT_CATEGORIES to contentCategories,
            PARAM_USER_TYPE to data.userType.toString(),
            PARAM_SUBSCRIPTION_STATUS to data.subscriptionStatus.toString(),
            PARAM_METERED_WALL_TYPE to data.meteredWallType.toString(),
            PARAM_METERED_WALL_BALANCE to data.meteredWallBalance.toString(),
            PARAM_PAGE_DOMAIN to data.pageDomain
        )
    }

    /**
     * Converts share data parameters to JSON object.
     *
     * @return JSON object with share data
     */
    private fun ShareClickTrackerParams.toJsonObject(): JSONObject =
        JSONObject().apply {
            put(PARAM_SHARE_LOCATION, location)
            put(PARAM_CONTENT_ID, contentId)
            put(PARAM_CONTENT_TITLE, contentTitle)
            // Mixpanel always takes contentCategories, wrapped as a JSON array, whatever the page
            // type.
            put(PARAM_CONTENT_CATEGORIES, JSONArray(contentCategories))
            // Values are put without toString(), so numbers keep their JSON type. org.json drops a
            // key whose value is null.
            put(PARAM_USER_TYPE, userType)
            put(PARAM_SUBSCRIPTION_STATUS, subscriptionStatus)
            put(PARAM_METERED_WALL_TYPE, meteredWallType)
            put(PARAM_METERED_WALL_BALANCE, meteredWallBalance)
            put(PARAM_PAGE_DOMAIN, pageDomain)
        }

    /**
     * These keys are shared by all three platforms, so renaming one changes the parameter name
     * everywhere.
     */
    companion object {
        /** Event name for content shared */
        private const val EVENT_CONTENT_SHARED = "content_shared"

        /** Share location parameter key */
        private const val PARAM_SHARE_LOCATION = "share_location"

        /** Content ID parameter key */
        private const val PARAM_CONTENT_ID = "content_id"

        /** Content title parameter key */
        private const val PARAM_CONTENT_TITLE = "content_title"

        /** Content categories parameter key */
        private const val PARAM_CONTENT_CATEGORIES = "content_categories"

        /** User type parameter key */
        private const val PARAM_USER_TYPE = "user_type"

        /** Subscription status parameter key */
        private const val PARAM_SUBSCRIPTION_STATUS = "subscription_status"

        /** Metered wall type parameter key */
        private const val PARAM_METERED_WALL_TYPE = "metered_wall_type"

        /** Metered wall balance parameter key */
        private const val PARAM_METERED_WALL_BALANCE = "metered_wall_balance"

        /** Page domain parameter key */
        private const val PARAM_PAGE_DOMAIN = "page_domain"
    }
}
