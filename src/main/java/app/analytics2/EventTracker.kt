/*
 * Sends analytics events from the app to three trackers: a FirebaseAnalyticsTracker, a
 * MixpanelTracker and an InsiderTracker, each created by and owned by one EventTracker instance.
 * logEvent is the main path. It takes one DataCydaLixParams, logs it, and then gives each tracker
 * its own payload: a string-valued map for the Firebase and Insider trackers and a JSONObject for
 * Mixpanel. Both payload builders choose their keys from the paywallLocation text, so a location
 * added to one builder should also be added to the other. Smaller entry points send package
 * choices, ad views and product events, and two helpers turn status codes and source keys into
 * label text.
 */
package app.analytics2

import android.content.Context
import analytics.event.ChoosePackageModel
import analytics.event.PageType
import analytics4.UserPropertiesTrackerParams
import app.tracking3.AnalyticsTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import app.util3.StringHelper
import app.util3.StringHelper.capitalizeWords
import app.util3.StringHelper.parseFirstNumber
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import logging.Logger
import analytics.PaywallAnalytics.toAnalyticsMap
import org.json.JSONArray
import org.json.JSONObject
import cydalix.DataCydaLixParams

/**
 * Implements AnalyticsTracker by forwarding the Firebase user-property and event calls to
 * userTracker, and adds its own multi-tracker methods on top.
 */
class EventTracker: AnalyticsTracker {
    /**
     * Holds the FirebaseAnalyticsTracker, and every Firebase Analytics call in this class goes
     * through it.
     */
    private val userTracker: FirebaseAnalyticsTracker = FirebaseAnalyticsTracker()
    /**
     * Holds the MixpanelTracker, despite its name, and it is reached only through sendFirebase.
     */
    private val firebaseTracker: MixpanelTracker = MixpanelTracker()
    /**
     * Receives both plain Insider events and the product events built in trackProductPurchase.
     */
    private val insiderTracker: InsiderTracker = InsiderTracker()

    companion object

    /**
     * Only the exact value 0 maps to "guest", and every other value, including negatives such as
     * -1, maps to "registered".
     */
    override fun resolveUserType(subscriptionStatus: Int): String {
        return if (subscriptionStatus == 0) "guest" else "registered"
    }

    /**
     * Turns a screen or source key into a readable label. Four audio keys all collapse to "news
     * audio", and any key not listed falls back to "account". isFreemium is read only for
     * "from_last_article", so for example ("from_last_article", true) gives "free article", while
     * ("book", true) gives "ebook".
     */
    fun resolveSourceName(from: String, isFreemium: Boolean): String {
        return when(from){
            "book" -> "ebook"
            "audioPlaylist" -> "news audio"
            "listenAudio" -> "news audio"
            "audio_detail" -> "news audio"
            "audio_rubric" -> "news audio"
            "subscriptionStatus" -> "Status Langganan Page"
            "from_last_article" -> if(isFreemium) "free article" else "paid article"
            "Subscription Banner Between Articles" -> "subscription banner between articles"
            "Onboarding" -> "onboarding"
            "readEpaper" -> "epaper"
            else -> "account"
        }
    }

