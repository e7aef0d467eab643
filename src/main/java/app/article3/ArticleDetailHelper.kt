/*
 * Collects helpers for the article detail screen in one object. They turn article and subscription
 * values into tracker parameter objects, assemble the bundle and intent for the two login flows,
 * and fill the detail adapters with header, paywall, editor, credit and tag rows. They also switch
 * the loading, progress and error views. prepareDetailBundle runs the paywall, signup, signin and
 * comment builders into one Bundle, and launchLoginFlow hands that bundle to openAutoLogin or
 * openAfterPurchaseLogin. playAudio builds its own signup and payment trackers and defers
 * trackArticleDetail to a callback. The only shared state is read from the subscription manager
 * and AppState.instance; nothing here stores state between calls.
 */
package app.article3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.shimmer.ShimmerFrameLayout
import app.account.menu.SubscriptionStatusLabel
import app.adapter.DetailAdapter
import app.adapter.DetailArticleAdapter3
import app.detail.DetailArticlePaywall
import app.detail.DetailHeader
import app.detail.DetailSponsorHeaderTaja
import app.detail.DetailSponsorSubtitleTaja
import app.detail.DetailSubtitle
import app.detail.Editor2
import app.connectivity.NetworkMonitor
import app.epaper4.EpaperArticleResult
import app.mapper.AudioNavigator
import app.model2.ArticleDataModel
import app.paywall2.hide
import app.paywall2.show
import app.snackbar.ErrorPageHelper
import app.state.AppState
import app.state.PriceHelper
import app.status.isTwo
import app.storage.entity.ArticleAudio
import app.tracking.ArticleData
import app.tracking.DataMeteredRegisterWallTrackerParams
import app.tracking.DataReadingCompletedTrackerParams
import app.tracking.ShowRegisterPaywallParams
import app.ui.binding.ArticleDetailBinding2
import app.util3.StringHelper
import analytics4.AudioPlayTrackerParams
import analytics4.BookmarkClickTrackerParams
import analytics4.SetDetailTrackerResult
import analytics4.ShareClickTrackerParams
import analytics4.LanretoTrackerParams
import cydalix.DataCydaLixParams
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import relatedarticle.ArticleCredits
import controller.IntentControllerSet
import logging.Logger
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.ArticleTagList
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.domain.entities.detail.withoutHiddenTags
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity

/**
 * As a Kotlin object this has a single instance and no fields, so each helper's result depends
 * only on its arguments and on the subscription manager or AppState values it reads.
 */
object ArticleDetailHelper {

    /**
     * Returns ShowRegisterPaywallParams with a signup tracker from buildSignupTracker and a signin
     * tracker from buildAutoLoginTracker, whose location is "Article Detail Page". The defaults
     * chain together: status is read from the subscription manager when omitted, and userType and
     * activeSubscription are derived from that same status, so passing only status keeps all three
     * consistent. Passing userType or activeSubscription explicitly breaks that link.
     */
    fun createAudioPlayerArgs(
        startForResult: ActivityResultLauncher<Intent>,
        context: Context,
        postName: String,
        postTitle: String,
        contentCategories: List<String>?,
        contentCategory: String?,
        slugAudio: String = "",
        isFreemium: Boolean,
        accessLeft: Int,
        status: Int = KompasApp.subscriptionManager.subscriptionStatus,
        userType: String = SubscriptionStatusLabel.getSubscriptionType(status),
        activeSubscription: String =  SubscriptionStatusLabel.getStatusLabel(status),
        detailType: String = "from_last_article",
        articleType: String = "default"
    ): ShowRegisterPaywallParams {
        return ShowRegisterPaywallParams(
            postName =postName,
            articleType =articleType,
            detailType = detailType,
            slugAudio = slugAudio,
            context = context,
            isFreemium = isFreemium,
            startForResult = startForResult,
            dataSignup = buildSignupTracker(
                postName = postName,
                postTitle = postTitle,
                contentCategories = contentCategories,
                contentCategory = contentCategory,
                userType = userType,
                activeSubscription = activeSubscription,
                isFreemium = isFreemium,
                accessLeft = accessLeft),
            dataSignin = buildAutoLoginTracker(),
            )
    }

    /**
     * Builds share-click tracker params. The location is fixed to "Article Detail Page" and the
     * wall balance is fixed at 3, whatever accessLeft is; accessLeft only affects the wall type
     * chosen below.
     */
    fun buildMeteredTracker(
        postName: String,
        postTitle: String,
        contentCategories: List<String>?,
        contentCategory: String?,
        userType: String,
        activeSubscription: String,
        subscriptionStatus: Int,
        accessLeft: Int
    ): ShareClickTrackerParams {
        // The first matching branch wins. With status 0, accessLeft 1 and retryRewardAd 3 the type
        // is "MRW", while status 0 with accessLeft 5 falls through to "HP". Status 1 is compared
        // against maxRetryRewardAd instead, and status 2 or any other value gives an empty string.
        val meteredWallType = when {
            subscriptionStatus == 0
                    && accessLeft < AppState.instance.retryRewardAd -> "MRW"

            subscriptionStatus == 1
                    && accessLeft < AppState.instance.maxRetryRewardAd -> "MP"

            // Reached only when accessLeft is at or above the AppState threshold for that status.
            subscriptionStatus == 1 || subscriptionStatus == 0 -> "HP"

            else -> ""
        }

        return ShareClickTrackerParams(
            location = "Article Detail Page",
            contentCategory = contentCategory,
            contentCategories = contentCategories,
            contentId = postName,
            contentTitle = postTitle,
            userType = userType,
            meteredWallType = meteredWallType,
            meteredWallBalance = 3,
            subscriptionStatus = activeSubscription
        )
    }

