package app.mapper

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.article.util.ArticleAccessChecker
import app.article5.ArticleData
import app.routing.LoginIntents
import app.status.isZero
import app.storage.entity.ArticleAudio
import app.util3.ArticleFilter
import app.util3.StringHelper
import article.text.ArticleTextFormatter
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.service.model.cds.article.Result
import org.greenrobot.eventbus.EventBus
import cydalix.DataCydaLixParams
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams

/**
 * Every entry point here decides between playing at once and opening a login or paywall screen,
 * based on subscriptionStatus, subscriptionValue and isUsedAccount.
 */
object AudioNavigator {
    fun closeAudio() {
        EventBus.getDefault().post("closeAudio");
    }

    /**
     * Builds the entity with the same subscriptionStatus that then drives the gate in
     * startAudioPlayer, so the stored status and the routing decision always agree.
     */
    fun startAudioFromArticle(
        context: Context,
        input: Result,
        subscriptionValue: Boolean, isUsedAccount: Boolean, subscriptionStatus: Int,
        slugArticle: String,
        isRubric: Boolean = false,
        dataSignup: DataSignupTrackerParams? = null,
        dataSignin: DataSigninTrackerParams? = null,
        dataPayment: DataCydaLixParams? = null,
        actionInitAudioPlaylist: () -> Unit
    ) {
        val audioPlayerEntity = toAudioEntityFromResult(input, slugArticle, subscriptionStatus)
        startAudioPlayer(
            context,
            audioPlayerEntity,
            subscriptionValue,
            isUsedAccount,
            subscriptionStatus,
            isRubric,
            dataSignup,
            dataSignin,
            dataPayment,
            actionInitAudioPlaylist
        )
    }

