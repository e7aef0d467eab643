/*
 * Puts three trackers behind one account and analytics interface: screenTracker takes screen
 * views, events and user properties, customTracker takes events and user data, and
 * jsonEventTracker takes JSON events. Most methods forward to one tracker, but trackPageView and
 * setUserPropertiesAccount fan one call out to several.
 */
package app.analytics7

import android.content.Context
import analytics4.AkunSayaTrackerParams
import analytics4.UserPropertiesTrackerParams
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONObject

class AnalyticsTracker: AccountTracker, app.tracking3.AnalyticsTracker {

    private val jsonEventTracker: MixpanelTracker = MixpanelTracker()

    private val screenTracker: FirebaseAnalyticsTracker = FirebaseAnalyticsTracker()

    private val customTracker: InsiderTracker = InsiderTracker()

    /**
     * Returns a fixed screen_name and screen_class pair for a screen type; any type without its
     * own branch gets the else pair, so a new type needs a branch to be told apart.
     */
    fun buildScreenParams(
        type: ScreenType
    ): Map<String, String> = when (type) {
        ScreenType.ABOUT_APP -> mapOf(
            "screen_name" to "Hal. Tentang Aplikasi",
            "screen_class" to "AboutAppDetailActivity"
        )
        ScreenType.MY_ACCOUNT -> mapOf(
            "screen_name" to "Hal. Akun Saya",
            "screen_class" to "AkunSayaFragment"
        )
        ScreenType.ABOUT_HARIAN -> mapOf(
            "screen_name" to "Hal. Tentang Harian Kompas",
            "screen_class" to "AboutHarianKompasActivity"
        )
        ScreenType.SUBSCRIBE_STATUS -> mapOf(
            "screen_name" to "Hal. Status Langganan",
            "screen_class" to "StatusLanggananFragment"
        )
        ScreenType.CONTACT_US -> mapOf(
            "screen_name" to "Hal. Hubungi Kami",
            "screen_class" to "ContactUsActivity"
        )
        // HELP yields exactly the same pair as CONTACT_US, so the two screens cannot be told apart
        // in the sent parameters.
        ScreenType.HELP -> mapOf(
            "screen_name" to "Hal. Hubungi Kami",
            "screen_class" to "ContactUsActivity"
        )
        ScreenType.PROMO -> mapOf(
            "screen_name" to "Hal. Promo",
            "screen_class" to "PromoActivity"
        )
        ScreenType.SETTING -> mapOf(
            "screen_name" to "Hal. Setting",
            "screen_class" to "SettingActivity"
        )
        else -> mapOf(
            "screen_name" to "Hal. Akun",
            "screen_class" to "AkunFragment"
        )
    }

    override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) {
        screenTracker.setUserPropertiesOld(guid, model, theme)
    }

    /**
     * Makes four sends across the three trackers, in order: a screen view named by pageTitle, the
     * same page_viewed map to screenTracker and then to customTracker, and finally the JSON form
     * to jsonEventTracker.
     */
    fun trackPageView(data: AkunSayaTrackerParams, className: String, context: Context) {
        trackScreen(data.pageTitle, className)
        sendEventFirebase("page_viewed", data.toMap())
        trackEvent("page_viewed", data.toMap())
        trackJsonEvent("page_viewed", context, data.toJsonObject())
    }

    override fun setUserPropertiesFirebase(guid: String, model: UserPropertiesTrackerParams?, theme: String?) {
        screenTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    fun trackScreen(screenName: String, screenClass: String) {
        screenTracker.logScreenView(screenName, screenClass)
    }

    /**
     * Firebase properties are set even when model is null, but customTracker user data is sent
     * only for a non-null model, because sendUserData requires one.
     */
    override fun setUserPropertiesAccount(context: Context, guid: String, model: UserPropertiesTrackerParams?, theme: String?) {
        // user properties firebase
        this.setUserPropertiesFirebase(guid, model, theme)

        // user data (insider)
        if (model != null) this.sendUserData(guid, model, theme)
    }

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        screenTracker.sendEventFirebase(event, data)
    }

    fun trackEvent(tag: String, eventData: Map<String, Any>) {
        customTracker.sendEventInsider(tag, eventData)
    }

    fun trackJsonEvent(eventName: String, context: Context, properties: JSONObject) {
        jsonEventTracker.trackMixpanelEvent(eventName, context, properties)
    }

    fun sendUserData(guid: String, model: UserPropertiesTrackerParams, theme: String?) {
        customTracker.setInsiderUserProperties(guid, model, theme)
    }

    /**
     * Sends eventName through screenTracker with the pair from buildScreenParams, so
     * ScreenType.PROMO sends screen_name "Hal. Promo" and screen_class "PromoActivity".
     */
    fun trackScreenEvent(
        eventName: String,
        type: ScreenType
    ) = this.sendEventFirebase(
        eventName,
        buildScreenParams(type)
    )

    /**
     * Passing only the name relies on the default for data declared in the overridden interface
     * method, because this override declares none.
     */
    fun trackSimpleEvent(eventName: String) = this.sendEventFirebase(eventName)

}
