/*
 * Sends user properties, screen views and events to Firebase Analytics and records user ids and
 * exceptions in Crashlytics. Both user-property methods reduce their input to a UserDetails value
 * and then write the same eight up_ properties, plus the analytics user id taken from its
 * subscriberId. The screen-view and event methods first report to TrackingHelper.trackEvent with
 * the result of IdentifierHelper.isExcludedDevice, and they log to Firebase only when that result
 * is true. signOut is the only method that assigns mAuth.
 */
package app.tracking3

import analytics.event.UserDetails
import analytics4.UserPropertiesTrackerParams
import analytics8.BundleBuilder
import com.google.firebase.analytics.analytics
import app.analytics.debug.EventType
import app.analytics.debug.Tracker2
import app.analytics.debug.TrackingHelper
import app.datetime.DateUtils
import com.google.firebase.Firebase
import app.util3.StringHelper.md5
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import device.IdentifierHelper
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import session.SessionManager

class FirebaseAnalyticsTracker : AnalyticsTracker {

    /**
     * Resolved on first use rather than at construction, so creating the tracker does not touch
     * Firebase.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy { Firebase.analytics }
    /**
     * Assigned only in signOut, and in this class it is read only right after that assignment.
     */
    private lateinit var mAuth: FirebaseAuth

    /**
     * Set the ID for the currently logged-in user.
     * This ID will be associated with all subsequent crash reports, helping to identify
     * which users are experiencing issues.
     *
     * @param userId The unique identifier of the logged-in user.
     */
    fun setUserId(userId: String) {
        // This is the Crashlytics user id, separate from the analytics user id set by the property
        // methods.
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }

