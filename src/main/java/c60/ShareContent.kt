/*
 * ShareContent is a Parcelable holder for the data behind a share action: URL, title, image URL,
 * section names, a tag flag and a metered-wall type and balance. Instances come only from the
 * companion factories, and each factory maps one source model onto these fields. Factories that
 * read a model pass its title through StringHelper.htmlToPlainText and mostly turn nulls into
 * empty strings. shareText later picks a string resource by isTag and inserts trackedUrl, which
 * adds UTM query parameters to url at read time.
 */
package c60

import android.content.Context
import android.os.Parcelable
import android.net.Uri
import app.util3.StringHelper
import app.util3.StringHelper.capitalizeWords
import app.util3.StringHelper.extractCategoryTitles
import id.kompas.app.service.model.articleLiveReport.cds.LiveReportArticle
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.service.model.articleLiveReport.cds.Article
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.deeplink.UrlMetadata
import app.article5.ArticleData
import live.report.LiveReportEntities
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * The constructor is private, so the companion factories are the only entry point. url, title,
 * imageUrl and sections are vars, so trackedUrl and shareText use whatever values they hold when
 * called.
 */
@Parcelize
class ShareContent private constructor(
  public var url: String,
  public var title: String,
  public var imageUrl: String,
  public var sections: List<String>?,
  val isTag: Boolean,
  val meteredWallType: String?,
  val meteredWallBalance: Int
) : Parcelable {

  /** Share URL tagged with the UTM parameters for Android traffic. */
  val trackedUrl: String
    get() = Uri.parse(url).buildUpon()
      .appendQueryParameter("utm_source", "link")
      .appendQueryParameter("utm_medium", "shared")
      .appendQueryParameter("utm_campaign", "tpd_-_android_traffic")
      .build()
      .toString()

  /**
   * Tag shares insert the title as it is. Article shares insert the prefix from safeTitle. Both
   * insert trackedUrl, so the UTM parameters are built on every call.
   */
  fun shareText(context: Context): String {
    return if (isTag) {
      context.getString(
        R.string.txt_share_tag,
        title,
        trackedUrl
      )
    } else {
      // Adding ". " only to a non-empty title means an empty one adds nothing. "Banjir" gives
      // "Banjir. ", while "" gives "".
      val safeTitle = if (title.isNotEmpty()) "${this.title}. " else ""
      context.getString(R.string.txt_share_article, safeTitle, trackedUrl)
    }
  }

  companion object {

    /**
     * This is the single section given to all three live-report factories: fromArticleItem,
     * fromLiveReport and fromSearchResult.
     */
    private const val REPOLA_SECTION = "Reportase Langsung"

    /**
     * The tracker pair defaults to ("", 0). Its first value becomes meteredWallType and its second
     * meteredWallBalance. All factories except fromDetailArticle use this same default.
     */
    fun fromArticleItem(item: LiveReportArticle, isTag: Boolean,
                        meteredWAllTracker: Pair<String, Int> = Pair("", 0)): ShareContent {
      return ShareContent(
        url = item.permalink ?: "",
        title = StringHelper.htmlToPlainText(item.title) ?: "",
        imageUrl = item.thumbnails?.sizes?.availableThumbnail ?: "",
        sections = listOf(REPOLA_SECTION),
        isTag = isTag,
        meteredWallType = meteredWAllTracker.first,
        meteredWallBalance = meteredWAllTracker.second
      )
    }

    /**
     * If sanitizedCategories is null, sections stays null rather than becoming an empty list.
     */
    fun fromHeadline(item: HeadlineDTO.Article, isTag: Boolean,
                     meteredWAllTracker: Pair<String, Int> = Pair("", 0)): ShareContent {
      return ShareContent(
        url = item.permalink ?: "",
        title = StringHelper.htmlToPlainText(item.title) ?: "",
        imageUrl = item.thumbnails?.sizes?.preferredUrl ?: "",
        sections = item.sanitizedCategories?.map {
          // Lowercasing with Locale.ROOT keeps the result independent of the device locale before
          // capitalizeWords runs. "BERITA DAERAH" is lowercased to "berita daerah" and then goes
          // to capitalizeWords.
          it.name.toString().lowercase(Locale.ROOT).capitalizeWords()
        },
        isTag = isTag,
        meteredWallType = meteredWAllTracker.first,
        meteredWallBalance = meteredWAllTracker.second
      )
    }

    /**
     * This factory has no default tracker pair, so every caller must pass one.
     */
    fun fromDetailArticle(item: DetailArticleEntities, isTag: Boolean,
                          meteredWAllTracker: Pair<String, Int>): ShareContent {
      return ShareContent(
        url = item.permalink ?: "",
        title = StringHelper.htmlToPlainText(item.title) ?: "",
        imageUrl = item.thumbnails?.sizes?.getFallbackUrl() ?: "",
        sections = item.categories?.map {
          // A null category or a null name becomes "", so each category keeps one entry in
          // sections.
          it?.name?.lowercase(Locale.ROOT)?.let { name -> name.capitalizeWords() } ?: ""
        },
        isTag = isTag,
        meteredWallType = meteredWAllTracker.first,
        meteredWallBalance = meteredWAllTracker.second
      )
    }

    fun fromLiveReport(item: Article, isTag: Boolean,
                       meteredWAllTracker: Pair<String, Int> = Pair("", 0)): ShareContent {
      return ShareContent(
        url = item.permalink ?: "",
        title = StringHelper.htmlToPlainText(item.title) ?: "",
        imageUrl = item.thumbnails?.sizes?.availableThumbnail ?: "",
        sections = listOf(REPOLA_SECTION),
        isTag = isTag,
        meteredWallType = meteredWAllTracker.first,
        meteredWallBalance = meteredWAllTracker.second
      )
    }

    /**
     * permalink and thumbnail URL are copied with no empty-string fallback. Only the title result
     * gets ?: "". Sections come from extractCategoryTitles on the category list.
     */
    fun fromArticleResult(item: Result, isTag: Boolean,
                          meteredWAllTracker: Pair<String, Int> = Pair("", 0)): ShareContent {
      return ShareContent(
        url = item.permalink,
        title = StringHelper.htmlToPlainText(item.title) ?: "",
        imageUrl = item.thumbnails.sizes.defaultUrl,
        sections = item.categories.extractCategoryTitles(),
        isTag = isTag,
        meteredWallType = meteredWAllTracker.first,
        meteredWallBalance = meteredWAllTracker.second
      )
    }

    /**
     * This follows fromArticleResult's mapping for the favorite model, except the image comes from
     * bestUrl.
     */
    fun fromFavorite(item: id.kompas.app.service.model.cds.favorite.Result, isTag: Boolean,
                     meteredWAllTracker: Pair<String, Int> = Pair("", 0)): ShareContent {
      return ShareContent(
        url = item.permalink,
        title = StringHelper.htmlToPlainText(item.title) ?: "",
        imageUrl = item.thumbnails.sizes.bestUrl,
        sections = item.categories.extractCategoryTitles(),
        isTag = isTag,
        meteredWallType = meteredWAllTracker.first,
        meteredWallBalance = meteredWAllTracker.second
      )
    }

    /**
     * A null section still gives a one-element list holding "", never an empty list.
     */
    fun fromDeeplink(metadata: UrlMetadata, isTag: Boolean,
                     meteredWAllTracker: Pair<String, Int> = Pair("", 0)): ShareContent {
      return ShareContent(
        url = metadata.url ?: "",
        title = StringHelper.htmlToPlainText(metadata.title) ?: "",
        imageUrl = metadata.imageUrl ?: "",
        sections = listOf(metadata.section ?: ""),
        isTag = isTag,
        meteredWallType = meteredWAllTracker.first,
        meteredWallBalance = meteredWAllTracker.second
      )
    }

    /**
     * imageUrl falls back to "" through orEmpty when postThumbnail or its permalink is null.
     */
    fun fromBookmark(data: ArticleData, isTag: Boolean,
                     meteredWAllTracker: Pair<String, Int> = Pair("", 0)): ShareContent {
      return ShareContent(
        url = data.permalink,
        title = StringHelper.htmlToPlainText(data.title) ?: "",
        imageUrl = data.thumbnails.postThumbnail?.permalink.orEmpty(),
        sections = data.category.extractCategoryTitles(),
        isTag = isTag,
        meteredWallType = meteredWAllTracker.first,
        meteredWallBalance = meteredWAllTracker.second
      )
    }

    /**
     * The search-result entity is treated as a live report, so its section is fixed to
     * REPOLA_SECTION whatever the entity holds.
     */
    fun fromSearchResult(item: LiveReportEntities, isTag: Boolean,
                         meteredWAllTracker: Pair<String, Int> = Pair("", 0)): ShareContent {
      return ShareContent(
        url = item.permalink,
        title = StringHelper.htmlToPlainText(item.title) ?: "",
        imageUrl = item.thumbnail,
        sections = listOf(REPOLA_SECTION),
        isTag = isTag,
        meteredWallType = meteredWAllTracker.first,
        meteredWallBalance = meteredWAllTracker.second
      )
    }

    /**
     * The title is stored as given, without htmlToPlainText. There is no image and sections is
     * empty. isTag defaults to false.
     */
    fun fromUrlAndTitle(url: String, title: String, isTag: Boolean = false,
                        meteredWAllTracker: Pair<String, Int> = Pair("", 0)): ShareContent {
      return ShareContent(
        url = url,
        title = title,
        imageUrl = "",
        sections = emptyList(),
        isTag = isTag,
        meteredWallType = meteredWAllTracker.first,
        meteredWallBalance = meteredWAllTracker.second
      )
    }

    /**
     * The title is stored without htmlToPlainText. section defaults to "", so sections always
     * holds exactly one element.
     */
    fun fromSection(url: String, title: String, imageUrl: String,
                    section: String = "", isTag: Boolean = false,
                    meteredWAllTracker: Pair<String, Int> = Pair("", 0)): ShareContent {
      return ShareContent(
        url = url,
        title = title,
        imageUrl = imageUrl,
        sections = listOf(section),
        isTag = isTag,
        meteredWallType = meteredWAllTracker.first,
        meteredWallBalance = meteredWAllTracker.second
      )
    }
  }
}
