/*
 * Sends article-related analytics by turning article, page and user data into event payloads and
 * handing each to a set of tracker delegates. Most event methods build one payload per destination
 * and send the same event name three times: a null-free map to firebaseTracker, a JSONObject to
 * webEngageTracker, and a second null-free map to gaTracker. Article views also send a screen
 * view, work out the metered-wall type and reading quota, and may pass a SectionsModel to
 * insiderTracker's banner calls. Bookmark and share actions go to their own delegates, and user
 * details go to the Firebase path only. The class holds no state besides its delegates, so calls
 * may come in any order.
 */
package article.tracking

import android.content.Context
import analytics.event.DetailEventParams
import analytics.event.PageDetail
import analytics.event.PageType
import analytics.event.RecommendedClicked
import analytics.event.RecommendedViewed
import analytics.event.SectionsModel
import analytics.event.SharingDetail
import analytics.event.UserDetails
import analytics4.UserPropertiesTrackerParams
import app.article3.AccessType
import app.article3.ArticleDetailHelper
import app.analytics.tracking2.PageEventMapper
import app.account.menu.SubscriptionStatusLabel
import app.config.ChartbeatConfig
import app.datetime.DateUtils
import logging.Logger
import app.tracking.ArticleData
import app.tracking.DataMeteredRegisterWallTrackerParams
import app.tracking.DataReadingCompletedTrackerParams
import app.tracking3.AnalyticsTracker
import app.tracking3.BannerTracker
import app.tracking3.FirebaseAnalyticsTracker
import app.tracking3.InsiderTracker
import app.tracking3.MixpanelTracker
import app.util3.StringHelper
import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import org.json.JSONObject
import tracking2.ShareTracker
import app.analytics.tracking2.PageEventMapper.buildPageDetailMap
import app.analytics.tracking2.PageEventMapper.buildPageDetailJson
import app.analytics.tracking2.PageEventMapper.buildArticleEventMap
import app.analytics.tracking2.PageEventMapper.buildArticleEventJson
import app.analytics.tracking2.PageEventMapper.buildArticleMap
import app.analytics.tracking2.PageEventMapper.buildArticleJson
import app.analytics.tracking2.PageEventMapper.buildContentMap
import app.analytics.tracking2.PageEventMapper.buildContentJson

/**
 * Implements both tracker interfaces, forwarding their methods to the delegates below and adding
 * helpers that build the payloads.
 */
class ArticleTracker : AnalyticsTracker, BookmarkAnalytics {

    // =========================
    // TRACKER DELEGATES
    // =========================
    private val firebaseTracker = FirebaseAnalyticsTracker()
    /**
     * Each delegate is created once per ArticleTracker and reused for every call. A field's name
     * need not match its type, so check the type before adding a call.
     */
    private val insiderTracker = BannerTracker()
    private val pageTracker = BookmarkAnalyticsTracker()
    private val bookmarkTracker = ShareTracker()
    private val webEngageTracker = MixpanelTracker()
    private val gaTracker = InsiderTracker()