    //setUserProperties
    override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) {
        var LOGIN_STATUS: String
        var SUBSCRIPTION_STATUS: String
        var SUBSCRIPTION_ID: String
        var SUBSCRIPTION_DATE: String
        // Starts empty so that the register branch reports "" for days subscribed.
        var DAYS_SUBSCRIBED: String = ""
        var SUBSCRIPTION_PRODUCT: String
        // The hash is computed for any model with an email, so a registered non-subscriber still
        // sends its hashed email.
        var subscriberEmail: String? = model?.data?.result?.user?.email?.md5()
        var result = model?.data?.result?.active
        // The subscriber branch needs at least one active membership and a guid other than the
        // fixed one here, and it reads only the first entry of active. Example: guid "g1" with an
        // empty active list gives loginStatus "NO", subscriptionStatus "register", subscriberId
        // "g1" and an empty product, date and days.
        if ( !result.isNullOrEmpty() && guid != "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
            LOGIN_STATUS = "YES"
            SUBSCRIPTION_STATUS = "subscriber"
            SUBSCRIPTION_ID = guid
            SUBSCRIPTION_PRODUCT = result[0].membershipTitle ?: ""
            SUBSCRIPTION_DATE = result[0].startDate ?: ""
            // A missing startDate is passed to daysSince as an empty string.
            DAYS_SUBSCRIBED = DateUtils.daysSince(result[0].startDate?:"").toString()
            // The email is hashed here as well as where it is first read.
            subscriberEmail = model?.data?.result?.user?.email?.let { it1 -> it1.md5() }
        }
        else {
            LOGIN_STATUS = "NO"
            SUBSCRIPTION_STATUS = "register"
            SUBSCRIPTION_ID = guid
            SUBSCRIPTION_PRODUCT = ""
            SUBSCRIPTION_DATE = ""
        }
        // details takes the branch values as they are at this point; theme.toString() turns a null
        // theme into the text "null".
        val details = UserDetails(
            loginStatus = LOGIN_STATUS,
            subscriptionStatus = SUBSCRIPTION_STATUS,
            subscriberId = SUBSCRIPTION_ID,
            subscriptionProduct = SUBSCRIPTION_PRODUCT,
            subscriptionDate = SUBSCRIPTION_DATE,
            daysSubscribed = DAYS_SUBSCRIBED,
            email = subscriberEmail ?: "",
            theme = theme.toString()
        )
        if (!result.isNullOrEmpty()) {
            result[0].membershipTitle
            DAYS_SUBSCRIBED =
                DateUtils.daysSince(result[0].startDate.toString()).toString()
        }

        // All eight properties are written on every call, including the empty strings from the
        // register branch.
        firebaseAnalytics.setUserProperty("up_loginStatus", details.loginStatus)
        firebaseAnalytics.setUserProperty("up_subscriptionStatus", details.subscriptionStatus)
        firebaseAnalytics.setUserProperty("up_subscriberId", details.subscriberId)
        firebaseAnalytics.setUserProperty("up_subscriptionProduct", details.subscriptionProduct)
        firebaseAnalytics.setUserProperty("up_subscriptionDate", details.subscriptionDate)
        firebaseAnalytics.setUserProperty("up_daysSubscribed", details.daysSubscribed)
        firebaseAnalytics.setUserProperty("up_email", details.email)
        firebaseAnalytics.setUserProperty("up_activetheme", details.theme)
        // The analytics user id is the guid in both branches.
        firebaseAnalytics.setUserId(details.subscriberId)
    }

    /**
     * Signs out of Firebase Auth and clears the session only if a user is currently signed in;
     * otherwise nothing happens.
     */
    fun signOut() {
        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance()
        // Sign out the user
        if (mAuth.currentUser != null) {
            mAuth.signOut()
            SessionManager.instance.getSession().clear()
        }
    }

    override fun setUserPropertiesFirebase(
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {

        // A null model yields null details, and then no property or user id is written. The guid
        // always becomes subscriberId and is never taken from the model.
        val details = model?.let {
            UserDetails(
                loginStatus = it.loginStatus,
                subscriptionStatus = it.subscriptionStatus,
                subscriberId = guid,
                subscriptionProduct = it.subscriptionProduct,
                subscriptionDate = it.subscriptionDate,
                daysSubscribed = it.daysSubscribed,
                email = model.email ?: "",
                theme = theme.toString()
            )
        }
        if (details != null) {
            firebaseAnalytics.setUserProperty("up_loginStatus", details.loginStatus)
            firebaseAnalytics.setUserProperty("up_subscriptionStatus", details.subscriptionStatus)
            firebaseAnalytics.setUserProperty("up_subscriberId", details.subscriberId)
            firebaseAnalytics.setUserProperty("up_subscriptionProduct", details.subscriptionProduct)
            firebaseAnalytics.setUserProperty("up_subscriptionDate", details.subscriptionDate)
            firebaseAnalytics.setUserProperty("up_daysSubscribed", details.daysSubscribed)
            firebaseAnalytics.setUserProperty("up_email", details.email)
            firebaseAnalytics.setUserProperty(
                "up_activetheme",
                details.theme
            )
            firebaseAnalytics.setUserId(details.subscriberId)
        }
    }

    fun logException(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    fun logScreenView(screenName: String, screenClass: String) {
        // The debug record below is made on every call, but the Firebase screen_view event is
        // logged only when isExcludedDevice returns true.
        val execute = IdentifierHelper.isExcludedDevice();
        TrackingHelper.trackEvent(event = screenName, data = screenClass, tracker = Tracker2.Firebase, eventType = EventType.ScreenView, isWhitelistDevice = execute)
        if(execute){
            val bundle = BundleBuilder().apply {
                putString("screen_name", screenName)
                putString("screen_class", screenClass)
            }
            firebaseAnalytics.logEvent("screen_view", bundle.build())
        }
    }

    //send Event
    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        // A null data map stays null, so no aaid entry is added and normalizeData receives null.
        val newData = data?.toMutableMap()
        // Works on a copy, so the caller's map is unchanged; any value the caller placed under
        // aaidKey is replaced by the advertising id.
        newData?.set(IdentifierHelper.aaidKey, IdentifierHelper.aaid)
        val eventParams = TrackingHelper.normalizeData(newData)
        val execute = IdentifierHelper.isExcludedDevice();
        TrackingHelper.trackEvent(event = event, data = eventParams, tracker = Tracker2.Firebase, eventType = EventType.Event, isWhitelistDevice = execute)
        if(execute){
            val bundle = BundleBuilder().apply {
                // Numbers are widened to the Bundle's long and double slots, and everything else
                // is stored as text: 3 becomes putLong 3L, 0.5f becomes putDouble 0.5, and true
                // becomes putString "true".
                eventParams.forEach { (key, value) ->
                    when (value) {
                        is Int -> putLong(key, value.toLong())
                        is Long -> putLong(key, value)
                        is Float -> putDouble(key, value.toDouble())
                        is Double -> putDouble(key, value)
                        else -> putString(key, value.toString())
                    }
                }
            }
            // The event name is passed through unchanged as the Firebase event name.
            firebaseAnalytics.logEvent(event, bundle.build())
        }
    }
}