    /**
     * subscriptionPackage is always sent empty, and campaignId and openFrom stay empty when the
     * caller has none.
     */
    fun buildLanretoTracker(
        slug: String,
        name: String,
        campaignId: String = "",
        openFrom: String = ""
    ): LanretoTrackerParams {
        // User type and status are read from the subscription manager at call time, so a later
        // login is picked up by the next call.
        val preferences = KompasApp.subscriptionManager
        return LanretoTrackerParams(
            userType = preferences.getStatusDescription(),
            subscriptionStatus = preferences.getStatusText(),
            subscriptionPackage = "",
            slug = slug,
            name = name,
            campaignId = campaignId,
            openFrom = openFrom
        )
    }

    /**
     * Exact, case-sensitive match on "heading-1" through "heading-5"; null, "Heading-1" or
     * "heading-6" all return false.
     */
    fun isHeadingType(type: String?): Boolean {
        return type == "heading-1" || type == "heading-2" || type == "heading-3" ||
                type == "heading-4" || type == "heading-5"
    }

    /**
     * Exact, case-sensitive comparison; any other label returns false. isModalSource combines it
     * with isEpaperOpenFrom.
     */
    fun isLanretoOpenFrom(openFrom: String): Boolean {
        return openFrom == "Lanreto Page"
    }

    /**
     * Matches only the exact label "Detail ePaper Page". bindArticleDetail uses it to choose the
     * editor banner and hide tags, and bindIcmArticleDetail uses it to hide tags.
     */
    fun isEpaperOpenFrom(openFrom: String): Boolean {
        return openFrom == "Detail ePaper Page" || openFrom == "Detail ePaper Page"
    }

    /**
     * Returns 1 only when the reader has a quota and the status is not 2. For example, (true, 0)
     * gives 1, (true, 2) gives 0 and (false, 1) gives 0. messageOffset applies the same rule.
     */
    fun getReadingQuotaFlag(hasReadingQuota: Boolean, subscriptionStatus: Int): Int {
        return if (hasReadingQuota && subscriptionStatus != 2) 1 else 0
    }

    /**
     * Builds paywall tracker params, parsing the price string through PriceHelper.parsePrice.
     * Location, wall type and balance default to "Article Detail Page", "HP" and 0 unless the
     * caller overrides them. prepareDetailBundle calls it with an empty subscription id and
     * package.
     */
    fun buildPaywallTracker(
        paywallSubscriptionId: String,
        paywallSubscriptionPackage: String,
        paywallSubscriptionPrice: String,
        isFreemium: Boolean,
        postName: String,
        postTitle: String,
        contentCategories: List<String>?,
        contentCategory: String?,
        userType: String,
        activeSubscription: String,
        paywallLocation: String = "Article Detail Page",
        meteredWallType: String = "HP",
        meteredWallBalance: Int = 0
    ): DataCydaLixParams {
        return DataCydaLixParams(
            paywallLocation = paywallLocation,
            contentId = postName,
            contentTitle = postTitle,
            contentCategory = contentCategory,
            contentCategories = contentCategories,
            contentType = if (isFreemium) "Free" else "Paid",
            userType = userType,
            subscriptionStatus = activeSubscription,
            meteredWallType = meteredWallType,
            meteredWallBalance = meteredWallBalance,
            paywallSubscriptionId = paywallSubscriptionId,
            paywallSubscriptionPrice = PriceHelper.parsePrice(paywallSubscriptionPrice),
            paywallSubscriptionPackage = paywallSubscriptionPackage
        )
    }

    /**
     * Maps the "klinik-foto-kompas" slug (any case) to "foto-cerita"; other slugs pass through.
     */
    private fun normalizeCategory(slug: String): String {
        // bindIcmArticleDetail passes the article slug through here before it reaches the paywall
        // row, so that one slug is replaced while every other slug arrives unchanged.
        return if (slug.equals("klinik-foto-kompas", ignoreCase = true)) "foto-cerita" else slug
    }

    /**
     * An unknown or empty key falls back to 16f, the size for "font-medium", so an unrecognised
     * stored key still yields a usable size.
     */
    fun getFontSizeFromKey(value: String): Float {
        return when (value) {
            "font-small" -> 14f
            "font-large" -> 18f
            "font-extra-large" -> 20f
            "font-medium" -> 16f
            else -> 16f
        }
    }

    /**
     * Inverse of getFontSizeFromKey for the four known sizes. The comparison is exact Float
     * equality, so 15f or 16.5f maps to "font-medium".
     */
    fun getFontKeyFromSize(value: Float): String {
        return when (value) {
            14f -> "font-small"
            16f -> "font-medium"
            18f -> "font-large"
            20f -> "font-extra-large"
            else -> "font-medium"
        }
    }

    fun getPrintPagesExcludingTitle(
        data: HashMap<Int, List<EpaperArticleResult>>,
        printPage: Int,
        postTitle: String
    ): List<EpaperArticleResult> {
        // Looks up the articles on the given print page and drops those whose title equals
        // postTitle exactly. A page number missing from the map yields an empty list, not null.
        // Example: page 3 holding titles A and B with postTitle A returns only B.
        return data[printPage]?.filter { it.title != postTitle }.orEmpty()
    }

