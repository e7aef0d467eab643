/*
 * Sends ePaper analytics out to four tracker objects held in fields. Public track methods build
 * payloads from an EpaperTrackerParams, an EPaperPreviewed model or an edition date string. They
 * hand those payloads to sendEventFirebase, sendEventWithProperties and sendEvent, and each of
 * these forwards to exactly one tracker. trackEvent, trackEventDetailed and trackEventModel reach
 * all three of those trackers, while the date-based methods skip the JSON path. buildEventData and
 * buildEventJson pick event-specific fields by event name, and a name they do not list yields an
 * empty payload.
 */
package app.analytics8

import analytics4.UserPropertiesTrackerParams
import android.content.Context
import app.analytics5.EPaperPreviewed
import app.tracking2.EpaperTrackerParams
import app.tracking3.BannerTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.AnalyticsTracker as FirebaseTracking
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONObject
import java.util.Locale

class AnalyticsTracker : AnalyticsSink, FirebaseTracking {
    /**
     * Receives screen views, user properties and the map events passed through sendEventFirebase.
     */
    private val analyticsTracker = FirebaseAnalyticsTracker();
    /**
     * Used only by logEditionDownload.
     */
    private val downloadTracker = BannerTracker();
    /**
     * Used only through sendEventWithProperties, which takes JSONObject payloads.
     */
    private val propertyTracker = MixpanelTracker();
    /**
     * Used only through sendEvent, which takes maps.
     */
    private val eventTracker = InsiderTracker();


    override fun setUserPropertiesOld(
        guid: String,
        model: MembershipUserDTO?,
        theme: String?
    ) {
        analyticsTracker.setUserPropertiesOld(guid, model, theme);
    }

    override fun ePaperScreenView(
        screenName: String,
        screenClass: String,
        context: Context?
    ) {
        // The context is only tested for null. When it is present, eventTracker also gets a
        // screen_view event whose name and class are the fixed values below, not the arguments.
        if (context != null) {
            sendEvent(
                "screen_view",
                mapOf(
                    "screen_name" to "Hal. Baca ePaper",
                    "screen_class" to "CustomActivityPspdfKit"
                )
            );
        }

        // This screen view uses the caller's names and runs whether or not a context was given.
        sendScreenView(screenName, screenClass);
    }

    override fun setUpUserAnalytics(
        guid: String,
        screenName: String,
        screenClass: String,
        data: UserPropertiesTrackerParams?
    ) {
        sendScreenView(screenName, screenClass);
        // theme is left out, so it takes whatever default the overridden interface method
        // declares, since a Kotlin override cannot declare its own default.
        setUserPropertiesFirebase(guid, data);
    }

    override fun setUserPropertiesFirebase(
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        analyticsTracker.setUserPropertiesFirebase(guid, model, theme);
    }

    private fun buildScreenshotData(date: String, pageMode: Boolean): Map<String, String> {
        // true maps to single page and false to double. In the edition, every dash becomes a
        // slash, so 'yyyy-MM-dd' arrives as 'yyyy/MM/dd'.
        val mode = if (pageMode) "Single Page" else "Double Page";
        return mapOf(
            "page_mode" to mode,
            "epaper_edition" to date.replace('-', '/')
        );
    }

