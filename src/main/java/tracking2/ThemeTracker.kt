/*
 * Reports theme and dark mode choices to up to three analytics back ends: Firebase through the
 * AnalyticsTracker overrides, Mixpanel through sendEvent and Insider through trackEventData. Each
 * public track method builds its parameters fresh from its arguments, as a map for Firebase and
 * Insider and as a JSONObject for Mixpanel. It sends the same event name to each back end it uses.
 * User properties and exceptions go only to the Firebase tracker.
 */
package tracking2

import android.content.Context
import analytics4.DataThemeTrackerParams
import analytics4.UserPropertiesTrackerParams
import app.tracking3.AnalyticsTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONObject

class ThemeTracker : AnalyticsTracker {
    private val eventSender = MixpanelTracker()
    private val eventLogger = InsiderTracker()
    val analytics = FirebaseAnalyticsTracker()

    /**
     * The event reaches all three back ends; themeParams is built twice, once for each map-based
     * sender.
     */
    fun trackThemeApplied(context: Context, data: DataThemeTrackerParams) {
        sendEventFirebase("app_theme_applied", themeParams(data))
        sendEvent("app_theme_applied", context, themeJson(data))
        trackEventData("app_theme_applied", themeParams(data))
    }

    /**
     * Unlike trackThemeApplied, this skips Mixpanel and sends to Firebase and Insider only.
     */
    fun trackDarkModeClick(mode: Int, page: String, context: Context) {
        sendEventFirebase(
            "click_cta_darkmode", darkModeParams(mode, page)
        )
        trackEventData(
            "click_cta_darkmode", darkModeParams(mode, page)
        )
    }

    fun trackMembershipWithContext(
        context: Context, guid: String, model: MembershipUserDTO?, theme: String?
    ) {
        if (model != null) {
            setUserPropertiesOld(guid, model, theme)
        } else {
            setUserPropertiesOld(guid, null, theme)
        }
    }

    override fun setUserPropertiesOld(
        guid: String, model: MembershipUserDTO?, theme: String?
    ) {
        analytics.setUserPropertiesOld(guid, model, theme)
    }

    /**
     * Maps mode 0 to by system, 1 to light and any other value, such as 2 or -1, to dark.
     */
    private fun darkModeParams(
        mode: Int, page: String
    ): Map<String, String> {
        return mapOf(
            "darkmode_type" to when (mode) {
                0 -> "by system"
                1 -> "light"
                else -> "dark"
            },
            "darkmode_loc" to page
        )
    }

    /**
     * The first three values are turned into text by string templates, so a null would appear as
     * the text null; pageDomain is passed as it is.
     */
    private fun themeParams(data: DataThemeTrackerParams): Map<String, Any> {
        return mapOf(
            "theme_mode_location" to "${data.themeModeLocation}",
            "theme_mode_type" to "${data.themeModeType}",
            "user_type" to "${data.userType}",
            "page_domain" to data.pageDomain
        )
    }

    /**
     * Holds the same keys as themeParams but puts the raw values, for the Mixpanel event.
     */
    private fun themeJson(data: DataThemeTrackerParams): JSONObject =
        JSONObject().apply {
            put("theme_mode_location", data.themeModeLocation)
            put("theme_mode_type", data.themeModeType)
            put("user_type", data.userType)
            put("page_domain", data.pageDomain)
        }

    override fun setUserPropertiesFirebase(
        guid: String, model: UserPropertiesTrackerParams?, theme: String?
    ) {
        analytics.setUserPropertiesFirebase(guid, model, theme)
    }

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        analytics.sendEventFirebase(event, data)
    }

    fun trackEventData(tag: String, eventData: Map<String, Any>) {
        eventLogger.sendEventInsider(tag,eventData)
    }

    fun logError(e: Exception) {
        analytics.logException(e)
    }

    // Helper function to handle reporting errors
    fun reportError(e: Exception) {
        logError(e)
    }

    fun sendEvent(
        eventName: String, context: Context, properties: JSONObject
    ) {
        eventSender.trackMixpanelEvent(eventName, context, properties)
    }
}
