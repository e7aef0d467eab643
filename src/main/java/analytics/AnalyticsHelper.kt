/*
 * Wraps one AnalyticsTracker, created together with this helper, and passes each sign-up step on
 * to it: page view, sign-up method tried, registration success, sign-in, login identification and
 * logout. Most methods pass their arguments straight through. trackSignUp builds its own event
 * map, and trackLogin makes two calls on the tracker.
 */
package analytics

import android.content.Context
import analytics3.AnalyticsTracker
import analytics4.UserPropertiesTrackerParams
import tracker.SignUpDataTracker
import tracker.params.DataSigninTrackerParams

/** The sign-up screen's tracking, sent through the app's [AnalyticsTracker]. */
class AnalyticsHelper {
    private val tracker = AnalyticsTracker()

    /**
     * context may be null here and is handed to the tracker as given; reset accepts a null context
     * as well.
     */
    fun trackPageView(context: Context?, isBePlus: Boolean, dataIntent: String, eventCategory: String?, articleId: String?, eventTarget: String?) =
        tracker.trackScreenView(context, isBePlus, dataIntent, eventCategory, articleId, eventTarget)

    fun trackSignIn(context: Context, eventName: String, data: DataSigninTrackerParams) = tracker.trackSignIn(context, eventName, data)

    /** Sends [eventName] with the tracker's set fields. */
    fun trackSignUp(context: Context, eventName: String, data: SignUpDataTracker) = tracker.sendEventFirebase(
        eventName,
        mapOf(
            "event_category" to data.eventCategory,
            "event_label" to data.eventLabel,
            "event_action" to data.eventAction,
            "page_type" to data.pageType,
            "page_title" to data.pageTitle,
            "article_id" to data.articleId,
            "content_type" to data.contentType,
            "user_type" to data.userType,
            "subscription_status" to data.subscriptionStatus,
            "member_type" to data.memberType,
            "interaction_type" to data.interactionType,
            "source" to data.source,
            "medium" to data.medium,
            "campaign" to data.campaign
        ).filterValues { it != null }
    )

    fun setUserGuid(context: Context, guid: String) = tracker.setUserGuid(context, guid)

    /**
     * trackRegistered takes dataIntent before type, while trackSignUpMethod takes type before
     * dataIntent, so callers must follow each signature's order.
     */
    fun trackRegistered(context: Context, dataIntent: String, type: String, eventCategory: String?, articleId: String?, eventTarget: String?) =
        tracker.trackRegisterSuccess(context, dataIntent, type, eventCategory, articleId, eventTarget)

    fun trackSignUpMethod(context: Context, type: String, dataIntent: String, eventCategory: String?, articleId: String?, eventTarget: String?) =
        tracker.trackRegisterTry(context, type, dataIntent, eventCategory, articleId, eventTarget)

    fun reset(context: Context?) = tracker.trackLogout(context)

    /** Identifies the signed-in [guid] with its profile; [userJourneyData] is the theme sent with it. */
    fun trackLogin(context: Context, guid: String, loginData: UserPropertiesTrackerParams?, userJourneyData: String?) {
        // identifyUser runs first, then the login properties are set for the same guid. A null
        // loginData or userJourneyData is passed on unchanged.
        tracker.identifyUser(context, guid, loginData)
        tracker.setUserPropertiesLogin(context, guid, loginData, userJourneyData)
    }
}
