/*
 * Sends login, registration, screen-view and sign-in/sign-up analytics to three tracker instances.
 * firebaseTracker and moengageTracker take map payloads through sendEventFirebase and
 * sendMoengageEvent, and insiderTracker takes JSONObject payloads through sendInsiderEvent. Each
 * track method builds its payload with the matching builder, calling the builder again for each
 * sink, and sends it to one, two or three sinks. The map builders turn nullable fields into
 * strings, while the JSON builders put raw values, so the two shapes can differ for the same
 * input. Identity methods set or clear the user on firebaseTracker and moengageTracker, and
 * setUserGuid sets it on insiderTracker.
 */
package analytics3

import android.content.Context
import analytics.event.PageType
import analytics4.UserPropertiesTrackerParams
import app.tracking3.AnalyticsTracker as AppAnalyticsTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import app.util3.ArticleCategoryHelper.joinWith
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams

/**
 * Implements both TrackingCallbacks and the interface imported as AppAnalyticsTracker, and the
 * override members below serve both contracts.
 */
class AnalyticsTracker : TrackingCallbacks, AppAnalyticsTracker {

    val firebaseTracker = FirebaseAnalyticsTracker()
    /**
     * The field name and its type do not match: every insider-named method in this class goes to
     * this MixpanelTracker instance.
     */
    val insiderTracker = MixpanelTracker()
    /**
     * The field name and its type do not match: the moengage-named methods call into this
     * InsiderTracker instance.
     */
    val moengageTracker = InsiderTracker()

    /**
     * These event names are shared by both sinks, except eventTryLogin, which only trackTryLogin
     * sends, and only to Firebase.
     */
    val eventScreenView = "screen_view"
    val eventRegisterSuccess = "register_successfully"
    val eventLoginSuccess = "successfully_login"
    val eventTryLogin = "try_login"
    val eventRegisterTry = "register_try"

    fun sendInsiderEvent(eventName: String, context: Context, properties: JSONObject) {
        insiderTracker.trackMixpanelEvent(eventName, context, properties)
    }

    fun setInsiderGuid(context: Context, guid: String) {
        insiderTracker.identifyMixpanelUser(context, guid)
    }

    fun updateMoengageUser(guid: String, model: UserPropertiesTrackerParams, theme: String?) {
        moengageTracker.setInsiderUserProperties(guid, model, theme)
    }

    /**
     * Only insiderTracker receives this guid; Firebase and moengageTracker are identified
     * separately through identifyUser.
     */
    fun setUserGuid(context: Context, guid: String) {
        setInsiderGuid(context = context, guid = guid)
    }

    // ─── Identity ─────────────────────────────────────────────────────────────────

    override fun setUserPropertiesLogin(context: Context, guid: String, model: UserPropertiesTrackerParams?, theme: String?) {
        // A null model skips the update entirely, and a null theme falls back to "light" before it
        // reaches moengageTracker.
        if (model != null) {
            updateMoengageUser(guid = guid, model = model, theme = theme ?: "light")
        }
    }

    /**
     * The same guid becomes the Firebase user id and the moengageTracker login identifier; a null
     * model is passed on unchanged.
     */
    fun identifyUser(context: Context?, guid: String, model: UserPropertiesTrackerParams?) {
        setFirebaseUserId(userId = guid)
        setMoengageUser(identifier = guid, model = model)
    }

    // ─── App-level tracking ────────────────────────────────────────────────────────

    fun trackLoginSuccess(context: Context, type: String) {
        // Each sink gets its own map built from the same type; for example, type "email" yields
        // {login_method=email} for both.
        sendEventFirebase(event = eventLoginSuccess, data = buildLoginParams(type = type))
        sendMoengageEvent(tag = eventLoginSuccess, eventData = buildLoginParams(type = type))
    }

    fun trackRegisterSuccess(
        context: Context,
        dataIntent: String,
        type: String,
        isBookmarked: String?,
        dataAnalytics: String?,
        articleType: String?
    ) {
        sendEventFirebase(
            event = eventRegisterSuccess,
            data = buildRegisterParams(
                dataIntent = dataIntent,
                type = type,
                isBookmarked = isBookmarked,
                dataAnalytics = dataAnalytics,
                articleType = articleType
            )
        )
        sendMoengageEvent(
            tag = eventRegisterSuccess,
            eventData = buildRegisterParams(
                dataIntent = dataIntent,
                type = type,
                isBookmarked = isBookmarked,
                dataAnalytics = dataAnalytics,
                articleType = articleType
            )
        )
    }

    /**
     * Initialisation only flushes insiderTracker's pending events; the other two trackers need no
     * setup call here.
     */
    fun initTracking(context: Context) {
        initInsider(context = context)
    }

