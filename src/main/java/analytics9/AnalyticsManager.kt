/*
 * Fans out app analytics calls to separate tracker objects, each created once per manager. Screen
 * views and user properties go to Firebase, tagged events to Insider, JSON events to Mixpanel,
 * section data to the banner tracker, and bookmark setup to the bookmark tracker. trackPageView is
 * the main path: it sends one page view to Firebase, Insider and Mixpanel in a fixed order, and to
 * the banner tracker when a model is given. getSectionTitle maps raw section names to the labels
 * used for screen views.
 */
package analytics9

import android.content.Context
import analytics.event.SectionsModel
import analytics4.RubricTrackerParams
import analytics4.UserPropertiesTrackerParams
import app.tracking3.AnalyticsTracker
import app.tracking3.BannerTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONObject
import tracking2.ShareTracker

class AnalyticsManager : UserAnalytics, AnalyticsTracker, BookmarkAnalytics {
    private val firebaseTracker = FirebaseAnalyticsTracker()
    private val bookmarkTracker = BookmarkAnalyticsTracker()
    private val shareTracker = ShareTracker()
    private val insiderTracker = InsiderTracker()
    private val mixpanelTracker = MixpanelTracker()
    private val bannerTracker = BannerTracker()

    override fun setupUserAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        // Screen names missing from getSectionTitle's table are logged as an empty string:
        // "Ekonomi" logs "Hal. Indeks Ekonomi", but "ekonomi" logs "".
        sendScreenView(getSectionTitle(screenName), className)
        setUserPropertiesFirebase(guid = guid, data)
    }

    override fun setUserPropertiesOld(
        guid: String,
        membershipUserDTO: MembershipUserDTO?,
        authPlatform: String?
    ) {
        firebaseTracker.setUserPropertiesOld(guid, membershipUserDTO, authPlatform)
    }

    override fun setUserPropertiesFirebase(
        guid: String,
        params: UserPropertiesTrackerParams?,
        platform: String?
    ) {
        firebaseTracker.setUserPropertiesFirebase(guid, params, platform)
    }

    override fun setupUserBookmarkAnalytics(
        guid: String,
        screenName: String,
        className: String,
        params: UserPropertiesTrackerParams?
    ) {
        bookmarkTracker.setupUserBookmarkAnalytics(guid, screenName, className, params)
    }

    fun trackPageView(params: RubricTrackerParams, className: String, context: Context, model: SectionsModel?) {
        // This must run before the title is changed below, so the lookup sees the raw name:
        // "Opini" gives the screen "Hal. Indeks Opini", while the events below carry "Opini Page".
        sendScreenView(getSectionTitle(params.pageTitle), className)
        // Writes into the caller's params object, so reusing the same object for another call
        // appends the suffix again.
        params.pageTitle = "${params.pageTitle} Page"
        // Each tracker gets its own map or JSON built from the same params, so all three see the
        // suffixed title.
        sendEventFirebase("page_viewed", params.toMap())
        sendTaggedEvent("page_viewed", params.toMap())
        sendJsonEvent("page_viewed", context, params.toJson())
        // Banner sections are set up only when a model is given, and always with the application
        // context.
        model?.let {
            initSections(context.applicationContext, it)
        }
    }

    override fun sendEventFirebase(event: String, params: Map<String, Any?>?) {
        firebaseTracker.sendEventFirebase(event, params)
    }

    fun sendScreenView(screen: String, className: String) {
        firebaseTracker.logScreenView(screen, className)
    }

    fun sendTaggedEvent(tag: String, eventData: Map<String, Any>) {
        insiderTracker.sendEventInsider(tag, eventData)
    }

    fun sendJsonEvent(eventName: String, context: Context, properties: JSONObject) {
        mixpanelTracker.trackMixpanelEvent(eventName, context, properties)
    }

    fun initSections(applicationContext: Context, model: SectionsModel) {
        bannerTracker.initSections(applicationContext, model)
    }

    /**
     * Appends " Page" to any non-empty name, so "Taja" gives the same result as the general case;
     * the empty string stays empty instead of becoming " Page".
     */
    fun getPageTitle(pageName: String): String {
        return when(pageName) {
            "Taja" -> "Taja Page"
            "" -> ""
            else -> "$pageName Page"
        }
    }

    /**
     * Uses an exact, case-sensitive match against a fixed list of section names; any other input,
     * including the empty string, yields "" rather than a generic label.
     */
    fun getSectionTitle(sectionName: String): String {
        return when (sectionName) {
            "Sastra" -> "Hal. Indeks Sastra"
            "Hiburan" -> "Hal. Indeks Hiburan"
            "Internasional" -> "Hal. Indeks Internasional"
            "Perjalanan" -> "Hal. Indeks Perjalanan"
            "Metropolitan" -> "Hal. Indeks Metropolitan"
            "Bebas Akses" -> "Hal. Indeks Bebas Akses"
            "Jelajah" -> "Hal. Indeks Jelajah"
            "Ekonomi" -> "Hal. Indeks Ekonomi"
            "Buku" -> "Hal. Indeks Buku"
            "Muda" -> "Hal. Indeks Muda"
            "Taja" -> "Hal. Indeks Taja"
            "English" -> "Hal. Indeks English"
            "Opini" -> "Hal. Indeks Opini"
            "Riset" -> "Hal. Indeks Riset"
            "Tokoh" -> "Hal. Indeks Tokoh"
            "Video" -> "Hal. Indeks Video"
            "Olahraga" -> "Hal. Indeks Olahraga"
            "Nusantara" -> "Hal. Indeks Nusantara"
            "Di Balik Berita" -> "Hal. Indeks Di Balik Berita"
            "Wirausaha" -> "Hal. Indeks Wirausaha"
            "Gaya Hidup" -> "Hal. Indeks Gaya Hidup"
            "Fotografi" -> "Hal. Indeks Fotografi"
            "Humaniora" -> "Hal. Indeks Humaniora"
            "Infografik" -> "Hal. Indeks Infografik"
            "Politik & Hukum" -> "Hal. Indeks Politik & Hukum"
            "Tutur Visual" -> "Hal. Indeks Tutur Visual"
            else -> ""
        }
    }
}
