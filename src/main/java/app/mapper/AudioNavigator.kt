/*
 * Turns article records from three sources (list results, detail entities and rubric data) into
 * ArticleAudio entries and decides how audio playback starts. The start methods build or take an
 * ArticleAudio, then branch on subscription state: status 2 runs the caller's playback callback;
 * otherwise a LoginIntents bundle is put on an Intent for the auto-login, after-purchase login or
 * paywall landing screen. startAudioPlayer opens that screen with startActivity, while
 * startAudioDetail goes through an ActivityResultLauncher so the caller gets a result back. The
 * object holds no state; closeAudio only posts an event on the default EventBus.
 */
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
import app.util3.StringHelper.md5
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

object AudioNavigator {
    fun closeAudio() {
        // Sends the close request as a bare String event on the default EventBus, so it reaches
        // the registered handlers that take a String parameter.
        EventBus.getDefault().post("closeAudio");
    }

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
        // The list Result is mapped with slugArticle as its slug; the flags, tracker data and
        // callback then pass to startAudioPlayer unchanged, and the defaults leave tracking data
        // null and mark the call as not from a rubric.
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

    /**
     * Example: status 0 with subscriptionValue true and isUsedAccount false opens
     * AfterPurchaseLoginActivity with both tracker params. Status 2 only calls
     * actionInitAudioPlaylist, whatever the two flags say.
     */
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
        // Sign-up and sign-in tracker data are forwarded only when subscriptionStatus.isZero()
        // holds; for any other status both become null, while dataPayment is forwarded as given.
        val llDataSignUp = if (subscriptionStatus.isZero()) dataSignUp else null
        val llDataSignIn = if (subscriptionStatus.isZero()) dataSignIn else null

