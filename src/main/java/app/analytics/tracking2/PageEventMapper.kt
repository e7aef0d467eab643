/*
 * Turns article page details, article event data, metered and register wall params,
 * reading-completed params and recommendation events into analytics payloads, each in two shapes:
 * a Kotlin map and an org.json JSONObject. Where a map builder takes a PageType and picks a field
 * or a raw value for FIREBASE, its JSON twin takes no PageType and uses the non-Firebase choice.
 * Most builders are ArticleTracker extensions so they can call its getPageType, while the
 * recommendation builders need no receiver. Nothing is kept between calls, and each call builds a
 * new payload from its argument.
 */
package app.analytics.tracking2

import analytics.event.PageDetail
import analytics.event.PageType
import analytics.event.RecommendedClicked
import analytics.event.RecommendedViewed
import app.account.menu.SubscriptionStatusLabel
import app.datetime.DateUtils
import app.tracking.ArticleData
import app.tracking.DataMeteredRegisterWallTrackerParams
import app.tracking.DataReadingCompletedTrackerParams
import article.tracking.ArticleTracker
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

object PageEventMapper {
  /**
   * Builds the page-detail map through putIfNotNull, so a field whose value is null is left out of
   * the map instead of being stored as null. The three keys written at creation are always
   * present.
   */
  fun ArticleTracker.buildPageDetailMap(pageDetail: PageDetail, type: PageType): Map<String, Any?> {
    // A non-empty campaign id overrides the screen the page was opened from: campaignId "abc" with
    // openFrom "Home" gives "InAppMessage", and an empty campaignId keeps "Home".
    val openFrom = if (pageDetail.campaignId.isNotEmpty()) {
      "InAppMessage"
    } else {
      pageDetail.openFrom
    }

    // Firebase gets the raw date string, other services a parsed Date
    val date: Any? = when (type) {
      PageType.FIREBASE -> pageDetail.date
      else -> DateUtils.parseDateWithFormat(pageDetail.date, "yyyy-MM-dd HH:mm:ss") ?: Date()
    }
    val userType = SubscriptionStatusLabel.getSubscriptionType(pageDetail.status)
    val subscriptionStatus = SubscriptionStatusLabel.getStatusLabel(pageDetail.status)
    val pageType = getPageType(pageDetail.screenClass, pageDetail.type)

    // mutableMapOf keeps insertion order, so these fixed keys come before the optional ones added
    // below.
    val map = mutableMapOf<String, Any?>(
      "page_title" to "Article Detail",
      "page_type" to pageType,
      "content_type" to if (pageDetail.isFreemium) "Free" else "Paid",
    )

    map.putIfNotNull("campaign_id", pageDetail.campaignId)
    map.putIfNotNull("open_from", openFrom)
    map.putIfNotNull("content_id", pageDetail.articleId)
    map.putIfNotNull("content_title", pageDetail.title)
    map.putIfNotNull("content_authors", pageDetail.authorName)
    map.putIfNotNull("content_editors", pageDetail.editorName)
    map.putIfNotNull("content_tags", pageDetail.articleTag)
    map.putIfNotNull("content_publish_date", date)
    map.putIfNotNull("content_categories", pageDetail.contentCategory)
    map.putIfNotNull("user_type", userType)
    map.putIfNotNull("subscription_status", subscriptionStatus)
    map.putIfNotNull("metered_wall_type", pageDetail.meteredType)
    map.putIfNotNull("metered_wall_balance", pageDetail.meteredBalance)
    map.putIfNotNull("page_domain", pageDetail.pageDomain)
    map.putIfNotNull("subscription_package", pageDetail.subscriptionPackage)
    map.putIfNotNull("content_variant", pageDetail.contentVariant)
    map.putIfNotNull("content_location", pageDetail.contentLocation)

    map.putIfNotNull("content_publisher", "Publisher.example")

    // Tests the raw pageDetail.openFrom, not the derived openFrom, so a campaign-opened article
    // whose raw source is "Taja Page" still gets content_sponsored while open_from reads
    // "InAppMessage".
    if (pageDetail.openFrom == "Taja Page") {
      map.putIfNotNull("content_sponsored", pageDetail.sponsors)
    }
    return map
  }