    /**
     * Builds the detail bundle with its tracker payloads and hands it to [onIntent].
     */
    fun prepareDetailBundle(
        type: String = "from_last_article",
        articleType: String = "default",
        postTitle: String = "",
        postName: String = "",
        slugAudio: String = "",
        notifSub: String? = null,
        purchasedAnon: Boolean = false,
        purchasedAnonPaywall: Boolean = false,
        analytics: String? = "",
        isBookmarking: Boolean = false,
        isRevoked: Boolean = false,
        floatingAnon: Boolean? = false,
        isFreemium: Boolean = false,
        isFromAutoLogin: Boolean = false,
        terms: String = "",
        contentCategories: List<String>? = null,
        contentCategory: String? = null,
        status: Int = KompasApp.subscriptionManager.subscriptionStatus,
        userType: String = SubscriptionStatusLabel.getSubscriptionType(status),
        activeSubscription: String =  SubscriptionStatusLabel.getStatusLabel(status),
        paywallSubscriptionPrice: String = "",
        setDetailTrackerResult: SetDetailTrackerResult? = null,
        accessLeft: Int = 0,
        onIntent: (Bundle) -> Unit = {}
    ) {
        // lastArticle holds the post name and is reused below to build the doc_referrer string.
        val detailDataIntent = ArticleDataModel(
            lastArticle = postName,
            articleType = articleType,
            slugAudio = slugAudio,
            title = postTitle,
            terms = terms,
            isFreemium = isFreemium,
            )
        // Subscription id and package are empty here, so only price, content and user values reach
        // the paywall tracker, with the builder's default location "Article Detail Page" and wall
        // type "HP".
        val paymentDataTracker = buildPaywallTracker(
            paywallSubscriptionId = "",
            paywallSubscriptionPackage = "",
            paywallSubscriptionPrice = paywallSubscriptionPrice,
            isFreemium = isFreemium,
            postName = postName,
            postTitle = postTitle,
            contentCategories = contentCategories,
            contentCategory = contentCategory,
            userType = userType,
            activeSubscription = activeSubscription
        )
        // isFromAutoLogin switches the signup trigger to "Auto Login Page" here. On the next line
        // it switches the signin location to "Auto Login Another Account", so both trackers agree
        // on the flow.
        val signupTracker = buildSignupTracker(
            postName = postName,
            postTitle = postTitle,
            contentCategories = contentCategories,
            contentCategory = contentCategory,
            userType = userType,
            activeSubscription = activeSubscription,
            isFreemium = isFreemium,
            accessLeft = accessLeft,
            isFromAutoLogin = isFromAutoLogin)
        val signinTracker = buildAutoLoginTracker( isFromAutoLogin = isFromAutoLogin)
        // The comment tracker takes author, editor, tag, category and date values from
        // setDetailTrackerResult; the default null gives empty strings and lists.
        val commentDataTracker = buildCommentTracker(
            isFreemium = isFreemium,
            postName = postName,
            postTitle = postTitle,
            setDetailTrackerResult = setDetailTrackerResult,
            userType = userType,
            activeSubscription = activeSubscription
        )

        // Receiving activities read these string keys, so a renamed key silently reads as missing
        // there. isBookmarkingId is null unless bookmarking, and a null floatingAnon is stored as
        // false.
        val bundle = Bundle().apply {
            putString("type", type)
            putBoolean("read_later_click", isBookmarking)
            putString("isBookmarkingId",
                if (isBookmarking) postName else null)
            putString("paymentSuccess", notifSub)
            putBoolean("purchased_anon", purchasedAnon)
            putBoolean("purchased_anon_paywall", purchasedAnonPaywall)
            putString("for_analytics", analytics)
            putBoolean("user_revoked", isRevoked)
            putBoolean("floatingAnon", floatingAnon == true)
        }
        // Stores the article model and the four trackers under separate keys through
        // IntentControllerSet.putParcelableIntoBundle, in the same bundle as the plain values
        // above.
        IntentControllerSet.apply {
            putParcelableIntoBundle(
                bundle = bundle,
                key = "detailDataIntent",
                parcelable = detailDataIntent
            )
            putParcelableIntoBundle(
                bundle = bundle,
                key = "paymentDataTracker",
                parcelable = paymentDataTracker
            )
            putParcelableIntoBundle(
                bundle = bundle,
                key = "signupDataTracker",
                parcelable = signupTracker
            )
            putParcelableIntoBundle(
                bundle = bundle,
                key = "signinDataTracker",
                parcelable = signinTracker
            )
            putParcelableIntoBundle(
                bundle = bundle,
                key = "commentDataTracker",
                parcelable = commentDataTracker
            )
        }

        // Produces "Android|" followed by the post name, for example "Android|some-slug"; a null
        // lastArticle contributes nothing after the bar.
        bundle.putString("doc_referrer", "Android|${detailDataIntent.lastArticle ?: ""}")

        // onIntent runs synchronously with the finished bundle. The default does nothing, so a
        // caller that omits it builds the bundle and discards it.
        onIntent(bundle)
    }

    /**
     * Launches the auto-login flow for a used account, otherwise the after-purchase login flow.
     */
    fun launchLoginFlow(
        isUsedAccount: Boolean,
        isBookmarking: Boolean = false,
        isFromAutoLogin: Boolean = false,
        postName: String,
        postTitle: String,
        slugAudio: String = "",
        activity: Activity,
        startForResult: ActivityResultLauncher<Intent>,
    ) {
        // Both branches pass the same article values and differ only in the activity launched.
        // Every other bundle field takes its default: categories are null, accessLeft is 0, and
        // status is read from the subscription manager.
        if (isUsedAccount)
            prepareDetailBundle(
                postName = postName,
                postTitle = postTitle,
                slugAudio = slugAudio,
                isBookmarking = isBookmarking,
                isFromAutoLogin= isFromAutoLogin,
                onIntent = { bundle ->
                    openAutoLogin(activity, startForResult, bundle)
                }
            )
        else prepareDetailBundle(
            postName = postName,
            postTitle = postTitle,
            slugAudio = slugAudio,
            purchasedAnonPaywall = false,
            isBookmarking = isBookmarking,
            isFromAutoLogin= isFromAutoLogin,
            onIntent = { bundle ->
                openAfterPurchaseLogin(activity, startForResult, bundle)
            }
        )
    }

    fun openAutoLogin(
        context: Activity,
        startForResult: ActivityResultLauncher<Intent>,
        bundle: Bundle,
    ) {
        // Uses an explicit intent with the bundle copied as extras. Launching through the caller's
        // launcher returns the login result to that caller's registered callback.
        val intent = Intent(context, AutoLoginActivity::class.java)
        intent.putExtras(bundle)
        startForResult.launch(intent)
    }

