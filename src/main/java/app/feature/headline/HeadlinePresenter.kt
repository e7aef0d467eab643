/*
 * Handles user actions from a headline section list. Each callback records an analytics event
 * through the given HeadlineTracker and then navigates: it opens topics, deep links, articles, the
 * share dialog or audio playback. User type and subscription status are read from
 * KompasApp.userDataStore at each event. Subscription flags, metered-wall counts and the
 * subscription package are fixed at construction. Audio goes through AudioNavigator, which
 * receives a callback that logs the card audio event and then calls the playAudio lambda.
 */
package app.feature.headline

import analytics.event.SharingDetail
import analytics4.AudioPlayTrackerParams
import analytics4.ShareClickTrackerParams
import analytics7.SectionTrackerParams
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import logging.Logger
import app.mapper.AudioNavigator
import app.mapper.toResult
import app.routing.ArticleNavigator
import app.routing.ArticleOpenParams
import app.routing.DeepLinkRouter
import app.routing.TopicNavigator
import app.util3.ArticleCategoryHelper
import app.util3.DimensionUtils
import app.util3.StringHelper
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import listener.SectionListener
import cydalix.DataCydaLixParams
import c60.ShareContent
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import java.util.Locale
import article.mapping.ArticleMapper

/**
 * accessLeftMrw feeds the signup metered-wall fields, while meteredPaywallBalance feeds the
 * payment ones. activity is nullable; without it, articles do not open and deep links are dropped.
 */