  /**
   * JSON twin of buildPageDetailMap without the PageType switch, so the publish date is always the
   * parsed Date or the current time. org.json's put with a null value removes the key, so null
   * fields end up absent as in the map version.
   */
  fun ArticleTracker.buildPageDetailJson(pageDetail: PageDetail): JSONObject {
    val openFrom = if (pageDetail.campaignId.isNotEmpty()) {
      "InAppMessage"
    } else {
      pageDetail.openFrom
    }

    return JSONObject().apply {
      put("campaign_id", pageDetail.campaignId)
      put("open_from", openFrom)
      put("page_title", "Article Detail")
      put("page_type", getPageType(pageDetail.screenClass, pageDetail.type))
      put("content_type", if (pageDetail.isFreemium) "Free" else "Paid")
      put("content_id", pageDetail.articleId)
      put("content_title", pageDetail.title)
      put("content_authors", pageDetail.authorName)
      put("content_editors", pageDetail.editorName)
      put("content_tags", pageDetail.articleTag)
      // The Date object itself is stored, and no formatting back to the input pattern happens
      // here.
      put(
        "content_publish_date",
        DateUtils.parseDateWithFormat(pageDetail.date, "yyyy-MM-dd HH:mm:ss") ?: Date()
      )
      put("content_categories", pageDetail.contentCategory)
      put("user_type", SubscriptionStatusLabel.getSubscriptionType(pageDetail.status))
      put("subscription_status", SubscriptionStatusLabel.getStatusLabel(pageDetail.status))
      put("metered_wall_type", pageDetail.meteredType)
      put("metered_wall_balance", pageDetail.meteredBalance)
      put("page_domain", pageDetail.pageDomain)
      put("subscription_package", pageDetail.subscriptionPackage)
      put("content_variant", pageDetail.contentVariant)
      put("content_location", pageDetail.contentLocation)
      put("content_publisher", "Publisher.example")
      if (pageDetail.openFrom == "Taja Page") {
        put("content_sponsored", pageDetail.sponsors)
      }
    }
  }

  /**
   * Unlike buildPageDetailMap, this uses mapOf directly, so null fields stay in the map as null
   * entries. For FIREBASE the authors, editors and tags come from the firebase-prefixed fields of
   * ArticleData, and for every other type from the plain ones.
   */
  fun ArticleTracker.buildArticleEventMap(
    eventName: String,
    data: ArticleData,
    type: PageType
  ): Map<String, Any?> {
    val map = mapOf(
      "page_title" to "Article Detail",
      "page_type" to getPageType(data.pageType),
      "content_type" to data.contentType,
      "content_id" to data.contentId,
      "content_title" to data.contentTitle,
      "content_authors" to when (type) {
        PageType.FIREBASE -> data.firebaseAuthors
        else -> data.authors
      },
      "content_editors" to when (type) {
        PageType.FIREBASE -> data.firebaseEditors
        else -> data.editors
      },
      "content_tags" to when (type) {
        PageType.FIREBASE -> data.firebaseTags
        else -> data.tags
      },
      "content_publish_date" to data.publishedDate,
      "content_categories" to data.categories,
      "user_type" to data.userType,
      "subscription_status" to data.subscriptionStatus,
      "metered_wall_type" to data.meteredWallType,
      "metered_wall_balance" to data.meteredWallBalance,
      "page_domain" to data.pageDomain,
    )
    // Only the "comment_submitted" event gets comment_type. plus returns a new map with that key
    // added last and leaves the base map unchanged, and any other event name returns the base map.
    return if (eventName == "comment_submitted") {
      map.plus(
        mapOf(
          "comment_type" to data.commentType,
        ),
      )
    } else {
      map
    }
  }

  /**
   * Always uses the non-Firebase lists, each wrapped in a JSONArray. The comment_type check
   * matches buildArticleEventMap, and its place before page_domain has no effect because
   * JSONObject keys carry no order that callers can rely on.
   */
  fun ArticleTracker.buildArticleEventJson(eventName: String, data: ArticleData): JSONObject {
    return JSONObject().apply {
      put("page_title", "Article Detail")
      put("page_type", getPageType(data.pageType))
      put("content_type", data.contentType)
      put("content_id", data.contentId)
      put("content_title", data.contentTitle)
      put("content_authors", JSONArray(data.authors))
      put("content_editors", JSONArray(data.editors))
      put("content_tags", JSONArray(data.tags))
      put("content_publish_date", data.publishedDate)
      put("content_categories", JSONArray(data.categories))
      put("user_type", data.userType)
      put("subscription_status", data.subscriptionStatus)
      put("metered_wall_type", data.meteredWallType)
      put("metered_wall_balance", data.meteredWallBalance)
      if (eventName == "comment_submitted") {
        put("comment_type", data.commentType)
      }
      put("page_domain", data.pageDomain)
    }
  }