    // =========================
    // BOOKMARK ANALYTICS
    // =========================
    override fun setupUserBookmarkAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        // Goes to the same delegate that trackBookmark later uses.
        pageTracker.setupUserBookmarkAnalytics(guid, screenName, className, data)
    }

    // =========================
    // TITLE HELPER
    // =========================
    fun String.appendPartnerName(partnerName: String): String {
        // A blank partner name, including one of only spaces, leaves the receiver unchanged.
        // "Title" with partner "P" gives "Title - P".
        return if (!partnerName.isBlank()) {
            "$this - $partnerName"
        } else {
            this
        }
    }

    // =========================
    // USER PROPERTIES
    // =========================
    override fun setUserPropertiesOld(guid: String, model: MembershipUserDTO?, theme: String?) {
        // Both user-property variants go only to firebaseTracker, and nothing else in this class
        // reads them.
        firebaseTracker.setUserPropertiesOld(guid, model, theme)
    }

    override fun setUserPropertiesFirebase(guid: String, model: UserPropertiesTrackerParams?, theme: String?) {
        firebaseTracker.setUserPropertiesFirebase(guid, model, theme)
    }

    // =========================
    // FIREBASE EVENT
    // =========================
    override fun sendEventFirebase(event: String, data: Map<String, Any?>?) {
        // Every Firebase event in this class passes through here, so a change here affects all of
        // them.
        firebaseTracker.sendEventFirebase(event, data)
    }

    fun trackScreen(screenName: String, screenClass: String) {
        // trackArticleView calls this before sending page_viewed, so the screen view goes out
        // first.
        firebaseTracker.logScreenView(screenName, screenClass)
    }

    // =========================
    // EVENT DISPATCH
    // =========================
    // The mappers keep null values; Firebase and Insider take none, so those entries are left out.
    private fun Map<String, Any?>.withoutNulls(): Map<String, Any> =
        entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    fun trackGaEvent(tag: String, eventData: Map<String, Any>) {
        // The method is called trackGaEvent but hands the data to gaTracker's sendEventInsider.
        // Callers pass maps already cleared of nulls.
        gaTracker.sendEventInsider(tag, eventData)
    }

    fun trackWebEngageEvent(eventName: String, context: Context, properties: JSONObject) {
        // The same properties object goes to the delegate unchanged, together with the context the
        // caller supplies.
        webEngageTracker.trackMixpanelEvent(eventName, context, properties)
    }

    // =========================
    // BANNER
    // =========================
    fun trackPaywall(context: Context, model: SectionsModel, status: Int) {
        // Unlike logPaywall, this passes the subscription status along with the model.
        insiderTracker.showBanner(context, model, status)
    }

    fun logPaywall(context: Context, model: SectionsModel) {
        // trackPageViewed uses this form, with no status.
        insiderTracker.logBanner(context, model)
    }

    // =========================
    // PAGE TYPE DETECTION
    // =========================
    fun getPageType(className: String?, type: String = ""): String {
        // The value is logged before matching, so the log shows the raw inputs even when the
        // fallback branch is used.
        Logger.log("checkPageType: className: $className, type: $type")
        // Matching uses exact class-name strings. Only the ICM fragment returns the caller's type
        // unchanged, so the default "" gives an empty page type. For any unlisted class,
        // "brief-article" gives "Brief" and anything else gives "Standard".
        return when (className) {
            "DetailArticleVideografikFragment" -> "Videografik"
            "DetailArticleInfografikStatisFragment" -> "Infografik"
            "DetailArticleCeritaFotoFragment", "DetailArticleGaleriFotoFragment" -> "Photo"
            "DetailArticleVideoFragment" -> "Video"
            "DetailArticleICMFragment" -> type
            "DetailArticleTajaFragment" -> "Sponsored"
            else -> if (type == "brief-article") "Brief" else "Standard"
        }
    }

    // =========================
    // GENERIC EVENTS
    // =========================
    fun trackArticleEvent(eventName: String, context: Context, data: ArticleData) {
        // The map is built twice, once per PageType, because each destination may need different
        // keys. Nulls are then removed from each map.
        sendEventFirebase(eventName, buildArticleEventMap(eventName, data, PageType.FIREBASE).withoutNulls())
        trackWebEngageEvent(eventName, context, buildArticleEventJson(eventName, data))
        trackGaEvent(eventName, buildArticleEventMap(eventName, data, PageType.INSIDER).withoutNulls())
    }

    fun trackMeteredRegisterWall(eventName: String, context: Context, data: DataMeteredRegisterWallTrackerParams) {
        // Follows the same three-destination order as trackArticleEvent, using the metered
        // register wall mappers.
        sendEventFirebase(eventName, buildArticleMap(data, PageType.FIREBASE).withoutNulls())
        trackWebEngageEvent(eventName, context, buildArticleJson(data))
        trackGaEvent(eventName, buildArticleMap(data, PageType.INSIDER).withoutNulls())
    }

    fun trackReadingCompletedEvent(eventName: String, context: Context, data: DataReadingCompletedTrackerParams) {
        // Same pattern, with the content mappers, for reading-completed data.
        sendEventFirebase(eventName, buildContentMap(data, PageType.FIREBASE).withoutNulls())
        trackWebEngageEvent(eventName, context, buildContentJson(data))
        trackGaEvent(eventName, buildContentMap(data, PageType.INSIDER).withoutNulls())
    }

    // ============================================================
    // BOOKMARK / SHARE ACTIONS
    // ============================================================
    fun trackArticleAction(
        subscriptionStatus: Int,
        screenName: String,
        model: DetailArticleEntities,
        event: String
    ) {

        // Null categories give an empty list. A null entry maps to a null name.
        val categories = model.categories.orEmpty().map {
            it?.name
        }

        // Each name is followed by " |", so the trailing separator is kept. For example, "News"
        // and "Sport" give "News |Sport |", and no categories give "".
        var categoryString = ""
        for (cat in categories) {
            categoryString += "$cat |"
        }

        // A null isFreemium counts as not free, so it gives "subscription-only".
        val contentType = if (model.isFreemium == true) {
            "free-access"
        } else {
            "subscription-only"
        }

        // Only status 0 counts as a guest. Every other value, 2 included, is "registered".
        val source = if (subscriptionStatus == 0) "guest" else "registered"

        // Event strings other than "bookmark" and "share" send nothing. A null title also skips
        // the event, because both branches run only inside title?.let.
        when (event) {

            "bookmark" -> {
                model.title?.let {
                    trackBookmark(
                        SharingDetail(
                            source,
                            screenName,
                            "",
                            it,
                            categoryString,
                            contentType
                        )
                    )
                }
            }

            "share" -> {
                model.title?.let {
                    trackShare(
                        SharingDetail(
                            source,
                            screenName,
                            "",
                            it,
                            categoryString,
                            contentType
                        )
                    )
                }
            }
        }
    }

    // =========================
    // ARTICLE VIEW TRACKER
    // =========================
    fun trackArticleView(
        params: DetailEventParams,
        onMeteredWallType: (String, Int) -> Unit
    ) {

        // Author, editor, tag, categories, variant, location, type and sponsors all come from this
        // parsed result, not from the raw model.
        val parsed = with(ArticleDetailHelper) { params.model.toSetDetailTrackerResult() }

        // The quota is only counted for status 0 and 1 when a reading quota applies
        val quota = when (params.status) {
            // With a reading quota and accessLeft 2, quota is 3. If accessLeft is null the quota
            // is 0, which getMeteredWallType then treats like an exhausted quota.
            0 -> if (params.hasReadingQuota == true) (params.accessLeft?.plus(1) ?: 0) else 0
            1 -> if (params.hasReadingQuota == true) (params.accessLeft?.plus(1) ?: 0) else 0
            else -> 0
        }

        // A null meteredType skips the lookup and gives "". A null isFreemium is passed as false.
        val meteredType = params.meteredType?.let { type ->
            getMeteredWallType(type, quota, params.status, params.model.isFreemium ?: false)
        } ?: ""

        // The callback runs before any event is sent, and it receives the same type and quota that
        // go into the PageDetail below.
        onMeteredWallType(meteredType, quota)

        // Most arguments are positional, so their order must match PageDetail's constructor.
        val detail = PageDetail(
            params.screenName,
            params.screenClass,
            params.model.isFreemium == true,
            params.model.name.orEmpty(),
            params.model.title.orEmpty(),
            parsed.author,
            parsed.editor,
            parsed.tag,
            params.model.publishedDate.orEmpty(),
            parsed.categories,
            parsed.contentVariant,
            parsed.contentLocation,
            params.openFrom,
            params.status,
            meteredType,
            quota,
            subscriptionPackage = params.subscriptionPackage,
            type = parsed.type,
            sponsors = parsed.sponsors.orEmpty(),
            campaignId = params.campaignId.orEmpty()
        )

        trackScreen(params.screenName, params.screenClass)

        // All three page_viewed sends share one PageDetail, so every destination sees the same
        // metered type and quota.
        sendEventFirebase("page_viewed", this.buildPageDetailMap(detail, PageType.FIREBASE).withoutNulls())
        trackWebEngageEvent("page_viewed", params.context, this.buildPageDetailJson(detail))
        trackGaEvent("page_viewed", this.buildPageDetailMap(detail, PageType.INSIDER).withoutNulls())

        // This is the same as "not the ICM fragment, or the config flag is on". Only ICM pages
        // depend on the flag.
        if ((params.screenClass == "DetailArticleICMFragment" && ChartbeatConfig.isChartbeatEnabled)
            || params.screenClass != "DetailArticleICMFragment"
        ) {

            // This is a separate list from parsed.categories. It is built from the raw model's
            // category names, with null names turned into "".
            val categories = params.model.categories.orEmpty()
                .map { it.name.orEmpty() }
                .toMutableList()

            // A null variant leaves the entry as "Varian - " with nothing after it.
            categories.add("Varian - ${params.model.variant?.let { with(StringHelper) { it.formatHyphenated() } }.orEmpty()}")
            // getFormatLabel maps the model's type slug, so an unknown or null type adds "Format -
            // Standard".
            categories.add("Format - ${getFormatLabel(params.model.type)}")

            val articleId = params.model.name.orEmpty()
            val creators = params.model.articleByLine

            // Without a byline the banner call is skipped, even when the condition above holds.
            if (creators != null) {
                trackPaywall(
                    params.context,
                    SectionsModel(
                        "kompas.id/artikel/$articleId",
                        params.model.title.orEmpty(),
                        creators,
                        categories
                    ),
                    params.status
                )
            }
        }
    }

    // =========================
    // EXTERNAL PAGE VIEW
    // =========================
    fun trackPageViewed(context: Context, params: ExternalPageViewTrackerParams) {

        // Both labels are derived from the same subscriptionStatus value.
        val type = SubscriptionStatusLabel.getSubscriptionType(params.subscriptionStatus)
        val status = SubscriptionStatusLabel.getStatusLabel(params.subscriptionStatus)
        val publisher = getPublisherName(params.contentPublisher)

        // Content type, location, metered wall fields and page title are fixed here and are not
        // taken from params. The same map feeds all three destinations.
        val json = mapOf(
            "page_title" to "Article Detail",
            "page_type" to params.pageType,
            "content_type" to "Paid",
            "content_id" to params.contentId,
            "content_title" to params.contentTitle,
            "content_authors" to params.contentAuthors,
            "content_editors" to params.contentEditors,
            "content_tags" to params.contentTags,
            "content_publish_date" to params.contentPublishedDate,
            "content_categories" to params.contentCategories,
            "content_variant" to params.contentVariant,
            "content_location" to "",
            "open_from" to params.openFrom,
            "user_type" to type,
            "subscription_status" to status,
            "metered_wall_type" to "",
            "metered_wall_balance" to 0,
            "page_domain" to "Kompas.id",
            "subscription_package" to params.subscriptionPackage,
            "content_publisher" to publisher
        )

        // Every value is converted to a string for Firebase, so metered_wall_balance goes out as
        // "0". The JSONObject below keeps the original value types.
        sendEventFirebase(
            "page_viewed",
            json.mapValues { it.value.toString() }
        )

        // This uses params.context, while logPaywall further down uses the context argument.
        trackWebEngageEvent("page_viewed", params.context, JSONObject(json))

        trackGaEvent(
            "page_viewed",
            json.mapValues { it.value.toString() }
        )

        // The format comes from params.formatName, not from pageType.
        val format = getFormatLabel(params.formatName)

        // Every category is prefixed with the publisher label. For example, "Zalnorix" gives
        // "Zalnorix", "Zalnorix - Article Detail Page" and so on.
        val categories = mutableListOf(
            publisher,
            "$publisher - Article Detail Page",
            "$publisher - ${StringHelper.capitalizeWords(params.categoryName)}",
            "$publisher - Format - $format"
        )

        // Only this external page-view path sends a banner log. trackReadingCompleted does not.
        logPaywall(
            context,
            SectionsModel(
                "kompas.id/artikel/${params.contentId}",
                params.contentTitle.appendPartnerName(publisher),
                params.contentAuthors,
                categories
            )
        )
    }

    // =========================
    // READING COMPLETED
    // =========================
    fun trackReadingCompleted(params: ExternalReadingCompletedTrackerParams) {

        val type = SubscriptionStatusLabel.getSubscriptionType(params.subscriptionStatus)
        val status = SubscriptionStatusLabel.getStatusLabel(params.subscriptionStatus)
        val publisher = getPublisherName(params.contentPublisher)

        // These are the page-view keys without content_variant and content_location, built from
        // the same fixed values.
        val json = mapOf(
            "page_title" to "Article Detail",
            "page_type" to params.pageType,
            "content_type" to "Paid",
            "content_id" to params.contentId,
            "content_title" to params.contentTitle,
            "content_authors" to params.contentAuthors,
            "content_editors" to params.contentEditors,
            "content_tags" to params.contentTags,
            "content_publish_date" to params.contentPublishedDate,
            "content_categories" to params.contentCategories,
            "open_from" to params.openFrom,
            "user_type" to type,
            "subscription_status" to status,
            "metered_wall_type" to "",
            "metered_wall_balance" to 0,
            "page_domain" to "Kompas.id",
            "subscription_package" to params.subscriptionPackage,
            "content_publisher" to publisher
        )

        // As with page views, all values are converted to strings for the Firebase and gaTracker
        // maps.
        sendEventFirebase(
            "reading_completed",
            json.mapValues { it.value.toString() }
        )

        trackWebEngageEvent("reading_completed", params.context, JSONObject(json))

        trackGaEvent(
            "reading_completed",
            json.mapValues { it.value.toString() }
        )
    }

    // =========================
    // HELPERS
    // =========================
    fun getPublisherName(publisher: String): String {
        // Matching ignores case and surrounding spaces, so " ZALNORIX " gives "Zalnorix". Unknown
        // values are returned exactly as passed in, untrimmed.
        return when (publisher.lowercase().trim()) {
            "kompascom" -> "Kompas.com"
            "zalnorix" -> "Zalnorix"
            "sajian-sedap" -> "Sajian Sedap"
            else -> publisher
        }
    }

    /**
     * Matching is exact and case-sensitive. "post-article", null and any unknown slug all give
     * "Standard".
     */
    fun getFormatLabel(formatSlug: String?): String {
        return when (formatSlug) {
            "kompaspedia-article" -> "Kompaspedia"
            "brief-article" -> "Brief"
            "photo-story-article" -> "Photo Story"
            "infographic-article" -> "Infographic"
            "video-article" -> "Video"
            "photo-article" -> "Photo"
            "cartoon-article" -> "Cartoon"
            "poetry-article" -> "Poetry"
            "tutur-visual-article" -> "Tutur Visual"
            "post-article" -> "Standard"
            else -> "Standard"
        }
    }

    /**
     * The REGON types give "HP" when count is 0 and "MP" otherwise, for example count 3.
     * ANON_LIMITED_ACCESS gives "HP" or "MRW" in the same way, and ANON_FREE always gives "".
     * Every other type gives "" for status 2 or freemium content and "HP" for anything else.
     */
    fun getMeteredWallType(
        type: AccessType,
        count: Int,
        status: Int,
        isFreemium: Boolean
    ): String {
        return when (type) {
            AccessType.REGON_LIMITED_ACCESS,
            AccessType.REGON_FREE -> if (count == 0) "HP" else "MP"

            AccessType.ANON_LIMITED_ACCESS ->
                if (count == 0) "HP" else "MRW"

            AccessType.ANON_FREE -> ""

            else ->
                if (status == 2) "" else if (isFreemium) "" else "HP"
        }
    }

    // =========================
    // IMAGE PREVIEW
    // =========================
    fun trackImagePreview(contentRubric: String, context: Context) {
        // No webEngageTracker event is sent here. The map is built separately for each call.
        sendEventFirebase("screen_view", buildImagePreviewParams(contentRubric))
        trackGaEvent("screen_view", buildImagePreviewParams(contentRubric))
    }

    fun buildImagePreviewParams(category: String): Map<String, String> {
        // Screen name and class are fixed, so only the rubric changes from call to call.
        return mapOf(
            "screen_name" to "Image Preview",
            "screen_class" to "ImageViewActivity",
            "content_rubric" to category
        )
    }

    // =========================
    // RECOMMENDATION TRACKERS
    // =========================
    fun trackRecoClicked(content: RecommendedClicked, context: Context) {

        // Nulls are removed only from the two maps. The JSON payload comes straight from the
        // mapper.
        sendEventFirebase(
            "reco_content_clicked",
            PageEventMapper.buildRecommendationMap(content, PageType.FIREBASE).withoutNulls()
        )

        trackWebEngageEvent(
            "reco_content_clicked",
            context,
            PageEventMapper.buildRecommendationJson(content)
        )

        trackGaEvent(
            "reco_content_clicked",
            PageEventMapper.buildRecommendationMap(content, PageType.INSIDER).withoutNulls()
        )
    }

    fun trackRecoViewed(content: RecommendedViewed, context: Context) {

        // Viewed events use the list mappers rather than the recommendation mappers used for
        // clicks.
        sendEventFirebase(
            "reco_content_viewed",
            PageEventMapper.buildListMap(content, PageType.FIREBASE).withoutNulls()
        )

        trackWebEngageEvent(
            "reco_content_viewed",
            context,
            PageEventMapper.buildListJson(content)
        )

        trackGaEvent(
            "reco_content_viewed",
            PageEventMapper.buildListMap(content, PageType.INSIDER).withoutNulls()
        )
    }

    // =========================
    // BOOKMARK / SHARE
    // =========================
    fun trackBookmark(model: SharingDetail) {
        // Bookmarks go through pageTracker, the same delegate that handles
        // setupUserBookmarkAnalytics.
        pageTracker.trackBookmarkContent(model)
    }

    fun trackShare(model: SharingDetail) {
        // Shares go through bookmarkTracker, which holds the ShareTracker.
        bookmarkTracker.trackShare(model)
    }

    fun buildUserDetailsMap(
        userDetails: UserDetails
    ): Map<String, String> {
        // These keys are camelCase, unlike the snake_case keys of the other events. All values are
        // strings taken from UserDetails.
        return mapOf(
            "loginStatus" to userDetails.loginStatus,
            "subscriptionStatus" to userDetails.subscriptionStatus,
            "subscriberId" to userDetails.subscriberId,
            "subscriptionProduct" to userDetails.subscriptionProduct,
            "subscriptionDate" to userDetails.subscriptionDate,
            "daysSubscribed" to userDetails.daysSubscribed,
            "email" to userDetails.email
        )
    }

    fun trackUserDetails(guid: String, membership: UserPropertiesTrackerParams, status: Int) {
        val email = membership.email
        // The email field sent below is the result of StringHelper's md5 extension, not the raw
        // address.
        val hashEmail = with(StringHelper) { email.md5() }
        // loginStatus is "YES" for every status. Only the subscription fields depend on status.
        var loginStatus = "YES"
        var subscriptionStatus = ""
        var subscriptionId = ""
        var subscriptionProduct = ""
        var subscriptionDate = ""
        var daysSubscribed = ""
        // Status 1 sets only "registered". Status 2 fills in the product, date and day count. Any
        // other status leaves all of these as "".
        when (status) {
            1 -> {
                subscriptionStatus = "registered"
            }
            2 -> {
                subscriptionDate = membership.subscriptionDate
                subscriptionProduct = membership.subscriptionProduct
                subscriptionStatus = "subscriber"
                // The day count is computed from membership.subscriptionDate and stored as text.
                daysSubscribed = DateUtils.daysSince(subscriptionDate).toString()
            }
            else -> {

            }
        }

        val userDetails = UserDetails(
            loginStatus=loginStatus,
            subscriptionStatus=subscriptionStatus,
            subscriberId=guid,
            subscriptionProduct=subscriptionProduct,
            subscriptionDate=subscriptionDate,
            daysSubscribed=daysSubscribed,
            email=hashEmail
        )

        // User details are sent only to the Firebase path, with no other destination.
        sendEventFirebase("userDetails", buildUserDetailsMap(userDetails))
    }

    companion object
}