    fun openAfterPurchaseLogin(
        context: Activity,
        startForResult: ActivityResultLauncher<Intent>,
        bundle: Bundle,
    ) {
        // Same steps as openAutoLogin, but the target is AfterPurchaseLoginActivity.
        val intent = Intent(context, AfterPurchaseLoginActivity::class.java)
        intent.putExtras(bundle)
        startForResult.launch(intent)
    }

    /**
     * Builds reading-completed tracker params. Author, editor, tag and category come from the
     * joined string fields of setDetailTrackerResult, so several authors arrive as one "A | B"
     * string; a null result gives empty strings.
     */
    fun buildScreenTracker(
        isFreemium: Boolean,
        postName: String,
        postTitle: String,
        setDetailTrackerResult: SetDetailTrackerResult?,
        contentPublishedDate: String,
        openFrom: String,
        userType: String,
        activeSubscription: String,
        subscriptionPackage: String,
        subscriptionStatus: Int,
        accessLeft: Int,
        pageTitle: String = "Article Detail",
        pageType: String = "DetailArticleFragment",
        type: String = ""
    ): DataReadingCompletedTrackerParams {
        val articleType = if (isFreemium) "Free" else "Paid"
        val mrw = setDetailTrackerResult?.author.orEmpty()
        val editor = setDetailTrackerResult?.editor.orEmpty()
        val tag = setDetailTrackerResult?.tag.orEmpty()
        val category = setDetailTrackerResult?.categories.orEmpty()

        // The ICM page type never reports a wall type. Otherwise, status 0 with accessLeft 3 gives
        // "MRW" and status 1 with accessLeft 3 gives "MP". Status 0 or 1 with accessLeft 0, or any
        // status other than 2, gives "HP", and status 2 gives an empty string.
        val meteredWall = if (pageType != "DetailArticleICMFragment") {
            if (subscriptionStatus == 0 && accessLeft > 0) {
                "MRW"
            } else if (subscriptionStatus == 1 && accessLeft > 0) {
                "MP"
            } else if (subscriptionStatus != 2) {
                "HP"
            } else ""
        } else {
            ""
        }

        // The balance is forced to 0 for status 2 and is otherwise accessLeft as passed, so a
        // negative accessLeft passes through unchanged.
        return DataReadingCompletedTrackerParams(
            pageTitle = pageTitle,
            pageType = pageType,
            contentId = postName,
            contentTitle = postTitle,
            contentAuthor = mrw,
            contentEditor = editor,
            contentTag = tag,
            contentCategory = category,
            contentPublishedDate = contentPublishedDate,
            contentType = articleType,
            openFrom = openFrom,
            userType = userType,
            subscriptionStatus = activeSubscription,
            meteredWallType = meteredWall,
            meteredWallBalance = if (subscriptionStatus == 2) 0 else accessLeft,
            subscriptionPackage = subscriptionPackage,
            type = type,
        )
    }

    fun buildArticleTracker(
        postName: String,
        postTitle: String,
        contentCategories: List<String>?,
        contentCategory: String?,
        userType: String,
        activeSubscription: String,
        subscriptionStatus: Int,
        accessLeft: Int
    ): BookmarkClickTrackerParams {
        // Bookmark wall type: status 1 always gives "MP", so the "HP" branch is reached only for
        // status 0 when retryRewardAd is 0 or less. accessLeft is accepted but unused, and the
        // balance below is always 0.
        val meteredWallType = when {
            subscriptionStatus == 0
                    && AppState.instance.retryRewardAd > 0 -> "MRW"

            subscriptionStatus == 1 -> "MP"

            subscriptionStatus == 1 || subscriptionStatus == 0 -> "HP"

            else -> ""
        }
        return BookmarkClickTrackerParams(
            bookMarkLocation = "Article Detail Page",
            contentCategory = contentCategory,
            contentCategories = contentCategories,
            contentId = postName,
            contentTitle = postTitle,
            userType = userType,
            meteredWallType = meteredWallType,
            meteredWallBalance = 0,
            subscriptionStatus = activeSubscription
        )
    }

    /**
     * Builds the per-article payload that prepareDetailBundle stores under "commentDataTracker".
     * The page type is fixed to "DetailArticleFragment", and a null setDetailTrackerResult gives
     * empty strings and lists for every content field.
     */
    fun buildCommentTracker(
        isFreemium: Boolean,
        postName: String,
        postTitle: String,
        setDetailTrackerResult: SetDetailTrackerResult?,
        userType: String,
        activeSubscription: String
    ): ArticleData {
        val articleType = if (isFreemium) "Free" else "Paid"
        val postAuthor = setDetailTrackerResult?.author.orEmpty()
        val postAuthors = setDetailTrackerResult?.authors.orEmpty()
        val postEditor = setDetailTrackerResult?.editor.orEmpty()
        val postEditors = setDetailTrackerResult?.editors.orEmpty()
        val postTag = setDetailTrackerResult?.tag.orEmpty()
        val postTags = setDetailTrackerResult?.tags.orEmpty()
        val postPublishDate = setDetailTrackerResult?.publishedDate.orEmpty()
        val postCategory = setDetailTrackerResult?.category.orEmpty()
        val postCategories = setDetailTrackerResult?.categories.orEmpty()
        return ArticleData(
            pageType = "DetailArticleFragment",
            contentType = articleType,
            contentId = postName,
            contentTitle = postTitle,
            contentAuthor = postAuthor,
            contentAuthors = postAuthors,
            contentEditor = postEditor,
            contentEditors = postEditors,
            contentTag = postTag,
            contentTags = postTags,
            contentCategory = postCategory,
            contentCategories = postCategories,
            contentPublishedDate = postPublishDate,
            userType = userType,
            subscriptionStatus = activeSubscription,
        )
    }