  /**
   * Builds the metered and register wall payload. FIREBASE takes the singular contentAuthor,
   * contentEditor and contentTag fields, and every other type takes the plural ones.
   */
  fun ArticleTracker.buildArticleMap(
    data: DataMeteredRegisterWallTrackerParams,
    type: PageType
  ): Map<String, Any?> {
    return mapOf(
      "page_title" to "Article Detail",
      "page_type" to getPageType(data.pageType),
      "content_type" to data.contentType,
      "content_id" to data.contentId,
      "content_title" to data.contentTitle,
      "content_authors" to when (type) {
        PageType.FIREBASE -> data.contentAuthor
        else -> data.contentAuthors
      },
      "content_editors" to when (type) {
        PageType.FIREBASE -> data.contentEditor
        else -> data.contentEditors
      },
      "content_tags" to when (type) {
        PageType.FIREBASE -> data.contentTag
        else -> data.contentTags
      },
      "content_publish_date" to data.contentPublishedDate,
      "content_categories" to data.contentCategories,
      "user_type" to data.userType,
      "subscription_status" to data.subscriptionStatus,
      "metered_wall_type" to data.meteredWallType,
      "metered_wall_balance" to data.meteredWallBalance,
      "page_domain" to data.pageDomain,
    )
  }

  /**
   * JSON twin of buildArticleMap, using the plural author, editor, tag and category fields wrapped
   * in JSONArray.
   */
  fun ArticleTracker.buildArticleJson(data: DataMeteredRegisterWallTrackerParams): JSONObject {
    return JSONObject().apply {
      put("page_title", "Article Detail")
      put("page_type", getPageType(data.pageType))
      put("content_type", data.contentType)
      put("content_id", data.contentId)
      put("content_title", data.contentTitle)
      put("content_authors", JSONArray(data.contentAuthors))
      put("content_editors", JSONArray(data.contentEditors))
      put("content_tags", JSONArray(data.contentTags))
      put("content_publish_date", data.contentPublishedDate)
      put("content_categories", JSONArray(data.contentCategories))
      put("user_type", data.userType)
      put("subscription_status", data.subscriptionStatus)
      put("metered_wall_type", data.meteredWallType)
      put("metered_wall_balance", data.meteredWallBalance)
      put("page_domain", data.pageDomain)
    }
  }

  /**
   * Builds the reading-completed payload. getPageType gets both data.pageType and data.type here.
   * Content fields are passed as given with no FIREBASE split, and open_from, subscription_package
   * and the fixed publisher are added, which the two builders above do not send.
   */
  fun ArticleTracker.buildContentMap(
    data: DataReadingCompletedTrackerParams,
    type: PageType
  ): Map<String, Any?> {
    return mapOf(
      "page_title" to "Article Detail",
      "page_type" to getPageType(data.pageType, data.type),
      "content_type" to data.contentType,
      "content_id" to data.contentId,
      "content_title" to data.contentTitle,
      "content_authors" to data.contentAuthor,
      "content_editors" to data.contentEditor,
      "content_tags" to data.contentTag,
      "content_publish_date" to data.contentPublishedDate,
      "content_categories" to data.contentCategory,
      "open_from" to data.openFrom,
      "user_type" to data.userType,
      "subscription_status" to data.subscriptionStatus,
      "metered_wall_type" to data.meteredWallType,
      "metered_wall_balance" to data.meteredWallBalance,
      "subscription_package" to data.subscriptionPackage,
      "page_domain" to data.pageDomain,
      "content_publisher" to "Publisher.example"
    )
  }