    private fun buildEditionData(date: String): Map<String, String> {
        val editionDate = date.replace('-', '/');
        return mapOf("epaper_edition" to editionDate);
    }

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        analyticsTracker.sendEventFirebase(event, data);
    }

    /**
     * Returns the map sent to analyticsTracker and eventTracker: the six user fields below plus
     * fields chosen by event name. An unlisted name returns an empty map, which drops the user
     * fields as well.
     */
    private fun buildEventData(eventName: String, data: EpaperTrackerParams): Map<String, Any> {
        // Values go through toString, so any null field arrives as the text null rather than being
        // left out.
        val pairs =
            mapOf(
                "user_type" to data.userType.toString(),
                "subscription_status" to data.subscriptionStatus.toString(),
                "metered_wall_type" to data.meteredWallType.toString(),
                "metered_wall_balance" to data.meteredWallBalance.toString(),
                "subscription_package" to data.subscriptionPackage.toString(),
                "page_domain" to data.pageDomain
            );
        when (eventName) {
            "epaper_page_viewed" -> {
                // Adding two maps keeps every key from both, and a key present in both would take
                // the right-hand value, though none overlap here.
                return pairs + mapOf(
                    "epaper_edition" to data.epaperEdition.toString(),
                    "open_from" to data.openFrom.toString(),
                    "epaper_type" to "reguler",
                    "epaper_publisher" to formatPublisherName(data.epaperPublisher)
                );
            }
            "emagz_download_started" -> {
                return pairs + mapOf(
                    "emagz_edition" to data.epaperEdition.toString(),
                    "emagz_publisher" to formatPublisherName(data.epaperPublisher)
                );
            }
            "view_epaper_page" -> {
                // This event carries only the page details, without the user fields
                return mapOf(
                    "epaper_edition" to data.epaperEdition.toString(),
                    "open_from" to data.openFrom.toString(),
                    "page_number" to data.pageNumber.toString(),
                    "other_page_number" to data.otherPageNumber.toString()
                );
            }
            "epaper_download_started" -> {
                return pairs + mapOf(
                    "epaper_edition" to data.epaperEdition.toString(),
                    "epaper_type" to "reguler",
                    "epaper_publisher" to formatPublisherName(data.epaperPublisher)
                );
            }
            "emagz_page_viewed" -> {
                return pairs + mapOf(
                    "emagz_edition" to data.epaperEdition.toString(),
                    "emagz_publisher" to formatPublisherName(data.epaperPublisher),
                    "open_from" to data.openFrom.toString()
                );
            }
            "epaper_searched" -> {
                return pairs + mapOf(
                    "epaper_edition" to data.epaperEdition.toString(),
                    "epaper_type" to "reguler",
                    "epaper_publisher" to formatPublisherName(data.epaperPublisher)
                );
            }
        }

        return emptyMap();
    }

    /**
     * Builds the propertyTracker payload from raw values rather than strings. With org.json,
     * putting a null value removes the key instead of storing it.
     */
    private fun buildEventJson(eventName: String, data: EpaperTrackerParams): JSONObject {
        val json: JSONObject = JSONObject();
        json.put("user_type", data.userType);
        json.put("subscription_status", data.subscriptionStatus);
        json.put("metered_wall_type", data.meteredWallType);
        json.put("metered_wall_balance", data.meteredWallBalance);
        json.put("subscription_package", data.subscriptionPackage);
        json.put("page_domain", data.pageDomain);
        // Only four event names are handled here. view_epaper_page and epaper_searched, which
        // buildEventData accepts, fall through to the empty object below.
        when (eventName) {
            "epaper_page_viewed" -> {
                json.put("epaper_edition", data.epaperEdition);
                json.put("epaper_type", "reguler");
                json.put("epaper_publisher", formatPublisherName(data.epaperPublisher));
                json.put("open_from", data.openFrom);
                return json;
            }
            "emagz_download_started" -> {
                json.put("emagz_edition", data.epaperEdition);
                json.put("emagz_publisher", formatPublisherName(data.epaperPublisher));
                return json;
            }
            "epaper_download_started" -> {
                json.put("epaper_edition", data.epaperEdition);
                json.put("epaper_type", "reguler");
                json.put("epaper_publisher", formatPublisherName(data.epaperPublisher));
                return json;
            }
            "emagz_page_viewed" -> {
                json.put("emagz_edition", data.epaperEdition);
                json.put("emagz_publisher", formatPublisherName(data.epaperPublisher));
                json.put("open_from", data.openFrom);
                return json;
            }
        }

        // A fresh empty object is returned, so the user fields already put into json are discarded
        // for unlisted names.
        return JSONObject();
    }

    fun sendScreenView(screenName: String, screenClass: String) {
        analyticsTracker.logScreenView(screenName, screenClass);
    }

    /**
     * Builds the map separately for each map sink and sends in order to analyticsTracker,
     * propertyTracker, then eventTracker. For view_epaper_page the maps carry page fields while
     * the JSON is empty.
     */
    fun trackEvent(context: Context, eventName: String, data: EpaperTrackerParams) {
        sendEventFirebase(eventName, this.buildEventData(eventName, data));
        sendEventWithProperties(eventName, context, this.buildEventJson(eventName, data));
        sendEvent(eventName, this.buildEventData(eventName, data));
    }

    /**
     * Makes the same three calls in the same order as trackEvent.
     */
    fun trackEventDetailed(
        context: Context,
        eventName: String,
        data: EpaperTrackerParams
    ) {
        sendEventFirebase(eventName, this.buildEventData(eventName, data));
        sendEventWithProperties(eventName, context, this.buildEventJson(eventName, data));
        sendEvent(eventName, this.buildEventData(eventName, data));
    }

    /**
     * The name, the map and the JSON all come from the model, so EPaperPreviewed alone decides
     * which keys appear.
     */
    fun trackEventModel(context: Context, data: EPaperPreviewed) {
        sendEventFirebase(data.getEventName(), data.getParams());
        sendEventWithProperties(data.getEventName(), context, data.toJson());
        sendEvent(data.getEventName(), data.getParams());
    }


    fun logEditionDownload(context: Context, date: String, status: Int, url: String) {
        downloadTracker.trackEditionDownload(context, date, status, url);
    }

    fun sendEvent(tag: String, eventData: Map<String, Any>) {
        eventTracker.sendEventInsider(tag, eventData);
    }

    fun sendEventWithProperties(eventName: String, context: Context, properties: JSONObject) {
        propertyTracker.trackMixpanelEvent(eventName, context, properties);
    }

    fun trackDeleteEdition() {
        // No data argument is passed, so the default declared by the interface method applies.
        sendEventFirebase("hapus_epaper");
    }

    fun trackDownloadEdition(
        context: Context,
        edition: String,
        status: Int,
        url: String
    ) {
        logEditionDownload(context, edition, status, url);
    }

    /**
     * Sends the same edition map to analyticsTracker and eventTracker, and propertyTracker is not
     * called.
     */
    fun trackDownloadEpaper(date: String, context: Context) {
        sendEventFirebase("download_epaper", this.buildEditionData(date));
        sendEvent("download_epaper", this.buildEditionData(date));
    }

    fun trackScreenshotEpaper(date: String, context: Context, pageMode: Boolean) {
        sendEventFirebase("screenshot_epaper", this.buildScreenshotData(date, pageMode));
        sendEvent("screenshot_epaper", this.buildScreenshotData(date, pageMode));
    }

    /**
     * Has the same shape as trackDownloadEpaper, with a different event name.
     */
    fun trackBacaEpaper(date: String, context: Context) {
        sendEventFirebase("baca_epaper", this.buildEditionData(date));
        sendEvent("baca_epaper", this.buildEditionData(date));
    }

    fun trackSearchEpaper() {
        sendEventFirebase("cari_epaper");
    }

    /**
     * Returns an empty string for null, a fixed label when the name equals kompas ignoring case,
     * and otherwise title-cases each dash-separated part.
     */
    fun formatPublisherName(publication: String?): String {
        if (publication == null) return ""

        val pubString = publication.lowercase()

        if (pubString == "kompas") {
            return "Kompas.id"
        }

        // Capitalizes the first letter of each dash-separated part
        val result = publication.split('-')
            .joinToString(" ") { word ->
                word.replaceFirstChar {
                    // Only the first character of each part changes and the rest keep their case,
                    // so 'foo-bAR' becomes 'Foo BAR'. Title-casing uses the device's default
                    // locale, and an empty input yields an empty string.
                    if (it.isLowerCase()) it.titlecase(
                        Locale.getDefault()
                    ) else it.toString()
                }
            }
        return result
    }
}