        // Passed as the first argument of each bundle builder, marking a rubric request apart from
        // an ordinary listen request.
        val type = if (isRubric) "audio_rubric" else "listenAudio"
        // status 2 plays right away, without the login or paywall screens
        if (subscriptionStatus == 2) {
            actionInitAudioPlaylist.invoke()
            return
        }
        // subscriptionValue chooses a login screen over the paywall; inside it, isUsedAccount
        // chooses auto-login when true and after-purchase login when false.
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
                // Started with startActivity, so no result comes back to this method; the entity
                // travels to the screen only inside the bundle.
                val intent = Intent(context, AutoLoginActivity::class.java)
                intent.putExtras(bundle)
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
            // Without subscriptionValue the paywall landing screen opens, carrying the same slug,
            // entity and tracker data the login screens would get.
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
     * Same branching as startAudioPlayer, but the type tag is fixed to audio_detail, the slug
     * comes from slugArticle rather than input.slug, and each screen is launched through
     * startForResult so the registering screen receives the outcome. dataPayment precedes
     * dataSignin in this parameter list.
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
        // As in startAudioPlayer, tracker data is kept only when isZero() holds for the status and
        // dropped otherwise.
        val dataSignUp = if (subscriptionStatus.isZero()) dataSignup else null
        val dataSignIn = if (subscriptionStatus.isZero()) dataSignin else null
        // status 2 plays right away, without the login or paywall screens
        if (subscriptionStatus == 2) {
            actionInitAudio.invoke()
            return
        }
        if (subscriptionValue) {
            if (isUsedAccount) {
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
                // The Activity Result API requires startForResult to be registered before its
                // owner reaches the started state, or launching fails.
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
     * With isSkipCdsArticle true, the default, items for which ArticleFilter.isSpecialArticle is
     * true are left out first, so five inputs with two such items give three entries; an empty
     * input gives an empty list. All entries share the given slug, status and cursor.
     */
    fun toAudioEntities(
        input: List<Result>,
        slug: String,
        subscriptionStatus: Int,
        cursor: String = "",
        isSkipCdsArticle: Boolean = true
    ): List<ArticleAudio> {

        var listTmp = input
        if (isSkipCdsArticle)
            listTmp =
                listTmp.filter { item -> !ArticleFilter.isSpecialArticle(item) }

        // Field choices match toAudioEntityFromResult: terms is the first category slug, or an
        // empty string when categories is null or empty, and id is the md5 extension applied to
        // imageCounter's text form.
        return listTmp.map { item ->
            ArticleAudio(
                name = item.id.toString(),
                title = item.name,
                permalink = item.permalink,
                terms = item.categories?.firstOrNull()?.slug ?: "",
                thumbnail = item.thumbnails.sizes.primaryUrl,
                event = "dashboard",
                audio = item.source,
                slug = slug,
                isBebasAkses = ArticleAccessChecker.hasFreeAccess(item),
                subscriptionStatus = subscriptionStatus,
                cursor = cursor,
                id = "${item.imageCounter}".md5(),
                authorName = item.excerpt,
                contentCategory = ArticleTextFormatter.resultCategoriesToString(item),
                articleTags = ArticleTextFormatter.resultTagsToString(item),
                publishedDate = item.publishedDate
            )
        }
    }

    fun toAudioEntity(
        input: DetailArticleEntities,
        slug: String,
        subscriptionStatus: Int = KompasApp.subscriptionManager.subscriptionStatus
    ): ArticleAudio {
        // Each null text field becomes an empty string and a null isFreemium becomes false. The
        // default subscriptionStatus is read from the app-wide subscriptionManager on every call
        // that omits it. A null imageCounter renders as the text null in the template, so such
        // entries share one id.
        return ArticleAudio(
            title = input.title ?: "",
            publishedDate = input.publishedDate ?: "",
            terms = input.categories?.firstOrNull()?.name ?: "",
            thumbnail = input.thumbnails?.sizes?.medium?.permalink ?: "",
            event = "dashboard",
            audio = input.audio ?: "",
            slug = slug,
            isBebasAkses = input.isFreemium == true,
            subscriptionStatus = subscriptionStatus,
            id = "${input.imageCounter}".md5(),
            authorName = input.articleByLine ?: "",
            name = input.id?.toString() ?: "",
            contentCategory = ArticleTextFormatter.detailCategoriesToString(input),
            articleTags = ArticleTextFormatter.detailTagsToString(input),
            permalink = input.permalink ?: ""
        )
    }

    // Same as toAudioEntity, but the byline must not be null
    fun toAudioEntityStrict(
        input: DetailArticleEntities,
        slug: String,
        subscriptionStatus: Int = KompasApp.subscriptionManager.subscriptionStatus
    ): ArticleAudio {
        // Differs from toAudioEntity in two fields: title comes from input.name rather than
        // input.title, and the !! on articleByLine throws NullPointerException for a null byline
        // instead of falling back to an empty string.
        return ArticleAudio(
            title = input.name ?: "",
            publishedDate = input.publishedDate ?: "",
            terms = input.categories?.firstOrNull()?.name ?: "",
            thumbnail = input.thumbnails?.sizes?.medium?.permalink ?: "",
            event = "dashboard",
            audio = input.audio ?: "",
            slug = slug,
            isBebasAkses = input.isFreemium == true,
            subscriptionStatus = subscriptionStatus,
            id = "${input.imageCounter}".md5(),
            authorName = input.articleByLine!!,
            name = input.id?.toString() ?: "",
            contentCategory = ArticleTextFormatter.detailCategoriesToString(input),
            articleTags = ArticleTextFormatter.detailTagsToString(input),
            permalink = input.permalink ?: ""
        )
    }

    /**
     * Single-item form of the toAudioEntities mapping with no special-article filtering, so the
     * caller decides whether input becomes an entry; startAudioFromArticle uses it.
     */
    fun toAudioEntityFromResult(
        input: Result,
        slug: String,
        subscriptionStatus: Int,
        cursor: String = "",
    ): ArticleAudio {
        return ArticleAudio(
            name = input.id.toString(),
            title = input.name,
            permalink = input.permalink,
            terms = input.categories?.firstOrNull()?.slug
                ?: "",
            thumbnail = input.thumbnails.sizes.primaryUrl,
            event = "dashboard",
            audio = input.source,
            slug = slug,
            isBebasAkses = ArticleAccessChecker.hasFreeAccess(input),
            subscriptionStatus = subscriptionStatus,
            cursor = cursor,
            id = "${input.imageCounter}".md5(),
            authorName = input.excerpt,
            contentCategory = ArticleTextFormatter.resultCategoriesToString(input),
            articleTags = ArticleTextFormatter.resultTagsToString(input),
            publishedDate = input.publishedDate
        )
    }

    /**
     * Rubric counterpart of toAudioEntities, declared inside the object, so callers need
     * AudioNavigator's members in scope. Items flagged isCatogoryCds are skipped by default, and
     * each slug becomes rubric+ plus the given slug, so abc yields rubric+abc.
     */
    fun List<ArticleData>.toRubricAudioEntities(
        subscriptionStatus: Int,
        slug: String,
        cursor: String = "",
        isSkipCdsArticle: Boolean = true
    ): List<ArticleAudio> {
        var data = this
        if (isSkipCdsArticle) {
            data = this.filter { !it.isCatogoryCds }
        }

        // A non-null slug is always passed here, so the item's own slug is never used on this
        // path.
        return data.map { item ->
            item.toRubricAudioEntity(
                subscriptionStatus,
                "rubric+${slug}",
                cursor
            )
        }
    }

    /**
     * A null slug falls back to the item's own slug. Unlike the other mappers, id is the md5 of
     * the item's id rather than an imageCounter, and categories, tags and free access come
     * straight from the item's properties.
     */
    fun ArticleData.toRubricAudioEntity(
        subscriptionStatus: Int,
        slug: String? = null,
        cursor: String = "",
    ): ArticleAudio {
        return ArticleAudio(
            name = this.name,
            title = this.title,
            permalink = this.permalink,
            terms = this.category.firstOrNull()?.slug
                ?: "",
            thumbnail = this.thumbnails.primaryUrl,
            event = "dashboard",
            audio = this.audio,
            slug = if (slug != null) slug else this.slug,
            isBebasAkses = this.hasFreeAccess,
            subscriptionStatus = subscriptionStatus,
            cursor = cursor,
            id = "${this.id}".md5(),
            authorName = this.excerpt,
            contentCategory = this.categoryNames,
            articleTags = this.tagNames,
            publishedDate = this.publishedDate
        )
    }
}