  /**
   * Mirrors buildContentMap key for key, with values put as given rather than wrapped in
   * JSONArray.
   */
  fun ArticleTracker.buildContentJson(data: DataReadingCompletedTrackerParams): JSONObject {
    return JSONObject().apply {
      put("page_title", "Article Detail")
      put("page_type", getPageType(data.pageType, data.type))
      put("content_type", data.contentType)
      put("content_id", data.contentId)
      put("content_title", data.contentTitle)
      put("content_authors", data.contentAuthor)
      put("content_editors", data.contentEditor)
      put("content_tags", data.contentTag)
      put("content_publish_date", data.contentPublishedDate)
      put("content_categories", data.contentCategory)
      put("open_from", data.openFrom)
      put("user_type", data.userType)
      put("subscription_status", data.subscriptionStatus)
      put("metered_wall_type", data.meteredWallType)
      put("metered_wall_balance", data.meteredWallBalance)
      put("subscription_package", data.subscriptionPackage)
      put("page_domain", data.pageDomain)
      put("content_publisher", "Publisher.example")
    }
  }

  /**
   * Writes only a non-null value. A null value leaves any entry already under that key untouched,
   * so putIfNotNull("a", null) never changes the map.
   */
  fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V?) {
    if (value != null) this[key] = value
  }

  /**
   * Builds the recommendation-click payload from the event alone, so it needs no ArticleTracker
   * receiver.
   */
  fun buildRecommendationMap(value: RecommendedClicked, type: PageType): Map<String, Any?> {
    // reco_index is shifted up by one, so a recoIndex of 0 is sent as 1 and 4 as 5.
    return mapOf(
      "content_id" to value.contentId,
      "content_categories" to value.contentCategories,
      "user_type" to SubscriptionStatusLabel.getSubscriptionType(value.status),
      "user_id" to value.guid,
      "reco_index" to (value.recoIndex + 1),
      "reco_id" to value.recoId,
      "reco_model" to value.recoModel,
      "subscription_status" to SubscriptionStatusLabel.getStatusLabel(value.status),
      "metered_wall_type" to value.meteredType,
      "metered_wall_balance" to value.meteredBalance,
      "page_domain" to value.pageDomain,
      "subscription_package" to value.subscriptionPackage,
    )
  }

  /**
   * Same keys and the same +1 shift on reco_index as buildRecommendationMap.
   */
  fun buildRecommendationJson(value: RecommendedClicked): JSONObject {
    return JSONObject().apply {
      put("content_id", value.contentId)
      put("content_categories", value.contentCategories)
      put("user_type", SubscriptionStatusLabel.getSubscriptionType(value.status))
      put("user_id", value.guid)
      put("reco_index", value.recoIndex + 1)
      put("reco_id", value.recoId)
      put("reco_model", value.recoModel)
      put("subscription_status", SubscriptionStatusLabel.getStatusLabel(value.status))
      put("metered_wall_type", value.meteredType)
      put("metered_wall_balance", value.meteredBalance)
      put("page_domain", value.pageDomain)
      put("subscription_package", value.subscriptionPackage)
    }
  }

  /**
   * A null contentCategories becomes an empty list, so the key always holds a list. The other
   * fields keep null entries as they are.
   */
  fun buildListMap(value: RecommendedViewed, type: PageType): Map<String, Any?> {
    return mapOf(
      "content_categories" to (value.contentCategories ?: emptyList()),
      "user_type" to SubscriptionStatusLabel.getSubscriptionType(value.status),
      "subscription_status" to SubscriptionStatusLabel.getStatusLabel(value.status),
      "metered_wall_type" to value.meteredType,
      "metered_wall_balance" to value.meteredBalance,
      "page_domain" to value.pageDomain,
      "subscription_package" to value.subscriptionPackage,
      "content_id" to value.contentId,
    )
  }

  /**
   * contentCategories is put as is, so a null value removes the key here, while the map version
   * sends an empty list.
   */
  fun buildListJson(value: RecommendedViewed): JSONObject {
    return JSONObject().apply {
      put("content_categories", value.contentCategories)
      put("user_type", SubscriptionStatusLabel.getSubscriptionType(value.status))
      put("subscription_status", SubscriptionStatusLabel.getStatusLabel(value.status))
      put("metered_wall_type", value.meteredType)
      put("metered_wall_balance", value.meteredBalance)
      put("page_domain", value.pageDomain)
      put("subscription_package", value.subscriptionPackage)
      put("content_id", value.contentId)
    }
  }
}
