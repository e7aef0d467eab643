/*
 * Configures the floating registration banner for anonymous readers and stores how many free
 * articles they have left. bind logs an mrw_viewed event, then sends ANON_FREE and
 * ANON_LIMITED_ACCESS to their own binders. Those binders fill the banner text, title, countdown
 * and click through the app.article3 helpers. The countdown and text choices come from the
 * reader's article count and the maxRetryRewardAd limit in AppState. A click does not start an
 * activity here; it hands an access type and the activity class to open to the caller's callback.
 */
package app.paywall3

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.article3.AccessType
import app.article3.MeteredDataParams
import app.article3.bindClick
import app.article3.setMeteredText
import app.article3.setTitleText
import app.article3.showCountdown
import app.state.AppState
import app.tracking.DataMeteredRegisterWallTrackerParams
import article.tracking.ArticleTracker
import id.kompas.app.R
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

class AnonymousFloatingBinder {
    /**
     * Used only by trackEvent.
     */
    private val analytics = ArticleTracker()

    /**
     * Picks the quota to persist for the given type: each listed type except ANON_LIMITED_ACCESS
     * gets the full maxRetryRewardAd, ANON_LIMITED_ACCESS gets the caller's accessLeftMrw, and any
     * other type, such as ANON_FREE, writes nothing.
     */
    fun applyAccessState(
        dataStoreViewModel: DataStoreViewModel,
        accessLeftMrw: Int,
        type: AccessType,
        lifecycleOwner: LifecycleOwner
    ) {
        when (type) {
            AccessType.REGON_FREE,
            AccessType.REGON_LIMITED_ACCESS,
            AccessType.SUBER,
            AccessType.REGON_LIMITED_ACCESS_EMPTY,
            AccessType.ANON_LIMITED_ACCESS_EMPTY -> {
                dataStoreViewModel.saveMeteredQuota(AppState.instance.maxRetryRewardAd)
            }

            AccessType.ANON_LIMITED_ACCESS -> {
                dataStoreViewModel.saveMeteredQuota(accessLeftMrw)
            }

            else -> {}
        }
    }

    /**
     * Free articles left out of maxCount, with a null count taken as zero: a limit of 5 and a
     * count of 2 give 3, and a count above the limit gives a negative number.
     */
    fun remainingQuota(count: Int?, maxCount: Int = AppState.instance.maxRetryRewardAd): Int =
        maxCount - (count ?: 0)

    /**
     * Same formula as remainingQuota; bindAnonLimitedAccess passes it a count one lower, so a
     * limit of 5 and a count of 2 give 4 here.
     */
    fun remainingLimit(count: Int?, maxCount: Int = AppState.instance.maxRetryRewardAd): Int =
        maxCount - (count ?: 0)

    /**
     * Text offset for the banner: 10 while fewer than four articles have been counted (null counts
     * as zero), otherwise 0.
     */
    fun bannerOffset(count: Int?): Float = if ((count ?: 0) < 4) 10f else 0f

    /**
     * Picks the banner text: the free string when the count is null, when it reaches 4, or when
     * the reader is marked subscribed, and the limited string otherwise, for example for a count
     * of 2 with no subscription.
     */
    fun limitTextRes(count: Int?, isSubscribeValue: Boolean): Int {
        return when {
            count == null -> R.string.text_floating_anon_free
            count >= 4 || isSubscribeValue -> R.string.text_floating_anon_free
            else -> R.string.text_floating_anon_limited_access
        }
    }

    fun trackEvent(
        eventName: String,
        context: Context,
        data: DataMeteredRegisterWallTrackerParams
    ) {
        analytics.trackMeteredRegisterWall(eventName, context, data)
    }

    fun observeQuota(
        doSetLimit: (String, Int?) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        var al: Int = AppState.instance.maxRetryRewardAd
        // The observer is tied to lifecycleOwner and copies each value the LiveData delivers into
        // al.
        dataStoreViewModel.getFreeFontSizeLive().observe(lifecycleOwner) {
            al = it
        }

        // ty is "0" only for subscriptionStatus 0 with al from 0 up to one below maxRetryRewardAd:
        // with a limit of 5, al 3 gives "0", while al 5 or -1 gives an empty string.
        val ty = if (
            subscriptionStatus == 0 && al != AppState.instance.maxRetryRewardAd &&
            (al in 0 until AppState.instance.maxRetryRewardAd)
        ) {
            "0"
        } else {
            ""
        }
        doSetLimit(ty, al)
    }