    /**
     * Unlike the comment tracker, the published date comes from the publishedDate argument and not
     * from setDetailTrackerResult, and no user type or subscription status is included.
     */
    fun buildMeteredWallTracker(
        isFreemium: Boolean,
        postName: String,
        postTitle: String,
        setDetailTrackerResult: SetDetailTrackerResult?,
        publishedDate: String,
        accessLeftMrw: Int,
        pageTitle: String = "Article Detail",
        pageType: String = "DetailArticleFragment"
    ): DataMeteredRegisterWallTrackerParams {
        val articleType = if (isFreemium) "Free" else "Paid"
        val postAuthor = setDetailTrackerResult?.author.orEmpty()
        val postAuthors = setDetailTrackerResult?.authors.orEmpty()
        val postEditor = setDetailTrackerResult?.editor.orEmpty()
        val postEditors = setDetailTrackerResult?.editors.orEmpty()
        val postTag = setDetailTrackerResult?.tag.orEmpty()
        val postTags = setDetailTrackerResult?.tags.orEmpty()
        val postCategory = setDetailTrackerResult?.category.orEmpty()
        val postCategories = setDetailTrackerResult?.categories.orEmpty()
        // Freemium articles carry no metered wall balance
        val balance = if (isFreemium) 0 else accessLeftMrw
        return DataMeteredRegisterWallTrackerParams(
            pageTitle = pageTitle,
            pageType = pageType,
            contentId = postName,
            contentTitle = postTitle,
            contentAuthor = postAuthor,
            contentAuthors = postAuthors,
            contentEditor = postEditor,
            contentEditors = postEditors,
            contentTag = postTag,
            contentTags = postTags,
            contentCategory = postCategory,
            contentCategories = postCategories,
            contentPublishedDate = publishedDate,
            contentType = articleType,
            meteredWallBalance = balance,
        )
    }

    /**
     * Builds the audio-play tracker and hands it to actionInitAudio instead of sending it. The
     * published date comes from detail itself. When setDetailTrackerResult is null, categories
     * stay null while every other content field becomes empty.
     */
    fun trackArticleDetail(
        isFreemium: Boolean,
        setDetailTrackerResult: SetDetailTrackerResult?,
        detail: DetailArticleEntities,
        postName: String,
        postTitle: String,
        openFrom: String,
        userType: String,
        activeSubscription: String,
        subscriptionPackage: String,
        actionInitAudio: (AudioPlayTrackerParams) -> Unit
    ) {
        val articleType = if (isFreemium) "Free" else "Paid"
        val postAuthors = setDetailTrackerResult?.authors.orEmpty()
        val postAuthor = setDetailTrackerResult?.author.orEmpty()
        val postEditors = setDetailTrackerResult?.editors.orEmpty()
        val postEditor = setDetailTrackerResult?.editor.orEmpty()
        val postTag = setDetailTrackerResult?.tags.orEmpty()
        val postTags = setDetailTrackerResult?.tag.orEmpty()
        val postPublishDate = detail.publishedDate.orEmpty()
        val postCategory = setDetailTrackerResult?.category.orEmpty()
        val postCategories = setDetailTrackerResult?.categories

        val source = AudioPlayTrackerParams(audioPlayLocation = "Article Detail Page",
            contentType = articleType,
            contentId = postName,
            contentTitle = postTitle,
            contentAuthorString = postAuthor,
            contentAuthors = postAuthors,
            contentEditorsString = postEditor,
            contentEditors = postEditors,
            contentTagsString = postTags,
            contentTags = postTag,
            contentPublishedDate = postPublishDate,
            contentCategory = postCategory,
            contentCategories = postCategories,
            openFrom = openFrom,
            userType = userType,
            subscriptionStatus = activeSubscription,
            subscriptionPackage = subscriptionPackage,
        )
        // Logs the whole tracker result through its toString before the callback runs.
        Logger.log.log("Audio Tracker: $setDetailTrackerResult")
        actionInitAudio(source)
    }

    fun playAudio(
        context: Context,
        detail: DetailArticleEntities,
        postName: String,
        postTitle: String,
        userType: String,
        isSubscribeValue: Boolean,
        isUsedAccount: Boolean,
        activeSubscription: String,
        subscriptionStatus: Int,
        slugAudio: String,
        isFreemium: Boolean,
        audioPLayerEntity: ArticleAudio,
        startForResult: ActivityResultLauncher<Intent>,
        setDetailTrackerResult: SetDetailTrackerResult?,
        openFrom: String,
        subscriptionPackage: String,
        accessLeft: Int,
        actionInitAudio: (AudioPlayTrackerParams) -> Unit
    ) {
        val type = if (slugAudio == "app_link") {
            detail.categories?.firstOrNull()?.name.orEmpty()
        } else {
            context.getString(R.string.detail_article)
        }
        val articleType = if (isFreemium) "Free" else "Paid"
        // The signup tracker keeps the default trigger "Article Detail Page" and takes its
        // categories from setDetailTrackerResult, which may be null.
        val signUpParams = buildSignupTracker(
            postName = postName,
            postTitle = postTitle,
            contentCategories = setDetailTrackerResult?.categories,
            contentCategory = setDetailTrackerResult?.category,
            userType = userType,
            activeSubscription = activeSubscription,
            isFreemium = isFreemium,
            accessLeft = accessLeft,
             )
        // Payment tracker for the audio paywall, located at "news audio" with the balance fixed at
        // 3. The when maps status 0 to "MRW" and 1 to "MP"; 2 and any other value give "HP".
        val paymentParams = DataCydaLixParams(
            paywallLocation = "news audio",
            contentType = articleType,
            contentId = postName,
            contentTitle = postTitle,
            contentCategory = setDetailTrackerResult?.category,
            contentCategories = setDetailTrackerResult?.categories,
            userType = userType,
            meteredWallType = when (subscriptionStatus) {
                0 -> "MRW"
                1 -> "MP"
                else -> "HP"
            },
            meteredWallBalance = 3,
            subscriptionStatus = activeSubscription,
        )

        // Everything is handed to AudioNavigator. The actionInitAudio lambda wraps
        // trackArticleDetail, so the audio tracker is built only when the navigator invokes the
        // lambda, not during this call.
        AudioNavigator.startAudioDetail(
            context = context,
            input = audioPLayerEntity,
            subscriptionValue = isSubscribeValue,
            isUsedAccount = isUsedAccount,
            subscriptionStatus = subscriptionStatus,
            slugArticle = slugAudio,
            startForResult = startForResult,
            dataSignup = signUpParams,
            dataPayment = paymentParams,
            dataSignin = DataSigninTrackerParams(
                        signInLocation = StringHelper.capitalizeWords(
                            text = "news audio"
                        ),
                    ),
            actionInitAudio = { trackArticleDetail(
                isFreemium,
                setDetailTrackerResult,
                detail,
                postName,
                postTitle,
                openFrom,
                userType,
                activeSubscription,
                subscriptionPackage,
                actionInitAudio
            ) }
        )
    }