    fun trackScreenView(
        context: Context?,
        login: Boolean,
        dataIntent: String,
        isBookmarked: String?,
        dataAnalytics: String?,
        articleType: String?
    ) {
        // login picks the payload shape; see buildScreenParams for which keys appear in each case.
        sendEventFirebase(
            event = eventScreenView,
            data = buildScreenParams(
                login = login,
                dataIntent = dataIntent,
                isBookmarked = isBookmarked,
                dataAnalytics = dataAnalytics,
                articleType = articleType
            )
        )
        sendMoengageEvent(
            tag = eventScreenView,
            eventData = buildScreenParams(
                login = login,
                dataIntent = dataIntent,
                isBookmarked = isBookmarked,
                dataAnalytics = dataAnalytics,
                articleType = articleType
            )
        )
    }

    /**
     * Unlike the other track methods, this one reports only to Firebase.
     */
    fun trackTryLogin(context: Context, type: String) {
        sendEventFirebase(event = eventTryLogin, data = buildLoginParams(type = type))
    }

    fun trackRegisterTry(
        context: Context,
        type: String,
        dataIntent: String,
        isBookmarked: String?,
        dataAnalytics: String?,
        articleType: String?
    ) {
        sendEventFirebase(
            event = eventRegisterTry,
            data = buildRegisterParams(
                dataIntent = dataIntent,
                type = type,
                isBookmarked = isBookmarked,
                dataAnalytics = dataAnalytics,
                articleType = articleType
            )
        )
        sendMoengageEvent(
            tag = eventRegisterTry,
            eventData = buildRegisterParams(
                dataIntent = dataIntent,
                type = type,
                isBookmarked = isBookmarked,
                dataAnalytics = dataAnalytics,
                articleType = articleType
            )
        )
    }

    // ─── Params builders ──────────────────────────────────────────────────────────

    fun buildLoginParams(type: String) = mapOf("login_method" to type)

    /**
     * Example: dataIntent "listenAudio" and type "email" yield {register_from=news audio,
     * register_method=email}.
     */
    fun buildRegisterParams(
        dataIntent: String,
        type: String,
        isBookmarked: String?,
        dataAnalytics: String?,
        articleType: String?
    ) = mapOf(
        "register_from" to resolveRegisterFrom(dataIntent, isBookmarked, dataAnalytics, articleType),
        "register_method" to type
    )

    fun buildScreenParams(
        login: Boolean,
        dataIntent: String,
        isBookmarked: String?,
        dataAnalytics: String?,
        articleType: String?
    ): Map<String, String> {
        // The login screen carries only screen_name, and the register screen also adds
        // register_from.
        return if (login) {
            mapOf("screen_name" to "Hal. Masuk Akun")
        } else {
            mapOf(
                "screen_name" to "Hal. Daftar Akun",
                "register_from" to resolveRegisterFrom(dataIntent, isBookmarked, dataAnalytics, articleType)
            )
        }
    }

    fun resolveRegisterFrom(
        dataIntent: String,
        isBookmarked: String?,
        dataAnalytics: String?,
        articleType: String?
    ): String {
        // Checked in order: the three audio intents map to "news audio", "from_last_article" looks
        // at its extra arguments, and any other intent gives "akun". For "from_last_article", a
        // non-null isBookmarked wins, then a non-null dataAnalytics; with both null,
        // articleType.toString() is returned, which is the text "null" when articleType is null.
        return when (dataIntent) {
            "audio_detail", "audio_rubric", "listenAudio" -> "news audio"
            "from_last_article" -> when {
                isBookmarked != null -> "bookmark"
                dataAnalytics != null -> "free article"
                else -> articleType.toString()
            }
            else -> "akun"
        }
    }

    // ─── Tracker helpers ──────────────────────────────────────────────────────────

    fun setFirebaseUserId(userId: String) {
        firebaseTracker.setUserId(userId = userId)
    }

    fun setMoengageUser(identifier: String, model: UserPropertiesTrackerParams?) {
        moengageTracker.loginInsiderUser(identifier = identifier, model = model)
    }

