/*
 * Sends each analytics call to up to three trackers: a FirebaseAnalyticsTracker, a MixpanelTracker
 * and an InsiderTracker, held in the fields insiderTracker, firebaseTracker and eventTracker
 * respectively. trackAudioPlayed and trackAudioStopped send the same event name to all three. They
 * build a Map for the Firebase and Insider calls and a JSONObject for the Mixpanel call, while
 * trackListenToAudio reaches only Insider and trackEvent reaches Firebase and Insider. The
 * audio-played map is built twice because PageType decides whether authors, editors, tags,
 * categories and publish date go out as single strings or as lists and a parsed Date. User
 * properties go only to the FirebaseAnalyticsTracker.
 */
package app.analytics.tracking

import analytics.event.PageType
import analytics4.AudioPlayTrackerParams
import analytics4.AudioStoppedTrackerParams
import analytics4.UserPropertiesTrackerParams
import android.content.Context
import app.datetime.DateUtils
import app.storage.entity.ArticleAudio
import app.tracking3.AnalyticsTracker as AnalyticsTracking
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import app.util3.StringHelper
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class AnalyticsTracker : AnalyticsTracking {

    /**
     * Every Firebase-bound call, meaning sendEventFirebase and both user-property setters, goes
     * through this field.
     */
    private val insiderTracker = FirebaseAnalyticsTracker()
    /**
     * Receives only the JSONObject payloads built by audioPlayedJson and audioStoppedJson, by way
     * of sendFirebaseEvent.
     */
    private val firebaseTracker = MixpanelTracker()
    /**
     * Target of sendEvent, which each track method here reaches.
     */
    private val eventTracker = InsiderTracker()

    fun sendEvent(tag: String, eventData: Map<String, Any>){
        eventTracker.sendEventInsider(tag, eventData)
    }

    /**
     * Forwards to the MixpanelTracker's trackMixpanelEvent, passing the Context through for that
     * tracker.
     */
    fun sendFirebaseEvent(eventName: String, context: Context, properties: JSONObject){
        firebaseTracker.trackMixpanelEvent(eventName, context, properties)
    }

    override fun sendEventFirebase(event: String, data: Map<String, Any?>?){
        insiderTracker.sendEventFirebase(event, data)
    }

    fun trackEvent(eventName: String, context: Context?) {
        // Only the event name is passed, so data takes the default declared on AnalyticsTracking's
        // sendEventFirebase; the Insider call below gets an empty map.
        sendEventFirebase(eventName)
        sendEvent(eventName, mapOf())
    }

    fun trackAudioPlayed(context: Context, data: AudioPlayTrackerParams){
        // The Firebase map uses PageType.FIREBASE, so authors, editors, tags and categories are
        // the single-string fields and the publish date stays the unparsed string.
        sendEventFirebase("audio_played",buildAudioPlayedAttributes(data,
            PageType.FIREBASE
        ))
        sendFirebaseEvent("audio_played",context, audioPlayedJson(data))
        // The Insider map uses PageType.INSIDER: list fields, a null category list replaced by an
        // empty list, and a parsed Date.
        sendEvent("audio_played",
            buildAudioPlayedAttributes(
                data,
                PageType.INSIDER
            )
        )
    }

    /**
     * Carries the same content keys as the INSIDER map for Mixpanel: lists become JSONArray values
     * and the publish date is parsed with yyyy-MM-dd HH:mm:ss, falling back to the current time
     * when DateUtils returns null. Unlike the maps, user and subscription fields are put without
     * toString.
     */
    private fun audioPlayedJson(data: AudioPlayTrackerParams): JSONObject {
        return JSONObject().apply {
            put("audio_playing_location", data.audioPlayLocation)
            put("content_type", data.contentType)
            put("content_id", data.contentId)
            put("content_title", data.contentTitle)
            put("content_authors", JSONArray(data.contentAuthors))
            put("content_editors", JSONArray(data.contentEditors))
            put("content_tags", JSONArray(data.contentTags))
            put("content_publish_date", DateUtils.parseDateWithFormat(data.contentPublishedDate, "yyyy-MM-dd HH:mm:ss") ?: Date())
            put("content_categories", JSONArray(data.contentCategories))
            put("open_from", data.openFrom)
            put("user_type", data.userType)
            put("subscription_status", data.subscriptionStatus)
            put("metered_wall_type", data.meteredWallType)
            put("metered_wall_balance", data.meteredWallBalance)
            put("page_domain", data.pageDomain)
            put("subscription_package", data.subscriptionPackage)
        }
    }

    fun trackAudioStopped(context: Context, data: AudioStoppedTrackerParams){
        // One attribute map shape serves both Firebase and Insider; the stopped event carries only
        // user and subscription context, with no content fields.
        sendEventFirebase("audio_stopped",buildAudioStoppedAttributes(data))
        sendFirebaseEvent("audio_stopped",context, audioStoppedJson(data))
        sendEvent("audio_stopped",buildAudioStoppedAttributes(data))
    }

    /**
     * Same six keys as buildAudioStoppedAttributes, but metered_wall_balance keeps its original
     * type here.
     */
    private fun audioStoppedJson(data: AudioStoppedTrackerParams): JSONObject {
        return JSONObject().apply {
            put("user_type", data.userType)
            put("subscription_status", data.subscriptionStatus)
            put("metered_wall_type", data.meteredWallType)
            put("metered_wall_balance", data.meteredWallBalance)
            put("page_domain", data.pageDomain)
            put("subscription_package", data.subscriptionPackage)
        }
    }

    /**
     * Only the Insider tracker receives listen_to_audio.
     */
    fun trackListenToAudio(context: Context, data: ArticleAudio){
        sendEvent("listen_to_audio",buildListenAudioParams(data))
    }

    /**
     * Both user-property setters delegate to the FirebaseAnalyticsTracker held in insiderTracker.
     */
    override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) {
        insiderTracker.setUserPropertiesOld(guid, model, theme)
    }

    override fun setUserPropertiesFirebase(
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        insiderTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    private fun buildAudioPlayedAttributes(
        data: AudioPlayTrackerParams,
        type: PageType
    ): Map<String, Any> {

        // For FIREBASE the singular contentCategory is used; for any other PageType the
        // contentCategories list is used, or an empty list when it is null.
        val contentCategory = when (type) {
            PageType.FIREBASE -> data.contentCategory
            else -> data.contentCategories ?: emptyList<String>()
        }

        val contentAuthor = when (type) {
            PageType.FIREBASE -> data.contentAuthorString
            else -> data.contentAuthors
        }

        val contentEditors = when (type) {
            PageType.FIREBASE -> data.contentEditorsString
            else -> data.contentEditors
        }

        val contentTags = when (type) {
            PageType.FIREBASE -> data.contentTagsString
            else -> data.contentTags
        }

        // FIREBASE keeps the raw published-date string; other types get a Date parsed with
        // yyyy-MM-dd HH:mm:ss, or the current time when parsing yields null.
        val contentDateStr = when (type) {
            PageType.FIREBASE -> data.contentPublishedDate
            else -> DateUtils.parseDateWithFormat(data.contentPublishedDate, "yyyy-MM-dd HH:mm:ss") ?: Date()
        }

        // user_type, subscription_status and both metered-wall values are sent as strings through
        // toString, whatever their source type.
        return mapOf(
            "audio_playing_location" to data.audioPlayLocation,
            "content_type" to data.contentType,
            "content_id" to data.contentId,
            "content_title" to data.contentTitle,
            "content_authors" to contentAuthor,
            "content_editors" to contentEditors,
            "content_tags" to contentTags,
            "open_from" to data.openFrom,
            "content_publish_date" to contentDateStr,
            "content_categories" to contentCategory,
            "user_type" to data.userType.toString(),
            "subscription_status" to data.subscriptionStatus.toString(),
            "metered_wall_type" to data.meteredWallType.toString(),
            "metered_wall_balance" to data.meteredWallBalance.toString(),
            "page_domain" to data.pageDomain,
            "subscription_package" to data.subscriptionPackage
        )
    }

    /**
     * Unlike the played map, only metered_wall_balance is converted with toString; the other
     * values keep their own types.
     */
    private fun buildAudioStoppedAttributes(
        data: AudioStoppedTrackerParams,
    ): Map<String, Any> {
        return mapOf(
            "user_type" to data.userType,
            "subscription_status" to data.subscriptionStatus,
            "metered_wall_type" to data.meteredWallType,
            "metered_wall_balance" to data.meteredWallBalance.toString(),
            "page_domain" to data.pageDomain,
            "subscription_package" to data.subscriptionPackage
        )
    }

    private fun buildListenAudioParams(data: ArticleAudio): Map<String, String> {
        // Category and tags pass through StringHelper.dropLastChar; a null result becomes an empty
        // string below so the map stays Map<String, String>.
        val contentTag = StringHelper.dropLastChar(data.contentCategory)
        val contentTagGtm = StringHelper.dropLastChar(data.articleTags)

        // articleType is free-access when isBebasAkses is true, otherwise subscription-only; the
        // published date is formatted three separate ways by DateUtils.
        return mapOf(
            "listen_in" to data.event,
            "headline" to data.title,
            "articleId" to data.name,
            "articleType" to if (data.isBebasAkses) {
                "free-access"
            } else {
                "subscription-only"
            },
            "authorName" to data.authorName,
            "publishDate" to DateUtils.formatDateRoundTrip(data.publishedDate),
            "publishTime" to DateUtils.formatDateTimeWib(data.publishedDate),
            "hoursSincePublished" to DateUtils.formatLastActive(data.publishedDate),
            "contentCategory" to contentTag.orEmpty(),
            "featureType" to "Audio",
            "articleTags" to contentTagGtm.orEmpty()
        )
    }
}