    /**
     * The signin location depends only on the auto-login flag; with no argument it is "Article
     * Detail Page".
     */
    fun buildAutoLoginTracker(
        isFromAutoLogin: Boolean = false
    ): DataSigninTrackerParams {
        return DataSigninTrackerParams(
        signInLocation = if (isFromAutoLogin) "Auto Login Another Account" else "Article Detail Page",)
    }

    fun buildSignupTracker(
        paywallLocation: String = "Article Detail Page",
        postName: String,
        postTitle: String,
        contentCategories: List<String>?,
        contentCategory: String?,
        userType: String,
        activeSubscription: String,
        isFreemium: Boolean,
        accessLeft: Int = 0,
        isFromAutoLogin: Boolean = false
    ): DataSignupTrackerParams {
    // signUpTrigger uses paywallLocation unless the auto-login flag overrides it. The wall type is
    // "MRW" only for a freemium article with accessLeft above 0, and a freemium balance is
    // reported as 0. So freemium with 2 left gives MRW and 0, and paid with 2 left gives HP and 2.
    return DataSignupTrackerParams(
        signUpTrigger = if (isFromAutoLogin) "Auto Login Page" else paywallLocation,
        contentId = postName,
        contentTitle = postTitle,
        contentCategory = contentCategory,
        contentCategories = contentCategories,
        contentType = if (isFreemium) "Free" else "Paid",
        userType = userType,
        subscriptionStatus = activeSubscription,
        meteredWallType = if (isFreemium && accessLeft > 0) "MRW" else "HP",
        meteredWallBalance = if (isFreemium) 0 else accessLeft,
    )}

    /**
     * Unified helper for binding article header/paywall/editors/tags with openFrom-aware visibility.
     *
     * Handles both "Taja" (sponsored) and regular article paths.
     */
    fun bindArticleDetail(
        context: Context,
        binding: ArticleDetailBinding2? = null,
        adapter: DetailAdapter,
        data: DetailArticleEntities,
        category: String,
        articleByLine: String,
        publishedDate: String,
        slug: String? = "default",
        sponsoredTaja: DetailArticleEntities.SponsorEntities? = null,
        excerptTaja: String? = "",
        subtitleTaja: String? = "",
        subscriptionStatus: Int,
        isSubscribeValue: Boolean,
        isAccountUsed: Boolean,
        openFrom: String
    ) {
        // binding is optional. With null, only the adapter is configured and filled, and no
        // RecyclerView receives it.
        binding?.apply {
            this.category.text = category
            content.layoutManager = LinearLayoutManager(context)
            content.adapter = adapter
            content.show()
        }
        // The subscriber, tag visibility, ads type and header flags are all set on the adapter
        // before any row is added below.
        adapter.setSubscriber(isSubscribeValue)
        adapter.setTagsVisible(isAccountUsed)
        adapter.setAdsType(subscriptionStatus)
        adapter.setHeaderEnabled()
        // True only when the first category's slug contains "english". For a null or empty list
        // the chain yields null, whose toString is "null", so the result is false.
        val active = data.categories?.takeIf { it.isNotEmpty() }
            ?.first()?.slug.toString().contains("english")

        // Non-null editor names are joined with "/ ", so editors A and B give "A/ B". A null
        // editors list gives null, which becomes "-" in the editor row.
        val editor = data.editors?.mapNotNull { it?.name }?.joinToString("/ ")
        // resEditor is non-null only for e-paper sources, so showBanner is true unless the page
        // came from e-paper and the article has editors.
        val resEditor = if (isEpaperOpenFrom(openFrom)) editor else null
        val detailHeader = DetailHeader(
            title = StringHelper.htmlToPlainText(data.title),
            excerpt = StringHelper.htmlToPlainText(data.excerpt),
            articleByLine = articleByLine,
            publishedDate = publishedDate,
            thumbnail = "",
            slug = slug.toString(),
            category = StringHelper.htmlToPlainText(category),
            exceprptTaja = excerptTaja,
            sponsorLogoTaja = sponsoredTaja?.logo ?: "-",
            sponsoredByTaja = sponsoredTaja?.name,
            subtitleTaja = subtitleTaja,
            categories = data.categories,
            tags = data.postTags,
            permalink = data.permalink,
            name = data.name)
        // access is true only for status 2, the same status that buildScreenTracker treats as
        // having no wall.
        val detailArticlePaywall = DetailArticlePaywall(
            content = data.contents?.toMutableList(),
            status = subscriptionStatus,
            title = data.title ?: "-",
            category = category,
            access = subscriptionStatus == 2,
        )

        adapter.addHeader(detailHeader)
        val sources = data.sources
        // The adapter is switched on only when sources contain "AI" and the english slug check
        // passed. Nothing in this method switches it off.
        if (sources != null && sources.contains("AI") && active) {
            adapter.setActive(true)
        }
        adapter.addArticlePaywall(detailArticlePaywall)

        // A "Taja" category gets sponsor header and subtitle rows in place of the editor row.
        if (category == "Taja") {
            adapter.addSponsorHeader()
            adapter.addSponsorSubtitle()
        } else {
            adapter.addEditor(
                Editor2(
                    text = editor ?: "-",
                    showBanner = resEditor == null
                )
            )
        }

        // Tag rows are skipped when there are no tags, when the page came from e-paper, or when
        // the category is "Taja".
        if (!data.postTags.isNullOrEmpty() && !isEpaperOpenFrom(openFrom) && category != "Taja") {
            adapter.addSubtitle(data = DetailSubtitle(16, context.getString(R.string.tv_related_tags)))
            adapter.addTagList(data = ArticleTagList(post_tag = data.postTags))
        }
    }