    /**
     * Shows the countdown only for articles not typed "taja" and only while the count (null as
     * zero) does not exceed maxRetryRewardAd.
     */
    fun shouldShowLimit(count: Int?, articleType: String?): Boolean {
        return articleType != "taja" && (count ?: 0) <= AppState.instance.maxRetryRewardAd
    }

    fun bind(
        params: MeteredDataParams,
        type: AccessType,
        doOnClick: (AccessType, Class<out AppCompatActivity>) -> Unit
    ) {
        // The view event is sent only when both the context and the tracking data are non-null,
        // and it is sent before any banner setup; types other than the two anonymous ones get no
        // setup.
        params.context?.let { ctx ->
            params.dataMRW?.let { data ->
                trackEvent("mrw_viewed", ctx, data)
            }
        }
        if (type == AccessType.ANON_FREE) bindAnonFree(params, doOnClick)
        if (type == AccessType.ANON_LIMITED_ACCESS) bindAnonLimitedAccess(params, doOnClick)
    }

    /**
     * Fixed free-access text with a zero offset and a hidden countdown; the click goes through
     * launchAnonFreeSignUp.
     */
    fun bindAnonFree(
        params: MeteredDataParams,
        doOnClick: (AccessType, Class<out AppCompatActivity>) -> Unit
    ) {
        setMeteredText(
            params.binding, params.fragment,
            R.string.text_floating_anon_free,
            0f,
            AccessType.ANON_FREE
        )
        setTitleText(params.binding, params.fragment, R.string.text_floating_regis_but)
        showCountdown(params.binding, isShown = false)
        bindClick(
            { launchAnonFreeSignUp(doOnClick, params) },
            params.binding,
            R.drawable.bg_image_rounded_blue_4dp,
            params
        )
    }

    /**
     * Text, offset and countdown all come from accessLeftMRW. With a limit of 5 and a count of 2,
     * the countdown gets 4 and 3 and is shown unless the article is "taja". A null
     * isSubscribeValue is treated as false.
     */
    fun bindAnonLimitedAccess(
        params: MeteredDataParams,
        doOnClick: (AccessType, Class<out AppCompatActivity>) -> Unit
    ) {
        setMeteredText(
            params.binding, params.fragment,
            limitTextRes(params.accessLeftMRW, params.isSubscribeValue ?: false),
            bannerOffset(params.accessLeftMRW),
            AccessType.ANON_LIMITED_ACCESS
        )
        setTitleText(params.binding, params.fragment, R.string.text_floating_regis_but)
        showCountdown(
            params.binding,
            remainingLimit(params.accessLeftMRW.minus(1)),
            remainingQuota(params.accessLeftMRW),
            shouldShowLimit(params.accessLeftMRW, params.articleType ?: "")
        )
        bindClick(
            { launchAnonLimitedSignUp(doOnClick, params) },
            params.binding,
            R.drawable.bg_image_rounded_blue_4dp,
            params
        )
    }

    /**
     * Each launcher picks AfterPurchaseLoginActivity when isSubscribeValue is true and
     * SignUpActivityV2 when it is false or null. The two differ only in the access type they
     * report.
     */
    companion object {
        fun launchAnonFreeSignUp(
            doOnClick: (AccessType, Class<out AppCompatActivity>) -> Unit,
            params: MeteredDataParams
        ) {
            doOnClick(
                AccessType.ANON_FREE,
                if (params.isSubscribeValue == true) AfterPurchaseLoginActivity::class.java
                else SignUpActivityV2::class.java
            )
        }

        fun launchAnonLimitedSignUp(
            doOnClick: (AccessType, Class<out AppCompatActivity>) -> Unit,
            params: MeteredDataParams
        ) {
            doOnClick(
                AccessType.ANON_LIMITED_ACCESS,
                if (params.isSubscribeValue == true) AfterPurchaseLoginActivity::class.java
                else SignUpActivityV2::class.java
            )
        }
    }
}