    override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) {
        firebaseTracker.setUserPropertiesOld(guid, model, theme)
    }

    override fun setUserPropertiesFirebase(guid: String, model: UserPropertiesTrackerParams?, theme: String?) {
        firebaseTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    /**
     * Every Firebase event in this class goes through this single override.
     */
    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        firebaseTracker.sendEventFirebase(event = event, data = data)

    }

    // ─── Init / reset ─────────────────────────────────────────────────────────────

    fun initInsider(context: Context) {
        // Flushing is the whole of initialisation for insiderTracker.
        insiderTracker.flushMixpanelEvents(context = context)
    }

    /**
     * Logout clears the user on firebaseTracker and moengageTracker; insiderTracker's identity set
     * by setUserGuid is not touched here.
     */
    override fun trackLogout(context: Context?) {
        resetFirebaseUser()
        resetMoengageUser()
    }

    fun resetFirebaseUser() {
        firebaseTracker.signOut()
    }

    fun resetMoengageUser() {
        moengageTracker.logoutInsiderUser()
    }

    // ─── Sign-in / sign-up tracking ───────────────────────────────────────────────

    fun trackSignIn(context: Context, eventName: String, data: DataSigninTrackerParams) {
        // Firebase and moengageTracker each get a freshly built map, and insiderTracker gets the
        // JSON form of the same data.
        sendEventFirebase(event = eventName, data = buildSignInParams(data = data))
        sendInsiderEvent(eventName = eventName, context = context, properties = buildSignInJson(data = data))
        sendMoengageEvent(tag = eventName, eventData = buildSignInParams(data = data))
    }

    fun trackUserEvent(context: Context, eventName: String, data: DataSignupTrackerParams) {
        sendEventFirebase(event = eventName, data = buildUserParams(data = data))
        sendInsiderEvent(eventName = eventName, context = context, properties = buildUserJson(data = data))
        sendMoengageEvent(tag = eventName, eventData = buildUserParams(data = data))
    }

    fun trackSignUpEvent(context: Context, eventName: String, data: DataSignupTrackerParams) {
        // PageType only changes the tag in the log line; both sinks otherwise get identical maps.
        sendEventFirebase(event = eventName, data = buildSignUpLogParams(eventName = eventName, data = data, type = PageType.FIREBASE))
        sendInsiderEvent(eventName = eventName, context = context, properties = buildSignUpJson(eventName = eventName, data = data))
        sendMoengageEvent(tag = eventName, eventData = buildSignUpLogParams(eventName = eventName, data = data, type = PageType.INSIDER))
    }

    fun sendMoengageEvent(tag: String, eventData: Map<String, Any?>) {
        moengageTracker.sendEventInsider(tag = tag, eventData = eventData)
    }

    /**
     * signInMethod and signInLocation go through toString(), so a null becomes the text "null",
     * while the epaper fields use orEmpty() and become empty strings; pageDomain is passed as-is.
     */
    fun buildSignInParams(data: DataSigninTrackerParams): Map<String, Any?> {
        return mapOf(
            "sign_in_method" to data.signInMethod.toString(),
            "sign_in_location" to data.signInLocation.toString(),
            "page_domain" to data.pageDomain,
            "epaper_type" to data.epaperType.orEmpty(),
            "epaper_publisher" to data.epaperPublisher.orEmpty()
        )
    }

    /**
     * Unlike buildSignInParams, raw values are put here, and JSONObject.put with a null value
     * leaves that key out.
     */
    fun buildSignInJson(data: DataSigninTrackerParams): JSONObject {
        return JSONObject().apply {
            put("sign_in_method", data.signInMethod)
            put("sign_in_location", data.signInLocation)
            put("page_domain", data.pageDomain)
            put("epaper_type", data.epaperType)
            put("epaper_publisher", data.epaperPublisher)
        }
    }

    /**
     * The same conversion as buildSignInParams: the four user fields become strings (null turns
     * into "null"), and the epaper fields become empty strings when null.
     */
    fun buildUserParams(data: DataSignupTrackerParams): Map<String, Any?> {
        return mapOf(
            "user_type" to data.userType.toString(),
            "subscription_status" to data.subscriptionStatus.toString(),
            "metered_wall_type" to data.meteredWallType.toString(),
            "metered_wall_balance" to data.meteredWallBalance.toString(),
            "page_domain" to data.pageDomain,
            "epaper_type" to data.epaperType.orEmpty(),
            "epaper_publisher" to data.epaperPublisher.orEmpty()
        )
    }

    /**
     * This is the raw-value JSON counterpart of buildUserParams, with the same keys.
     */
    fun buildUserJson(data: DataSignupTrackerParams): JSONObject {
        return JSONObject().apply {
            put("user_type", data.userType)
            put("subscription_status", data.subscriptionStatus)
            put("metered_wall_type", data.meteredWallType)
            put("metered_wall_balance", data.meteredWallBalance)
            put("page_domain", data.pageDomain)
            put("epaper_type", data.epaperType)
            put("epaper_publisher", data.epaperPublisher)
        }
    }

    fun buildSignUpLogParams(eventName: String, data: DataSignupTrackerParams, type: PageType): Map<String, Any?> {
        // A non-empty contentCategory takes priority. Otherwise a non-null contentCategories is
        // passed through joinWith(" | "), and with neither the value is "". For example,
        // contentCategory "" falls through to contentCategories.
        val contentCategories = when {
            !data.contentCategory.isNullOrEmpty() -> data.contentCategory.orEmpty()
            data.contentCategories != null -> data.contentCategories.joinWith(" | ")
            else -> ""
        }

        return buildSignUpParams(data = data, contentCategories = contentCategories, eventName = eventName).also {
            // also logs the finished map and still returns it unchanged to the caller.
            Logger.log2.info("Sign-up tracker: $type: $it")
        }
    }

    fun buildSignUpParams(data: DataSignupTrackerParams, contentCategories: Any?, eventName: String): Map<String, Any?> {
        // The map is mutable so that the trigger-specific keys and sign_up_method can be added
        // below.
        val baseParams = mutableMapOf<String, Any?>(
            "epaper_type" to data.epaperType.orEmpty(),
            "epaper_publisher" to data.epaperPublisher.orEmpty(),
            "sign_up_trigger" to data.signUpTrigger.toString(),
            "content_id" to data.contentId.toString(),
            "content_title" to data.contentTitle.toString(),
            "content_categories" to contentCategories,
            "content_type" to data.contentType.toString(),
            "user_type" to data.userType.toString(),
            "subscription_status" to data.subscriptionStatus.toString(),
            "metered_wall_type" to data.meteredWallType.toString(),
            "metered_wall_balance" to data.meteredWallBalance.toString(),
            "page_domain" to data.pageDomain
        )

        // Both branches add the same trigger-specific keys, and only events other than
        // SIGN_UP_STARTED also get sign_up_method. For example, "sign_up_started" with trigger
        // "eBook Detail Page" adds ebook_title and ebook_isbn with no method. Any other event with
        // trigger "ePaper Detail Page" adds epaper_edition plus sign_up_method. A trigger matching
        // neither adds no extra keys.
        if (eventName == PageTypes.SIGN_UP_STARTED) {
            when (data.signUpTrigger) {
                "ePaper Detail Page" -> baseParams += "epaper_edition" to data.epaperEdition.toString()
                "eBook Detail Page" -> baseParams += mapOf("ebook_title" to data.ebookTitle.toString(), "ebook_isbn" to data.ebookIsbn.toString())
            }
        } else {
            when (data.signUpTrigger) {
                "ePaper Detail Page" -> baseParams += "epaper_edition" to data.epaperEdition.toString()
                "eBook Detail Page" -> baseParams += mapOf("ebook_title" to data.ebookTitle.toString(), "ebook_isbn" to data.ebookIsbn.toString())
            }
            baseParams += "sign_up_method" to data.signUpMethod.toString()
        }

        return baseParams
    }

    fun buildSignUpJson(eventName: String, data: DataSignupTrackerParams): JSONObject {
        return JSONObject().apply {
            // The two branches put the same keys, except that sign_up_method appears only outside
            // SIGN_UP_STARTED. content_categories is always built from the contentCategories
            // collection, never from contentCategory as the map path does.
            if (eventName == PageTypes.SIGN_UP_STARTED) {
                put("epaper_type", data.epaperType)
                put("epaper_publisher", data.epaperPublisher)
                put("sign_up_trigger", data.signUpTrigger)
                put("content_id", data.contentId)
                put("content_title", data.contentTitle)
                put("content_categories", JSONArray(data.contentCategories))
                put("content_type", data.contentType)
                put("user_type", data.userType)
                put("subscription_status", data.subscriptionStatus)
                put("metered_wall_type", data.meteredWallType)
                put("metered_wall_balance", data.meteredWallBalance)
                put("page_domain", data.pageDomain)

                when (data.signUpTrigger) {
                    "ePaper Detail Page" -> put("epaper_edition", data.epaperEdition)
                    "eBook Detail Page" -> {
                        put("ebook_title", data.ebookTitle)
                        put("ebook_isbn", data.ebookIsbn)
                    }
                }
            } else {
                put("epaper_type", data.epaperType)
                put("epaper_publisher", data.epaperPublisher)
                put("sign_up_trigger", data.signUpTrigger)
                put("sign_up_method", data.signUpMethod)
                put("content_id", data.contentId)
                put("content_title", data.contentTitle)
                put("content_categories", JSONArray(data.contentCategories))
                put("content_type", data.contentType)
                put("user_type", data.userType)
                put("subscription_status", data.subscriptionStatus)
                put("metered_wall_type", data.meteredWallType)
                put("metered_wall_balance", data.meteredWallBalance)
                put("page_domain", data.pageDomain)

                when (data.signUpTrigger) {
                    "ePaper Detail Page" -> put("epaper_edition", data.epaperEdition)
                    "eBook Detail Page" -> {
                        put("ebook_title", data.ebookTitle)
                        put("ebook_isbn", data.ebookIsbn)
                    }
                }
            }
        }
    }

    /**
     * This private constant is compared against the event name; it is separate from the imported
     * PageType used for logging.
     */
    private object PageTypes {
        const val SIGN_UP_STARTED = "sign_up_started"
    }
}