    /**
     * Builds the complete row list for DetailArticleAdapter3 and hands it over with one setItems
     * call, instead of adding rows one call at a time as bindArticleDetail does.
     */
    fun bindIcmArticleDetail(
        context: Context,
        adapter: DetailArticleAdapter3,
        data: DetailArticleEntities,
        category: String,
        articleByLine: String,
        publishedDate: String,
        slug: String? = "default",
        sponsoredTaja: DetailArticleEntities.SponsorEntities? = null,
        excerptTaja: String? = "",
        subtitleTaja: String? = "",
        subscriptionStatus: Int,
        isSubscribeValue: Boolean,
        isAccountUsed: Boolean,
        isICMType: Boolean,
        openFrom: String,
    ) {
        Logger.log.log("Cover: ${data.cover}")
        adapter.setPaywallLocked(isSubscribeValue)
        adapter.setPaywallHidden(isAccountUsed)
        adapter.setLayoutType(subscriptionStatus, false)
        // switchTaja is true for e-paper sources and is used only to suppress the tag rows further
        // down.
        val switchTaja   = isEpaperOpenFrom(openFrom)
        val isTaja       = category == "Taja"
        // The same english slug check as in bindArticleDetail, but firstOrNull and the elvis
        // operator make a null or empty list give false directly.
        val activeUser   = data.categories?.firstOrNull()?.slug?.contains("english") ?: false
        data.editors?.mapNotNull { it?.name }?.joinToString("/ ")
        // searchMode is passed with the rows to setItems and is true only for AI-sourced articles
        // that passed the english check.
        val searchMode   = data.sources?.contains("AI") == true && activeUser
        val briefArticle = data.type.equals("brief-article", ignoreCase = true)
        // Null content entries are dropped here, so the paywall and the row list both receive the
        // same filtered contents.
        val contents     = data.contents?.filterNotNull() ?: emptyList()

        val detailHeader = DetailHeader(
            title              = StringHelper.htmlToPlainText(data.title),
            excerpt            = StringHelper.htmlToPlainText(data.excerpt),
            articleByLine          = articleByLine,
            publishedDate      = publishedDate,
            thumbnail            = "",
            slug           = slug.toString(),
            category           = StringHelper.htmlToPlainText(category),
            exceprptTaja = excerptTaja,
            sponsorLogoTaja    = sponsoredTaja?.logo ?: "-",
            sponsoredByTaja    = sponsoredTaja?.name,
            subtitleTaja = subtitleTaja,
            categories         = data.categories,
            tags           = data.postTags,
            permalink     = data.permalink,
            name           = data.name,
            isICMType          = isICMType,
            isBriefArticle     = briefArticle,
            cover              = data.cover,
        )
        val paywall = DetailArticlePaywall(
            content      = contents.toMutableList(),
            status  = subscriptionStatus,
            title         = data.title ?: "-",
            category            = category,
            slug      = normalizeCategory(slug ?: ""),
            access    = subscriptionStatus.isTwo(),
        )

        // Missing e-paper values become "", 0 and "-". The e-paper row is added only when the slug
        // is non-empty and the page is above 0, so these defaults never produce that row.
        val epaperSlug = data.epaperSlug ?: ""
        val printPage  = data.printPage ?: 0
        val printDate  = data.printDate ?: "-"
        val epaper = DetailArticleEntities.EpaperEntities(
            "ePaper Kompas",
            DetailArticleEntities.EpaperEntities.Description(epaperSlug, printPage, printDate)
        )

        // Row order is the header, the content entries, then either the sponsor rows or the
        // e-paper row, then credits, then tags.
        val list = mutableListOf<Any>()
        list.add(detailHeader)
        if (contents.isNotEmpty()) {
            list.addAll(contents)
        }
        if (isTaja) {
            list.add(DetailSponsorHeaderTaja())
            list.add(DetailSponsorSubtitleTaja())
        } else if (epaperSlug.isNotEmpty() && printPage > 0) {
            list.add(epaper)
        }
        val credits = data.credits ?: emptyList()
        if (credits.isNotEmpty()) {
            list.add(DetailSubtitle(314, context.getString(R.string.article_credit)))
            list.add(ArticleCredits(credits))
        }
        if (!data.postTags.isNullOrEmpty() && !switchTaja && !isTaja) {
            val tagsTitle = DetailSubtitle(314, context.getString(R.string.tv_related_tags))
            // withoutHiddenTags can leave the list empty, in which case neither the title nor the
            // list is added, so no heading appears without tags beneath it.
            val tagList = ArticleTagList(data.postTags, isICMType).withoutHiddenTags()
            if (!tagList.post_tag.isNullOrEmpty()) {
                list.add(tagsTitle)
                list.add(tagList)
            }
        }

        // The article and paywall are set on the adapter before the item list is supplied.
        adapter.setArticle(data)
        adapter.setPaywall(paywall)
        adapter.setItems(list, searchMode)
    }

    /**
     * While loading, the optional video and the main view are hidden and the shimmer starts.
     * Otherwise the animation stops before the shimmer is hidden, and the content and video come
     * back.
     */
    fun toggleShimmer(
        isLoading: Boolean,
        shimmer: ShimmerFrameLayout,
        sv: View,
        video: ConstraintLayout? = null
    ) {
        if (isLoading) {
            video?.hide()
            sv.hide()
            shimmer.show()
            shimmer.startShimmer()
        } else {
            video?.show()
            shimmer.stopShimmer()
            shimmer.hide()
            sv.show()
        }
    }