abstract class HeadlinePresenter(
    private val activity: Activity?,
    private val fragment: Fragment,
    private val context: Context,
    private val trackerListener: HeadlineTracker,
    private val isSubscriptionValue: Boolean,
    private val isUsedAccount: Boolean,
    private val accessLeftMrw: Int,
    private val meteredPaywallBalance: Int,
    private val subscriptionPackage: String,
    private val playAudio: (HeadlineDTO.Article) -> Unit
) : SectionListener<HeadlineDTO.Article> {
    
    /**
     * A topic tap is tracked as a "Content" click at its position before the topic page opens.
     */
    override fun onSectionOpened(slug: String, title: String, sectionName: String, position: Int) {
        trackSectionClick(sectionName, "Content", position)
        
        TopicNavigator.openTopic(fragment, slug, title, "Topik Hangat Page")
    }
    
    override fun onSectionScrolled(sectionName: String, itemPosition: Int) {
        // Blank section names are neither tracked nor logged.
        if (sectionName.isBlank()) return
        
        val app = KompasApp
        trackerListener.trackSectionViewed(
            SectionTrackerParams(
                sectionName,
                userType = app.userDataStore.userType(),
                subscriptionStatus = app.userDataStore.subscriptionStatus()
            ),
            itemPosition
        )
        
        Logger.info("HeadlineFragmentV2::onSectionViewedTracker::sectionName: $sectionName")
    }
    
    /**
     * Selecting and viewing section data both open the deep link; they differ only in item type,
     * "Other" here versus "Title" below, each at position 0.
     */
    override fun onSectionDataSelected(deepLink: String, sectionName: String) {
        trackSectionClick(sectionName, "Other", 0)
        openDeepLink(deepLink)
    }
    
    override fun onSectionDataViewed(deepLink: String, sectionName: String) {
        trackSectionClick(sectionName, "Title", 0)
        openDeepLink(deepLink)
    }
    
    /**
     * Starts the audio flow through AudioNavigator with signup, sign-in and payment tracking data,
     * and passes it a callback that tracks and plays the article.
     */
    override fun onItemLoaded(data: HeadlineDTO.Article) {
        // A null or false freemium both count as "Paid". For a paid article with accessLeftMrw 1,
        // the signup balance is 3 - 1 = 2 and the type is "MRW"; at 3 or more the type is "HP".
        // Free articles get balance 0 and type "HP". A null category name becomes the text "null"
        // in the category lists.
        val contentType = if (data.freemium == true) "Free" else "Paid"
        
        // The actionInitAudioPlaylist callback here records the card audio event and then plays the article.
        AudioNavigator.startAudioFromArticle(
            context = context,
            input = data.toResult(),
            subscriptionValue = isSubscriptionValue,
            isUsedAccount = isUsedAccount,
            subscriptionStatus = KompasApp.userDataStore.meteredPaywallBalance(),
            slugArticle = "Berita Utama",
            dataSignup = DataSignupTrackerParams(
                StringHelper.capitalizeWords("news audio"),
                contentId = data.name,
                contentTitle = data.title,
                contentCategories = data.sanitizedCategories.map { category ->
                    "${category.name?.lowercase(Locale.ROOT)?.let { StringHelper.capitalizeWords(it) }}"
                },
                contentCategory = StringHelper.joinCategoriesWith(data.sanitizedCategories, "|"),
                contentType = contentType,
                userType = KompasApp.userDataStore.userType(),
                subscriptionStatus = KompasApp.userDataStore.subscriptionStatus(),
                meteredWallBalance = if (data.freemium == true) 0 else 3 - accessLeftMrw,
                meteredWallType = if (data.freemium != true && accessLeftMrw < 3) "MRW" else "HP"
            ),
            dataSignin = DataSigninTrackerParams(signInLocation = StringHelper.capitalizeWords("news audio")),
            dataPayment = DataCydaLixParams(
                paywallLocation = "news audio",
                contentId = data.name,
                contentTitle = data.title,
                contentCategories = data.sanitizedCategories.map { category ->
                    "${category.name?.lowercase(Locale.ROOT)?.let { StringHelper.capitalizeWords(it) }}"
                },
                contentCategory = StringHelper.joinCategoriesWith(data.sanitizedCategories, "|"),
                contentType = contentType,
                userType = KompasApp.userDataStore.userType(),
                subscriptionStatus = KompasApp.userDataStore.subscriptionStatus(),
                meteredWallBalance = if (data.freemium != true) DimensionUtils.run { meteredPaywallBalance.toSubscriptionIndex(KompasApp.userDataStore.meteredPaywallBalance()) } else 0,
                meteredWallType = when {
                    // The payment wall type ignores freemium. A guest with constructor balance 3
                    // or less gets "MRW", and a premium member with 5 or less gets "MP". For
                    // example, a guest at 4 fails the first check and, not being premium, gets
                    // "HP".
                    KompasApp.userDataStore.isGuest() && meteredPaywallBalance <= 3 -> "MRW"
                    KompasApp.userDataStore.isMemberPremium() && meteredPaywallBalance <= 5 -> "MP"
                    else -> "HP"
                }
            ),
            actionInitAudioPlaylist = { trackAndPlayAudio(data, this, contentType) }
        )
    }

    /**
     * The presenter is passed in explicitly, and its tracker, subscription package and playAudio
     * are used. A "Cardthumb" audio-play event is recorded before playback starts.
     */
    private fun trackAndPlayAudio(item: HeadlineDTO.Article, headlinePresenter: HeadlinePresenter, contentType: String) {
        // The article is mapped once, and the result supplies every author, editor, tag and
        // category field below.
        val articleMapper = ArticleMapper.fromResult(params = item.toResult())
        // String templates turn a null name, title or published date into the text "null".
        headlinePresenter.trackerListener.trackCardEvent(
            AudioPlayTrackerParams(
                audioPlayLocation = "Cardthumb",
                contentType = contentType,
                contentId = "${item.name}",
                contentTitle = "${item.title}",
                contentAuthors = articleMapper.authors,
                contentAuthorString = articleMapper.author,
                contentEditors = articleMapper.editors,
                contentEditorsString = articleMapper.editor,
                contentTags = articleMapper.tags,
                contentTagsString = articleMapper.tag,
                contentPublishedDate = "${item.publishedDate}",
                contentCategory = articleMapper.category,
                contentCategories = articleMapper.categories,
                userType = KompasApp.userDataStore.userType(),
                subscriptionStatus = KompasApp.userDataStore.subscriptionStatus(),
                openFrom = "Tab Mainscreen",
                subscriptionPackage = headlinePresenter.subscriptionPackage
            )
        )
        // Playback starts only after the event has been handed to the tracker.
        headlinePresenter.playAudio(item)
    }

    override fun onItemSelected(data: HeadlineDTO.Article) {
        // Opens the first sanitized category's slug. With no categories, the empty string is not
        // an http link, so the result is categoryUrl alone.
        openDeepLink(data.sanitizedCategories.firstOrNull()?.slug.orEmpty())
    }
    
    /**
     * Records an index-tab event when a title exists. When a permalink exists, it also records a
     * card-thumb share event and opens the share dialog. Without a permalink nothing is shared.
     */
    override fun onItemViewed(data: HeadlineDTO.Article) {
        // Any non-guest user is reported as "registered".
        val status = if (KompasApp.userDataStore.isGuest()) "guest" else "registered"
        
        data.title?.let { title ->
            trackerListener.trackIndexTab(
                SharingDetail(status, "Tab Indeks Berita Utama", "", title, "")
            )
        }
        
        data.permalink?.let { permalink ->
            val webUrl = permalink.replace("https://", "")
            val path = webUrl.split("/")
            val lastPath = path.lastIndex
            val sectionName = if (path.size > 1) path[lastPath] else "${data.name}"
            
            trackerListener.trackCardThumb(
                ShareClickTrackerParams(
                    location = "Cardthumb",
                    contentId = sectionName,
                    contentTitle = "${data.title}",
                    contentCategory = StringHelper.joinCategoriesWith(data.sanitizedCategories),
                    contentCategories = data.sanitizedCategories.map {
                        // A null category name becomes "null" before capitalizing.
                        StringHelper.capitalizeWords("${it.name}".lowercase(Locale.ROOT))
                    },
                    userType = KompasApp.userDataStore.userType(),
                    subscriptionStatus = KompasApp.userDataStore.subscriptionStatus(),
                )
            )
            
            DeepLinkRouter.showShareDialog(context, data = ShareContent.fromHeadline(data, false))
        }
    }
    
    /**
     * Tracks the tap as a "Content" click at its position, then opens the article only if an
     * activity exists.
     */
    override fun onSectionItemBound(data: HeadlineDTO.Article, sectionName: String, itemPosition: Int) {
        trackSectionClick(sectionName, "Content", itemPosition)
        
        val articleType = ArticleCategoryHelper.resolveArticleTypeFromHeadline(
            categories =  data.sanitizedCategories
        )
        // Only the helper's "default" type is treated as a free article.
        val isFreeArticle = articleType == "default"
        
        activity?.let {
            ArticleNavigator.openArticle(
                ArticleOpenParams(
                    articleTitle = "${data.name}",
                    permalink = data.permalink,
                    categories = data.title,
                    articleType = articleType,
                    activity = it,
                    namePage = "Beranda",
                    contentTag = "Tab terbaru",
                    contentSection = "Berita Utama",
                    isFreeArticle = isFreeArticle,
                    refferedPage = "Section Berita Utama",
                )
            )
        }
    }
    
    /**
     * Shared by the section callbacks; blank names are dropped before any tracking or logging. The
     * position goes both into the params and as a separate argument.
     */
    open fun trackSectionClick(sectionName: String, itemType: String, itemPosition: Int) {
        if (sectionName.isBlank()) return
        
        val app = KompasApp
        trackerListener.trackSectionClicked(
            SectionTrackerParams(
                sectionName,
                itemType,
                itemPosition,
                app.userDataStore.userType(),
                app.userDataStore.subscriptionStatus()
            ),
            itemPosition
        )
        
        Logger.info("HeadlineFragmentV2::onSectionClickedTracker::sectionName: $sectionName")
    }
    
    /**
     * Navigation happens only when activity is a BaseActivity; otherwise the built link is
     * dropped.
     */
    fun openDeepLink(data: String?) {
        // A null link returns without navigating.
        var link = data ?: return
        
        // Links not starting with "http" get a prefix chosen by slug. For example, "investigasi"
        // becomes focusUrl + "investigasi".
        if (!link.startsWith("http")) {
            val freemiumLink =
                when {
                    // Media slugs get mediaUrl, so "video-article" becomes mediaUrl +
                    // "video-article". Any unlisted slug falls through to categoryUrl.
                    link == "photo-article" || link == "video-article" -> BaseActivity.mediaUrl + link
                    link == "riset-litbang" || link == "investigasi" -> BaseActivity.focusUrl + link
                    else -> BaseActivity.categoryUrl + link
                }
            
            link = freemiumLink
        }
        
        (activity as? BaseActivity)?.openDeeplink(link)
    }
}