    /**
     * Hands the membership DTO straight to the Firebase tracker, and model and theme may be null.
     */
    override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) {
        userTracker.setUserPropertiesOld(guid, model, theme)
    }

    /**
     * Sets user properties through the newer parameter type, forwarded unchanged to the same
     * Firebase tracker as setUserPropertiesOld.
     */
    override fun setUserPropertiesFirebase(guid: String, model: UserPropertiesTrackerParams?, theme: String?) {
        userTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    /**
     * A null data map is passed on as is, and this is also the Firebase step used by logEvent,
     * trackPackageChoose and trackAdView.
     */
    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        userTracker.sendEventFirebase(event, data)
    }

    /**
     * Sends one event to all three trackers in a fixed order: log line, Firebase, Mixpanel,
     * Insider. Each payload is built fresh from data, so a change to one builder affects only the
     * trackers that use it.
     */
    fun logEvent(context: Context, eventName: String, data: DataCydaLixParams) {
        Logger.log("tracker__ event=[$eventName] data:$data")
        // Builds the map separately for Firebase and Insider, and in both calls the keys are
        // picked by paywallLocation.
        sendEventFirebase(eventName, buildEventParams(data, PageType.FIREBASE))
        // Mixpanel is the only destination that needs the Android Context, and it receives the
        // JSON form, in which null values drop their key.
        sendFirebase(eventName, context, buildEventJson(data))
        trackInsider(eventName, buildEventParams(data, PageType.INSIDER))

    }

    /**
     * Insider events carry a non-null map, so callers must already have turned nulls into text, as
     * buildEventParams does.
     */
    fun trackInsider(tag: String, eventData: Map<String, Any>) {
        insiderTracker.sendEventInsider(tag, eventData)
    }

    /**
     * Despite its name, this sends to Mixpanel through firebaseTracker.
     */
    fun sendFirebase(eventName: String, context: Context, properties: JSONObject) {
        firebaseTracker.trackMixpanelEvent(eventName, context, properties)
    }

    /**
     * Forwards every field unchanged to the Insider product event, and uniqueId may be null.
     */
    fun trackProductPurchase(uniqueId: String?, id: String, name: String, imageURL: String, price: Double, currency: String, usage: String) {
        insiderTracker.sendProductEvent(uniqueId, id, name, imageURL, price, currency, usage)
    }

    /**
     * Converts the package model once with toAnalyticsMap and sends the same map under
     * "package_choose" to Firebase and Insider, but not to Mixpanel.
     */
    fun trackPackageChoose(data: ChoosePackageModel, context: Context) {
        val params = toAnalyticsMap(data)
        sendEventFirebase("package_choose", params)
        trackInsider("package_choose", params)
    }

    /**
     * Sends "ad_view" to Firebase and Insider. Each call builds its own map from buildAdParams,
     * and both maps hold the same three entries.
     */
    fun trackAdView(location: String, context: Context) {
        sendEventFirebase("ad_view", buildAdParams(location))
        trackInsider("ad_view", buildAdParams(location))
    }

    /**
     * Reports a product event to Insider only, and does nothing when paywallSubscriptionId is
     * null.
     */
    fun trackProductView(eventName: String, data: DataCydaLixParams) {
        if (data.paywallSubscriptionId != null) {
            val usage = when {
                // Only "subscribe_confirmation_viewed" becomes "product_purchase"; this line and
                // the else branch both give "product_view".
                eventName == "subscription_package_viewed" -> "product_view"
                eventName == "subscribe_confirmation_viewed" -> "product_purchase"
                else -> "product_view"
            }

            // The order id becomes the unique id, a missing package name becomes "". The price is
            // turned into text and passed through parseFirstNumber to get the Double, and the
            // currency is always "IDR".
            trackProductPurchase(
                uniqueId = data.paywallOrderId,
                id = data.paywallSubscriptionId,
                name = data.paywallSubscriptionPackage ?: "",
                imageURL = "https://checkout.example/_ipx/_/assets/img/logos/new-logo-white.svg",
                price = data.paywallSubscriptionPrice.toString().parseFirstNumber(),
                currency = "IDR",
                usage = usage,
            )
        }
    }

    /**
     * Builds the flat, string-valued map for Firebase and Insider. The branch, and so the set of
     * keys, is chosen only by paywallLocation.
     */
    private fun buildEventParams(data: DataCydaLixParams, type: PageType): Map<String, Any> {
        // Matching is exact and case-sensitive, so for example "article detail page" falls to the
        // else branch.
        return when (data.paywallLocation) {
            "ePaper Detail Page" -> buildMap {
                put("paywall_location", data.paywallLocation)
                // Kotlin's toString on a null value gives the text "null", so missing fields still
                // appear here as that string rather than disappearing.
                put("content_id", data.contentId.toString())
                put("content_title", data.contentTitle.toString())
                // The map uses the single contentCategory, with "" when it is null, while the JSON
                // builder uses the contentCategories list.
                put("content_categories", data.contentCategory ?: "")
                put("content_type", data.contentType.toString())
                put("user_type", data.userType.toString())
                put("subscription_status", data.subscriptionStatus.toString())
                put("metered_wall_type", data.meteredWallType.toString())
                put("metered_wall_balance", data.meteredWallBalance.toString())

                put("page_domain", data.pageDomain)

                put("epaper_edition", data.epaperEdition.toString())
            }
            "news audio" -> buildMap {
                // Only this branch passes the location through capitalizeWords, so the sent value
                // can differ from the "news audio" key that matched it.
                put("paywall_location", data.paywallLocation.capitalizeWords())
                put("content_id", data.contentId.toString())
                put("content_title", data.contentTitle.toString())
                put("content_categories", data.contentCategory ?: "")
                put("content_type", data.contentType.toString())

                // The audio branch adds the three paywall subscription fields after the content
                // fields.
                put("paywall_subscription_package", data.paywallSubscriptionPackage.toString())
                put("paywall_subscription_id", data.paywallSubscriptionId.toString())
                put("paywall_subscription_price", data.paywallSubscriptionPrice.toString())

                put("user_type", data.userType.toString())
                put("subscription_status", data.subscriptionStatus.toString())
                put("metered_wall_type", data.meteredWallType.toString())
                put("metered_wall_balance", data.meteredWallBalance.toString())

                put("page_domain", data.pageDomain)
            }
            "eBook Detail Page" -> buildMap {
                put("paywall_location", data.paywallLocation)
                put("content_id", data.contentId.toString())
                put("content_title", data.contentTitle.toString())
                put("content_categories", data.contentCategory ?: "")
                put("content_type", data.contentType.toString())
                put("user_type", data.userType.toString())
                put("subscription_status", data.subscriptionStatus.toString())
                put("metered_wall_type", data.meteredWallType.toString())
                put("metered_wall_balance", data.meteredWallBalance.toString())
                // The eBook branch adds the ISBN as text on top of the common content and wall
                // keys.
                put("ebook_isbn", data.ebookIsbn.toString())

                put("page_domain", data.pageDomain)
            }
            "Article Detail Page", "Article Detail Page ICM" -> buildMap {
                put("paywall_location", data.paywallLocation)
                put("content_id", data.contentId.toString())
                put("content_title", data.contentTitle.toString())
                put("content_categories", data.contentCategory ?: "")
                put("content_type", data.contentType.toString())

                put("user_type", data.userType.toString())
                put("subscription_status", data.subscriptionStatus.toString())
                put("metered_wall_type", data.meteredWallType.toString())
                put("metered_wall_balance", data.meteredWallBalance.toString())
                put("page_domain", data.pageDomain)

                put("paywall_subscription_package", data.paywallSubscriptionPackage.toString())
                put("paywall_subscription_id", data.paywallSubscriptionId.toString())
                put("paywall_subscription_price", data.paywallSubscriptionPrice.toString())
            }
            "TTS Page" -> buildMap {
                // The TTS branch sends no content keys; instead it adds paywall_position next to
                // the subscription and wall fields.
                put("paywall_location", data.paywallLocation)

                put("paywall_subscription_package", data.paywallSubscriptionPackage.toString())
                put("paywall_subscription_id", data.paywallSubscriptionId.toString())
                put("paywall_subscription_price", data.paywallSubscriptionPrice.toString())

                put("paywall_position", data.paywallPosition.toString())

                put("user_type", data.userType.toString())
                put("subscription_status", data.subscriptionStatus.toString())
                put("metered_wall_type", data.meteredWallType.toString())
                put("metered_wall_balance", data.meteredWallBalance.toString())
                put("page_domain", data.pageDomain)
            }

            else -> buildMap {
                // The fallback uses the common content, user and wall keys with no extras.
                put("paywall_location", data.paywallLocation.toString())
                put("content_id", data.contentId.toString())
                put("content_title", data.contentTitle.toString())
                put("content_categories", data.contentCategory ?: "")
                put("content_type", data.contentType.toString())
                put("user_type", data.userType.toString())
                put("subscription_status", data.subscriptionStatus.toString())
                put("metered_wall_type", data.meteredWallType.toString())
                put("metered_wall_balance", data.meteredWallBalance.toString())
                put("page_domain", data.pageDomain)
            }

        }
    }

    /**
     * Builds the Mixpanel payload with the same branches as buildEventParams, but keeps the
     * original value types. JSONObject.put with a null value removes the key instead of storing
     * it, so missing fields are left out rather than sent as "null".
     */
    private fun buildEventJson(data: DataCydaLixParams): JSONObject {
        return JSONObject().apply {
            when (data.paywallLocation) {
                "ePaper Detail Page" -> {
                    put("paywall_location", data.paywallLocation)
                    put("content_id", data.contentId)
                    put("content_title", data.contentTitle)
                    // Categories go to Mixpanel as a JSON array built from the contentCategories
                    // list, not as one string.
                    put("content_categories", JSONArray(data.contentCategories))
                    put("content_type", data.contentType)
                    put("user_type", data.userType)
                    put("subscription_status", data.subscriptionStatus)
                    put("metered_wall_type", data.meteredWallType)
                    put("metered_wall_balance", data.meteredWallBalance)
                    put("epaper_edition", data.epaperEdition)
                    put("page_domain", data.pageDomain)
                }
                "news audio" -> {
                    put("paywall_location", data.paywallLocation.capitalizeWords())
                    // Unlike the other JSON branches, the audio branch converts fields with
                    // toString, so nulls here arrive as the text "null" instead of being dropped.
                    put("content_id", data.contentId.toString())
                    put("content_title", data.contentTitle.toString())
                    put("content_categories", JSONArray(data.contentCategories))
                    put("content_type", data.contentType.toString())

                    put("paywall_subscription_package", data.paywallSubscriptionPackage.toString())
                    put("paywall_subscription_id", data.paywallSubscriptionId.toString())
                    put("paywall_subscription_price", data.paywallSubscriptionPrice.toString())

                    put("user_type", data.userType.toString())
                    put("subscription_status", data.subscriptionStatus.toString())
                    put("metered_wall_type", data.meteredWallType.toString())
                    put("metered_wall_balance", data.meteredWallBalance.toString())

                    put("page_domain", data.pageDomain)
                }
                "eBook Detail Page" -> {
                    put("paywall_location", data.paywallLocation)
                    put("content_id", data.contentId)
                    put("content_title", data.contentTitle)
                    put("content_categories", JSONArray(data.contentCategories))
                    put("content_type", data.contentType)
                    put("user_type", data.userType)
                    put("subscription_status", data.subscriptionStatus)
                    put("metered_wall_type", data.meteredWallType)
                    put("metered_wall_balance", data.meteredWallBalance)
                    put("ebook_isbn", data.ebookIsbn)
                    put("page_domain", data.pageDomain)
                }
                "Article Detail Page", "Article Detail Page ICM" -> {
                    put("paywall_location", data.paywallLocation)
                    put("content_id", data.contentId)
                    put("content_title", data.contentTitle)
                    put("content_categories", JSONArray(data.contentCategories))
                    put("content_type", data.contentType)
                    put("user_type", data.userType)
                    put("subscription_status", data.subscriptionStatus)
                    put("metered_wall_type", data.meteredWallType)
                    put("metered_wall_balance", data.meteredWallBalance)
                    put("page_domain", data.pageDomain)

                    // Subscription fields are put without conversion, so a null package, id or
                    // price leaves its key out of the article payload.
                    put("paywall_subscription_package", data.paywallSubscriptionPackage)
                    put("paywall_subscription_id", data.paywallSubscriptionId)
                    put("paywall_subscription_price", data.paywallSubscriptionPrice)
                }
                "TTS Page" -> {
                    put("paywall_location", data.paywallLocation)

                    put("paywall_subscription_package", data.paywallSubscriptionPackage)
                    put("paywall_subscription_id", data.paywallSubscriptionId)
                    put("paywall_subscription_price", data.paywallSubscriptionPrice)

                    // paywall_position is sent only for the TTS page, in both this builder and the
                    // map builder.
                    put("paywall_position", data.paywallPosition)

                    put("user_type", data.userType)
                    put("subscription_status", data.subscriptionStatus)
                    put("metered_wall_type", data.meteredWallType)
                    put("metered_wall_balance", data.meteredWallBalance)
                    put("page_domain", data.pageDomain)
                }

                else -> {
                    // Fallback for any other location, including a null one, whose
                    // paywall_location key is then left out.
                    put("paywall_location", data.paywallLocation)
                    put("content_id", data.contentId)
                    put("content_title", data.contentTitle)
                    put("content_categories", JSONArray(data.contentCategories))
                    put("content_type", data.contentType)
                    put("user_type", data.userType)
                    put("subscription_status", data.subscriptionStatus)
                    put("metered_wall_type", data.meteredWallType)
                    put("metered_wall_balance", data.meteredWallBalance)
                    put("page_domain", data.pageDomain)
                }
            }
        }
    }

    /**
     * Only ad_location varies: ad_name and ad_format are fixed, so every ad view is reported as a
     * banner with the same name.
     */
    private fun buildAdParams(location: String): Map<String, String> {
        return mapOf(
            "ad_name" to "subscription banner between articles",
            "ad_location" to location,
            "ad_format" to "banner"
        )
    }


}