    /**
     * Switches the screen to its error state. It stops the loading display, hides the content,
     * floating offer, font controls and one toolbar, then lets ErrorPageHelper fill the error view
     * for the given type and code.
     */
    fun showErrorPage(
        binding: ArticleDetailBinding2,
        code: Int?,
        type: String,
        slugAudio: String,
        resources: Resources,
        isConnected: Boolean,
        onTryAgain: () -> Unit,
        onGoToNetworkSetting: () -> Unit
    ) {
        // Wraps toggleShimmer with this binding's shimmer and content, so the retry handler can
        // reuse it later.
        val setLoading: (Boolean) -> Unit = { isLoading ->
            toggleShimmer(isLoading, binding.shimmerContainer, binding.content)
        }
        setLoading(false)
        binding.content.hide()
        binding.floatingOfferDetail.root.hide()
        binding.fontAdjustment.hide()
        // An empty slugAudio selects the non-Tetopi toolbar. The retry handler repeats the same
        // test, so the toolbar hidden here is the one shown again.
        if (slugAudio.isEmpty())
            binding.toolbarNonTetopi.hide() else binding.toolbarTetopi.hide()
        binding.errorState.root.show()
        ErrorPageHelper.showErrorState(
            page = binding.errorState,
            type = type,
            resources = resources,
            code = code,
            listener = object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    onGoToNetworkSetting.invoke()
                }

                // isConnected is the value captured when the error page was shown. If it is false,
                // a live NetworkMonitor check decides, and with neither the tap does nothing and
                // the error view stays.
                override fun onTryAgainClick() {
                    // Only attempt the retry if connectivity is available.
                    if (isConnected || NetworkMonitor(binding.content.context).isCurrentlyConnected()) {
                        // Restores the screen in order: shimmer on and content hidden, toolbar and
                        // font controls back, error view hidden, then onTryAgain starts the
                        // reload.
                        setLoading(true)
                        if (slugAudio.isEmpty())
                            binding.toolbarNonTetopi.show()
                        else binding.toolbarTetopi.show()
                        binding.errorState.root.hide()
                        binding.fontAdjustment.show()
                        onTryAgain.invoke()
                    }
                }
            }
        )
    }

    /**
     * Shows the progress view for true and hides it for false, with no animation or state kept.
     */
    fun toggleProgress(progressBar: Boolean, progress: View) {
        if (progressBar) {
            progress.show()
        } else {
            progress.hide()
        }
    }

    /**
     * Maps article detail data to tracker values; a null article yields empty values.
     */
    fun DetailArticleEntities?.toSetDetailTrackerResult(): SetDetailTrackerResult {
        // A null article yields 13 positional defaults, with empty strings and lists and a null
        // sponsor entry.
        if (this == null) {
            return SetDetailTrackerResult(
                "", emptyList(), "", emptyList(), "", emptyList(), "", emptyList(), "", "", null, "", emptyList()
            )
        }
        // Category names are trimmed and passed through capitalizeWords; null entries and null
        // names are dropped rather than kept as empty strings.
        val categoryNames = categories?.mapNotNull { entity ->
            entity?.name?.trim()?.let { StringHelper.capitalizeWords(text = it) }
        } ?: emptyList()
        val tagNames = postTags?.mapNotNull { tag ->
            tag?.name?.trim()?.let { StringHelper.capitalizeWords(text = it) }
        } ?: emptyList()
        // Authors come from credits whose role equals "Penulis", ignoring case. Each name is cut
        // at the first " -" and trimmed, so "Ana - X" becomes "Ana", and a name without " -" is
        // kept whole.
        val authorNames = credits
            ?.filter { it?.role.equals("Penulis", ignoreCase = true) }
            ?.flatMap { it?.names ?: emptyList() }
            ?.mapNotNull { it?.substringBefore(" -")?.trim() }
            ?: emptyList()
        // Editors follow the same steps with the role "Editor".
        val editorNames = credits
            ?.filter { it?.role.equals("Editor", ignoreCase = true) }
            ?.flatMap { it?.names ?: emptyList() }
            ?.mapNotNull { it?.substringBefore(" -")?.trim() }
            ?: emptyList()
        // Sponsor values come from each sponsor's logo field with blanks dropped and the rest
        // joined with ", ". The result is null rather than empty when none remain.
        val sponsorNames = sponsors
            ?.mapNotNull { it?.logo?.trim() }
            ?.filter { !it.isBlank() }
            ?.joinToString(", ")
            ?.takeIf { it.isNotEmpty() }
        // Lists are joined with " | ", so authors A and B give "A | B" and an empty list gives "".
        val authorText = authorNames.joinToString(" | ")
        val editorText = editorNames.joinToString(" | ")
        val categoryText = categoryNames.joinToString(" | ")
        // The arguments are positional, so their order must match SetDetailTrackerResult's
        // constructor. The third argument is the first tag name, or "" when there are no tags.
        return SetDetailTrackerResult(
            categoryText,
            categoryNames,
            tagNames.firstOrNull() ?: "",
            tagNames,
            authorText,
            authorNames,
            editorText,
            editorNames,
            publishedDate ?: "",
            type ?: "",
            sponsorNames,
            variant ?: "",
            locations?.mapNotNull { it.name } ?: emptyList()
        )
    }


    /** A page opened from an e-paper or a lanreto page is shown as a modal, closed rather than backed out of. */
    fun isModalSource(openFrom: String): Boolean = isLanretoOpenFrom(openFrom) || isEpaperOpenFrom(openFrom)

    /**
     * The snackbar's limitMp: 1 lifts it over the floating offer, which a reader with access
     * below a subscription (status 0 or 1) sees; 0 leaves it in place.
     */
    fun messageOffset(hasAccess: Boolean, subscriptionStatus: Int): Int =
        if (hasAccess && subscriptionStatus != 2) 1 else 0
}
