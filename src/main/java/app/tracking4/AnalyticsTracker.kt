package app.tracking4

import analytics.event.PageType
import analytics.event.SectionsModel
import analytics4.TrackerData
import analytics4.UserPropertiesTrackerParams
import android.content.Context
import app.tracking3.BannerTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import io.DataPersonalizationTrackerParams
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implementasi utama untuk tracking analitik.
 * Mengelola pengiriman event ke berbagai sistem analitik seperti Firebase, Mixpanel, Insider dan Main Tracking.
 */
class AnalyticsTracker : EventSender, app.tracking3.AnalyticsTracker {

    private val firebaseSender = FirebaseAnalyticsTracker()
    private val mixpanelSender = MixpanelTracker()
    private val insiderSender = InsiderTracker()
    private val sectionSender = BannerTracker()

    /**
     * Mengirim data personalisasi ke semua sistem analitik.
     *
     * @param context Konteks Android untuk operasi yang memerlukan context
     * @param eventName Nama event yang akan dikirim
     * @param data Parameter data personalisasi yang akan dikirim
     * @param sectionModel Model section opsional untuk main tracking
     */
    override fun sendDataPersonalization(
        context: Context,
        eventName: String,
        data: DataPersonalizationTrackerParams,
        sectionModel: SectionsModel?
    ) {
        // Firebase and Insider get a map built with PageType.FIREBASE, so their pilihanku_selected
        // is the single pilihankuSelected string. Mixpanel gets the list as a JSON array instead.
        sendEventFirebase(eventName,buildPayload(eventName, data, PageType.FIREBASE))
        sendJsonEvent(eventName,context,buildJsonPayload(eventName, data))
        // buildPayload is called again, so Insider receives its own mutable map, separate from the
        // one given to Firebase.
        sendTagged(eventName,buildPayload(eventName, data, PageType.FIREBASE))
        // Main tracking runs only when a section model is supplied. The default null skips it,
        // after the three other senders have already fired.
        sectionModel?.let {
            sendSectionModel(
                context,
                sectionModel
            )
        }
    }

    /**
     * Mengirim event tagging ke Insider.
     *
     * @param tag Nama event
     * @param eventData Data tambahan untuk event
     */
    fun sendTagged(tag: String, eventData: Map<String, Any>) {
        insiderSender.sendEventInsider(tag, eventData)
    }

