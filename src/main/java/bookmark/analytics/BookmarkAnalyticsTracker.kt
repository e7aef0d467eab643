/*
 * Sends bookmark-related analytics to several tracking back ends and opens the saved-articles
 * landing page. BookmarkAnalyticsTracker gets its tracking calls from four delegated tracker
 * instances. trackContentBookmarked fans one event out to three of them, each in its own shape: a
 * Firebase map, a JSON object and an Insider map. The build helpers and the toBookmarkJson
 * extension turn the incoming parameter objects into those payloads.
 */
package bookmark.analytics

import android.content.Context

import analytics.event.PageType
import analytics.event.SectionsModel
import analytics.event.SharingDetail
import analytics4.BookmarkClickTrackerParams
import analytics4.UserPropertiesTrackerParams

import app.tracking3.AnalyticsTracker
import app.tracking3.BannerTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker

import org.json.JSONArray
import org.json.JSONObject

/**
 * Each delegated interface is backed by its own tracker instance, created when this object is
 * constructed, so the inherited calls go to these instances.
 */
class BookmarkAnalyticsTracker :
    BookmarkAnalytics,
    AnalyticsTracker by FirebaseAnalyticsTracker(),
    EventTracker by MixpanelTracker(),
    InsiderEventTracker by InsiderTracker(),
    LandingPageNavigator by BannerTracker() {

    override fun setupUserBookmarkAnalytics(
        analyticsUserId: String,
        pageName: String,
        className: String,
        userPropertiesParams: UserPropertiesTrackerParams?
    ) {
        // The screen is logged through trackScreen, which uses a separately created Firebase
        // tracker; the user properties go through the delegated one.
        trackScreen(screenName = pageName, screenClass = className)
        setUserPropertiesFirebase(analyticsUserId, userPropertiesParams)
    }

    /**
     * Name: content_bookmarked, sent to every tracker
     */
    fun trackContentBookmarked(context: Context, params: BookmarkClickTrackerParams) {
        // The same event name goes to Firebase, Mixpanel and Insider; only the payload differs, so
        // the category field has a different type per destination.
        sendEventFirebase(
            "content_bookmarked",
            buildContentParams(params, PageType.FIREBASE)
        )

        trackEventWithProperties(
            "content_bookmarked",
            context,
            params.toBookmarkJson()
        )

        trackInsiderEvent(
            "content_bookmarked",
            buildContentParams(params, PageType.INSIDER)
        )

    }

    /**
     * Logs the screen, then opens the landing page with a fixed section description; only
     * subscriptionStatus varies, and it is passed through as userStatus.
     */
    fun openBacaNantiPage(context: Context, pageName: String, className: String, subscriptionStatus:Int) {
        trackScreen(screenName = pageName, screenClass = className)
        openLandingPage(
            context,
            SectionsModel(
                viewId = "https://www.newsdesk.example/baca-nanti",
                viewTitle = "Baca Nanti - Newsdesk.example",
                viewAuthors = "",
                viewSections = listOf("Newsdesk.example", "Newsdesk.example - Landing Page", "Newsdesk.example - Baca Nanti Page"),
                userStatus = subscriptionStatus
            )
        )
    }

    /**
     * Name: bookmark_content, firebase key
     */
    fun trackBookmarkContent(params: SharingDetail) =
        sendEventFirebase(
            "bookmark_content",
            buildBookmarkParams(params)
        )

    /**
     * Every value may be null, because the map is typed String? and SharingDetail fields are
     * passed through without fallbacks.
     */
    fun buildBookmarkParams(params: SharingDetail): Map<String, String?> = mapOf(
        "subscription_status" to params.subscriptionStatus,
        "bookmark_in" to params.sharedIn,
        "content_title" to params.contentTitle,
        "content_category" to params.contentRubrik,
        "content_type" to params.contentType
    )

    fun buildContentParams(params: BookmarkClickTrackerParams, type: PageType): Map<String, Any?> {
        // The page type picks the category shape. With FIREBASE, a null contentCategory becomes ""
        // (one string). With any other type, a null contentCategories becomes an empty list.
        val contentCategories = when(type) {
            PageType.FIREBASE -> params.contentCategory ?: ""
            else -> params.contentCategories ?: emptyList<String>()
        }

        // User, subscription and metered-wall values are turned into strings here, while
        // toBookmarkJson keeps their own types.
        return mapOf(
            "bookmark_location" to params.bookMarkLocation,
            "content_id" to params.contentId,
            "content_title" to params.contentTitle,
            "content_categories" to contentCategories,
            "user_type" to params.userType.toString(),
            "subscription_status" to params.subscriptionStatus.toString(),
            "metered_wall_type" to params.meteredWallType.toString(),
            "metered_wall_balance" to params.meteredWallBalance.toString(),
            "page_domain" to params.pageDomain
        )
    }

    fun BookmarkClickTrackerParams .toBookmarkJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("bookmark_location", bookMarkLocation)
        jsonObject.put("content_id", contentId)
        jsonObject.put("content_title", contentTitle)
        // The categories list is wrapped as a JSON array, so this payload always uses the list
        // field, whatever the page type.
        jsonObject.put("content_categories", JSONArray(contentCategories))
        jsonObject.put("user_type", userType)
        jsonObject.put("subscription_status", subscriptionStatus)
        jsonObject.put("metered_wall_type", meteredWallType)
        jsonObject.put("metered_wall_balance", meteredWallBalance)
        jsonObject.put("page_domain", pageDomain)
        return jsonObject
    }

    /**
     * Creates a new FirebaseAnalyticsTracker on each call rather than using the delegated
     * instance.
     */
    private fun trackScreen(screenName: String, screenClass: String) =
        FirebaseAnalyticsTracker().logScreenView(screenName, screenClass)
}
