/*
 * Routes analytics calls to the tracker fields: user-property and map events go to primaryTracker,
 * JSON events to jsonTracker and tag-based maps to membershipTracker. trackEvent is the combined
 * path. It turns one DataTtsTrackerParams into a map and a JSONObject and sends the same event
 * name to those three trackers, in that order. Both builders branch the same way: a page title
 * equal to "Landing Page TTS" drops open_from and stringifies the other fields, while any other
 * title keeps open_from. The class holds no state beyond the tracker instances it creates at
 * construction.
 */
package app.analytics4

import android.content.Context
import analytics4.UserPropertiesTrackerParams
import logging.Logger
import app.tracking3.AnalyticsTracker
import app.tracking3.BannerTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import app.tts.DataTtsTrackerParams
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONObject

class EventTracker : AnalyticsTracker {
    private val primaryTracker = FirebaseAnalyticsTracker()
    private val attributeBuilder = BannerTracker()
    private val jsonTracker = MixpanelTracker()
    private val membershipTracker = InsiderTracker()

    /**
     * Passes straight to primaryTracker; guid, model and theme are not checked here, so null
     * handling is left to that tracker.
     */
    override fun setUserPropertiesFirebase(
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        primaryTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) {
        primaryTracker.setUserPropertiesOld(guid, model, theme)
    }

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?){
        primaryTracker.sendEventFirebase(event, data)
    }

    fun sendJsonEvent(eventName: String, context: Context, properties: JSONObject) {
        jsonTracker.trackMixpanelEvent(eventName, context, properties)
    }

    fun sendEventData(tag: String, eventData: Map<String, Any>) {
        membershipTracker.sendEventInsider(tag, eventData)
    }

    /**
     * Sends in sequence with nothing caught, so if one tracker call throws, the trackers after it
     * receive nothing for this event.
     */
    fun trackEvent(context: Context, eventName: String, data: DataTtsTrackerParams) {
        val eventBundle = buildEventData(data)
        sendEventFirebase(eventName, eventBundle)

        val properties = buildJsonProperties(data)
        sendJsonEvent(eventName, context, properties)

        // The result equals eventBundle, since buildEventData reads only data.
        val eventData = buildEventData(data)
        sendEventData(eventName, eventData)
    }

    fun buildEventData(data: DataTtsTrackerParams): Map<String, Any> {
        // Exact, case-sensitive match on the title. In this branch open_from is left out and
        // userType, subscriptionStatus and meteredWallType go through toString(), so a null
        // becomes the string "null" rather than ""; e.g. userType = null gives user_type = "null".
        return if (data.pageTitle == "Landing Page TTS") {
            mapOf(
                "page_title" to data.pageTitle,
                "user_type" to data.userType.toString(),
                "subscription_status" to data.subscriptionStatus.toString(),
                "metered_wall_type" to data.meteredWallType.toString(),
                "metered_wall_balance" to (data.meteredWallBalance ?: 0),
                "page_domain" to (data.pageDomain ?: ""),
                "subscription_package" to (data.subscriptionPackage ?: "")
            )
        } else {
            // Any other title, including a null one, keeps open_from and maps each null field to
            // "" (or 0 for metered_wall_balance), so no value is null, as Map<String, Any>
            // requires.
            mapOf(
                "page_title" to (data.pageTitle ?: ""),
                "open_from" to (data.openFrom ?: ""),
                "user_type" to (data.userType ?: ""),
                "subscription_status" to (data.subscriptionStatus ?: ""),
                "metered_wall_type" to (data.meteredWallType ?: ""),
                "metered_wall_balance" to (data.meteredWallBalance ?: 0),
                "page_domain" to (data.pageDomain ?: ""),
                "subscription_package" to (data.subscriptionPackage ?: "")
            )
        }
    }


    fun buildJsonProperties(data: DataTtsTrackerParams): JSONObject {
        val properties = JSONObject()
        Logger.debug("tts-- del-data: $data")

        // Unlike buildEventData, nulls get no defaults here: metered_wall_balance null becomes the
        // string "null" and a balance of 5 becomes "5". Fields passed without toString(), such as
        // page_domain, go to JSONObject.put as null, which leaves that key out of the object.
        if (data.pageTitle == "Landing Page TTS") {
            properties.put("page_title", data.pageTitle)
            properties.put("user_type", data.userType.toString())
            properties.put("subscription_status", data.subscriptionStatus.toString())
            properties.put("metered_wall_type", data.meteredWallType.toString())
            properties.put("metered_wall_balance", data.meteredWallBalance.toString())
            properties.put("page_domain", data.pageDomain)
            properties.put("subscription_package", data.subscriptionPackage.toString())
        } else {
            // Same keys as the map's else branch, but a null page_title or open_from is omitted
            // rather than sent as "".
            properties.put("page_title", data.pageTitle)
            properties.put("open_from", data.openFrom)
            properties.put("user_type", data.userType.toString())
            properties.put("subscription_status", data.subscriptionStatus.toString())
            properties.put("metered_wall_type", data.meteredWallType.toString())
            properties.put("metered_wall_balance", data.meteredWallBalance.toString())
            properties.put("page_domain", data.pageDomain)
            properties.put("subscription_package", data.subscriptionPackage.toString())
        }

        return properties
    }



}