    /**
     * Mengirim event analitik ke Firebase.
     *
     * @param event Nama event
     * @param data Data tambahan untuk event
     */
    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        firebaseSender.sendEventFirebase(event, data)
    }

    /**
     * Mengirim event analitik ke Mixpanel.
     *
     * @param eventName Nama event
     * @param context Konteks Android
     * @param properties Data tambahan dalam format JSON
     */
    fun sendJsonEvent(eventName: String, context: Context, properties: JSONObject) {
        mixpanelSender.trackMixpanelEvent(
            eventName,
            context,
            properties
        )
    }

    /**
     * Mengirim data main tracking.
     *
     * @param context Konteks Android
     * @param model Model section untuk tracking
     */
    fun sendSectionModel(context: Context, model: SectionsModel) {
        sectionSender.sendMainTracking(context, model)
    }

    /**
     * Sends TrackerData events to Firebase, Mixpanel and Insider; data of any other type is dropped.
     */
    fun <T> send(context: Context, eventName: String, data: T) {
        if (data is TrackerData) {
            sendEventFirebase(eventName, data.toMap())
            sendJsonEvent(eventName, context, data.toJson())
            sendTagged(eventName, data.toMap())
        }
    }

    /**
     * Membuat payload untuk Firebase dan Insider berdasarkan data personalisasi.
     */
    private fun buildPayload(event: String, rest: DataPersonalizationTrackerParams, type: PageType? = null): Map<String, Any> {
        // Only PageType.FIREBASE uses the single selection string. Any other type, including the
        // default null, uses the list. A null selection becomes an empty string or an empty list,
        // so the value is never null.
        return when (type) {
            PageType.FIREBASE -> {
                 firebase(event, rest, rest.pilihankuSelected ?: "")
            }
            else -> firebase(event, rest, rest.pilihankuSelectedList ?: emptyList<Any>())
        }
    }

    /**
     * Helper untuk membuat payload Firebase.
     *
     * @param selected Nilai untuk "pilihanku_selected"
     */
    private fun firebase(event: String, rest: DataPersonalizationTrackerParams, selected: Any): MutableMap<String, Any> {
        // String templates turn null fields into the text "null" rather than dropping the key.
        // page_domain is passed without conversion.
        val basicPayload = mapOf(
            "pilihanku_selected" to selected,
            "open_from" to "${rest.openFrom}",
            "user_type" to "${rest.userType}",
            "subscription_status" to "${rest.subscriptionStatus}",
            "metered_wall_type" to "${rest.meteredWallType}",
            "metered_wall_balance" to "${rest.meteredWallBalance}",
            "page_domain" to rest.pageDomain,
            "subscription_package" to "${rest.subscriptionPackage}"
        )

        val shortPayload = mapOf(
            "open_from" to "${rest.openFrom}",
            "user_type" to "${rest.userType}",
            "subscription_status" to "${rest.subscriptionStatus}",
            "metered_wall_type" to "${rest.meteredWallType}",
            "metered_wall_balance" to "${rest.meteredWallBalance}",
            "page_domain" to rest.pageDomain,
            "subscription_package" to "${rest.subscriptionPackage}"
        )

        // For pilihanku_offering_viewed, the pilihanku_selected key is left out entirely. Every
        // other event carries it.
        return if(event=="pilihanku_offering_viewed")shortPayload.toMutableMap() else basicPayload.toMutableMap()
    }

    /**
     * Membuat payload JSON untuk Mixpanel berdasarkan data personalisasi.
     */
    private fun buildJsonPayload(event: String, rest: DataPersonalizationTrackerParams): JSONObject {
        return jsonObject(event, rest)
    }

    /**
     * Helper untuk membuat objek JSON untuk Mixpanel.
     */
    private fun jsonObject(event: String, rest: DataPersonalizationTrackerParams): JSONObject {
        // Inisialisasi objek JSON
        val jsonObject = JSONObject()

        // Unlike the map payload, these values are put without string conversion. JSONObject.put
        // with a null value removes the key, so null fields are absent from the Mixpanel payload
        // rather than sent as "null".
        fun populateCommonParams(jsonObject: JSONObject): JSONObject {
            jsonObject.put("open_from", rest.openFrom)
            jsonObject.put("user_type", rest.userType)
            jsonObject.put("subscription_status", rest.subscriptionStatus)
            jsonObject.put("metered_wall_type", rest.meteredWallType)
            jsonObject.put("metered_wall_balance", rest.meteredWallBalance)
            jsonObject.put("page_domain", rest.pageDomain)
            jsonObject.put("subscription_package", rest.subscriptionPackage)
            return jsonObject
        }

        return if (event == "pilihanku_offering_viewed") {
            populateCommonParams(jsonObject)
        } else {
            // The selection is sent as an array built from the list, not as the single string that
            // Firebase and Insider receive.
            jsonObject.put("pilihanku_selected", JSONArray(rest.pilihankuSelectedList))
            populateCommonParams(jsonObject)
        }
    }

    override fun setUserPropertiesOld(
        guid: String,
        model: MembershipUserDTO?,
        theme: String?
    ) {
        firebaseSender.setUserPropertiesOld(guid, model, theme)
    }

    override fun setUserPropertiesFirebase(
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        firebaseSender.setUserPropertiesFirebase(guid, model, theme)
    }

    /**
     * The pilihanku_location key is always present. Callers map a null location to an empty string
     * before calling this.
     */
    private fun buildLocationParams(location: String = ""): Map<String, String> =
        mapOf("pilihanku_location" to location)

    fun trackCtaClick(context: Context, location: String? = "") {
        sendEventFirebase("pilihanku_click_cta", buildLocationParams(location ?: ""))
    }

}