    fun startAudioPlayer(
        context: Context,
        audioPlayerEntity: ArticleAudio,
        subscriptionValue: Boolean, isUsedAccount: Boolean, subscriptionStatus: Int,
        isRubric: Boolean,
        dataSignUp: DataSignupTrackerParams?,
        dataSignIn: DataSigninTrackerParams?,
        dataPayment: DataCydaLixParams?,
        actionInitAudioPlaylist: () -> Unit
    ) {
        // Sign-up and sign-in trackers are forwarded only when isZero accepts the status;
        // otherwise they become null. The payment tracker is always forwarded.
        val llDataSignUp = if (isZero(subscriptionStatus)) dataSignUp else null
        val llDataSignIn = if (isZero(subscriptionStatus)) dataSignIn else null

        // Tags the login bundle with where playback was requested: "audio_rubric" for rubric
        // lists, "listenAudio" otherwise.
        val type = if (isRubric) "audio_rubric" else "listenAudio"
        // status 2 plays right away, without the login or paywall screens
        if (subscriptionStatus == 2) {
            actionInitAudioPlaylist.invoke()
            return
        }
        // Because status 2 has already returned, this branch never runs for it. A true
        // subscriptionValue opens a login screen, and isUsedAccount picks auto-login over
        // after-purchase login. A false value opens the paywall landing.
        if (subscriptionValue) {
            if (isUsedAccount) {
                val bundle = LoginIntents.getBundleAutoLoginIntent(
                    type,
                    audioSlug = audioPlayerEntity.slug,
                    articleAudio = audioPlayerEntity,
                    signupDataTracker = llDataSignUp,
                    signinDataTracker = llDataSignIn,
                    paymentDataTracker = dataPayment
                )
                val intent = Intent(context, AutoLoginActivity::class.java)
                intent.putExtras(bundle)
                // Started without a result callback. Playback after login is left to whatever
                // reads the bundle.
                context.startActivity(intent)
            } else {
                val bundle = LoginIntents.getBundleAfterPurchaseLoginIntent(
                    type,
                    audioSlug = audioPlayerEntity.slug,
                    articleAudio = audioPlayerEntity,
                    signupDataTracker = llDataSignUp,
                    signinDataTracker = llDataSignIn,
                    paymentDataTracker = dataPayment
                )
                val intent = Intent(context, AfterPurchaseLoginActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        } else {
            val bundle = LoginIntents.getBundlePaywallLandingIntent(
                type,
                audioSlug = audioPlayerEntity.slug,
                articleAudio = audioPlayerEntity,
                signupDataTracker = llDataSignUp,
                signinDataTracker = llDataSignIn,
                paymentDataTracker = dataPayment
            )
            val intent = Intent(context, PaywallLandingActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Parameter order here is dataSignup, dataPayment, dataSignin, unlike startAudioPlayer.
     * Positional callers must follow this order.
     */
    fun startAudioDetail(
        context: Context,
        input: ArticleAudio,
        subscriptionValue: Boolean, isUsedAccount: Boolean, subscriptionStatus: Int,
        slugArticle: String,
        startForResult: ActivityResultLauncher<Intent>,
        dataSignup: DataSignupTrackerParams?,
        dataPayment: DataCydaLixParams?,
        dataSignin: DataSigninTrackerParams?,
        actionInitAudio: () -> Unit,
    ) {
        val dataSignUp = if (isZero(subscriptionStatus)) dataSignup else null
        val dataSignIn = if (isZero(subscriptionStatus)) dataSignin else null
        // status 2 plays right away, without the login or paywall screens
        if (subscriptionStatus == 2) {
            actionInitAudio.invoke()
            return
        }
        if (subscriptionValue) {
            if (isUsedAccount) {
                // The slug is slugArticle, not input.slug, and the type is always "audio_detail".
                val bundle = LoginIntents.getBundleAutoLoginIntent(
                    "audio_detail",
                    audioSlug = slugArticle,
                    articleAudio = input,
                    signupDataTracker = dataSignUp,
                    signinDataTracker = dataSignIn,
                    paymentDataTracker = dataPayment
                )
                val intent = Intent(context, AutoLoginActivity::class.java)
                intent.putExtras(bundle)
                // Launched through startForResult so the caller receives the screen's outcome.
                startForResult.launch(intent)
            } else {
                val bundle = LoginIntents.getBundleAfterPurchaseLoginIntent(
                    "audio_detail",
                    audioSlug = slugArticle,
                    articleAudio = input,
                    signupDataTracker = dataSignUp,
                    signinDataTracker = dataSignIn,
                    paymentDataTracker = dataPayment
                )
                val intent = Intent(context, AfterPurchaseLoginActivity::class.java)
                intent.putExtras(bundle)
                startForResult.launch(intent)
            }
        } else {
            val bundle = LoginIntents.getBundlePaywallLandingIntent(
                "audio_detail",
                audioSlug = slugArticle,
                articleAudio = input,
                signupDataTracker = dataSignUp,
                signinDataTracker = dataSignIn,
                paymentDataTracker = dataPayment
            )
            val intent = Intent(context, PaywallLandingActivity::class.java)
            intent.putExtras(bundle)
            startForResult.launch(intent)
        }
    }

    /**
     * Field mapping matches toAudioEntityFromResult; keep the two in step.
     */
    fun toAudioEntities(
        input: List<Result>,
        slug: String,
        subscriptionStatus: Int,
        cursor: String = "",
        isSkipCdsArticle: Boolean = true
    ): List<ArticleAudio> {

        // With the default isSkipCdsArticle = true, special articles are dropped. The result can
        // therefore be shorter than input, and indexes do not line up.
        var listTmp = input
        if (isSkipCdsArticle)
            listTmp =
                listTmp.filter { item -> !ArticleFilter.isSpecialArticle(item) }

        // An empty input gives an empty list. categoryName uses the first category's slug, or ""
        // when there are none.
        return listTmp.map { item ->
            ArticleAudio(
                articleId = item.id,
                title = item.name,
                articleShare = item.permalink,
                categoryName = item.categories.firstOrNull()?.slug ?: "",
                thumbnail = item.section.image.url,
                type = "dashboard",
                audioArticle = item.source,
                keyVariant = slug,
                subscriptionValue = ArticleAccessChecker.hasFreeAccess(item),
                subscriptionStatus = subscriptionStatus,
                article_pageToken = cursor,
                identity_cohortMD5 = StringHelper.md5("${item.photoCount}"),
                articleByLine = item.excerpt,
                categoryGA4 = ArticleTextFormatter.resultCategoriesToString(item),
                tagGA4 = ArticleTextFormatter.resultTagsToString(item),
                publishDate = item.publishedDate
            )
        }
    }

    /**
     * The default subscriptionStatus is read from preferences at each call, not once.
     */
    fun toAudioEntity(
        input: DetailArticleEntities,
        slug: String,
        subscriptionStatus: Int = KompasApp.appPreferences().subscriptionStatus()
    ): ArticleAudio {
        // Null text fields become "" and a null isFreemium becomes false. categoryName takes the
        // first category's name here, not its slug. A null cohortId is hashed as the text "null".
        return ArticleAudio(
            title = input.name ?: "",
            publishDate = input.publishedDate ?: "",
            categoryName = input.categories?.firstOrNull()?.name ?: "",
            thumbnail = input.thumbnails?.image?.url ?: "",
            type = "dashboard",
            audioArticle = input.audio ?: "",
            keyVariant = slug,
            subscriptionValue = input.isFreemium == true,
            subscriptionStatus = subscriptionStatus,
            identity_cohortMD5 = StringHelper.md5("${input.cohortId}"),
            articleByLine = input.articleByLine ?: "",
            articleId = input.id ?: "",
            categoryGA4 = ArticleTextFormatter.detailCategoriesToString(input),
            tagGA4 = ArticleTextFormatter.detailTagsToString(input),
            articleShare = input.permalink ?: ""
        )
    }

    // Same as toAudioEntity, but the byline must not be null
    fun toAudioEntityStrict(
        input: DetailArticleEntities,
        slug: String,
        subscriptionStatus: Int = KompasApp.appPreferences().subscriptionStatus()
    ): ArticleAudio {
        // A null articleByLine throws NullPointerException here instead of falling back to "" as
        // toAudioEntity does.
        return ArticleAudio(
            title = input.name ?: "",
            publishDate = input.publishedDate ?: "",
            categoryName = input.categories?.firstOrNull()?.name ?: "",
            thumbnail = input.thumbnails?.image?.url ?: "",
            type = "dashboard",
            audioArticle = input.audio ?: "",
            keyVariant = slug,
            subscriptionValue = input.isFreemium == true,
            subscriptionStatus = subscriptionStatus,
            identity_cohortMD5 = StringHelper.md5("${input.cohortId}"),
            articleByLine = input.articleByLine!!,
            articleId = input.id ?: "",
            categoryGA4 = ArticleTextFormatter.detailCategoriesToString(input),
            tagGA4 = ArticleTextFormatter.detailTagsToString(input),
            articleShare = input.permalink ?: ""
        )
    }

    /**
     * The cursor is stored as article_pageToken and stays "" when omitted.
     */
    fun toAudioEntityFromResult(
        input: Result,
        slug: String,
        subscriptionStatus: Int,
        cursor: String = "",
    ): ArticleAudio {
        return ArticleAudio(
            articleId = input.id,
            title = input.name,
            articleShare = input.permalink,
            categoryName = input.categories.firstOrNull()?.slug
                ?: "",
            thumbnail = input.section.image.url,
            type = "dashboard",
            audioArticle = input.source,
            keyVariant = slug,
            subscriptionValue = ArticleAccessChecker.hasFreeAccess(input),
            subscriptionStatus = subscriptionStatus,
            article_pageToken = cursor,
            identity_cohortMD5 = StringHelper.md5("${input.photoCount}"),
            articleByLine = input.excerpt,
            categoryGA4 = ArticleTextFormatter.resultCategoriesToString(input),
            tagGA4 = ArticleTextFormatter.resultTagsToString(input),
            publishDate = input.publishedDate
        )
    }

    /**
     * Each keyVariant is the slug prefixed with "rubric+", so slug "x" gives "rubric+x". With the
     * default isSkipCdsArticle, items whose isCategoryCds() is true are dropped first.
     */
    fun List<ArticleData>.toRubricAudioEntities(
        subscriptionStatus: Int,
        slug: String,
        cursor: String = "",
        isSkipCdsArticle: Boolean = true
    ): List<ArticleAudio> {
        var data = this
        if (isSkipCdsArticle) {
            data = this.filter { !it.isCategoryCds() }
        }

        return data.map { item ->
            item.toRubricAudioEntity(
                subscriptionStatus,
                "rubric+${slug}",
                cursor
            )
        }
    }

    fun ArticleData.toRubricAudioEntity(
        subscriptionStatus: Int,
        slug: String? = null,
        cursor: String = "",
    ): ArticleAudio {
        // keyVariant falls back to the item's own slug only when no slug is passed. The cohort
        // hash is taken from the decimal text of id.
        return ArticleAudio(
            articleId = this.name,
            title = this.title,
            articleShare = this.publishedDate,
            categoryName = this.categories.firstOrNull()?.slug
                ?: "",
            thumbnail = this.thumbnails.url,
            type = "dashboard",
            audioArticle = this.audio,
            keyVariant = if (slug != null) slug else this.slug,
            subscriptionValue = this.hasFreeAccess,
            subscriptionStatus = subscriptionStatus,
            article_pageToken = cursor,
            identity_cohortMD5 = StringHelper.md5("${this.id}"),
            articleByLine = this.excerpt,
            categoryGA4 = this.categoryNames,
            tagGA4 = this.tagNames,
            publishDate = this.publishDate
        )
    }
}
