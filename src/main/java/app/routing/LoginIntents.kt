package app.routing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.storage.entity.ArticleAudio
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.auth.login.SubscribedLoginActivity
import logging.Logger
import cydalix.DataCydaLixParams
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams

/**
 * Intents into the login and sign-up screens, with the extras those screens read: "type" (where
 * the flow started), "isBookmarkingId" (the post to bookmark once signed in), the tracker params
 * and, after a revoked session, "user_revoked" and "revoked_from".
 */
object LoginIntents {

    /**
     * Opens [destinationClass] for the post [intent] (null when no post is involved). [placement]
     * (or [promoAccessCode]) is the flow's "type"; [onboardingEntry] and [isFreemiumUser] are
     * handed on as they are.
     */
    fun createLoginIntent(
        context: Context,
        intent: String?,
        isSubscribed: Boolean,
        isUsedAccount: Boolean,
        destinationClass: Class<*>,
        dataSignUpTrackerParams: DataSignupTrackerParams?,
        dataSignInTrackerParams: DataSigninTrackerParams? = null,
        placement: String? = null,
        onboardingEntry: Boolean = false,
        promoAccessCode: String? = null,
        isFreemiumUser: Boolean = false,
    ): Intent = Intent(context, destinationClass)
        .putExtra("type", placement ?: promoAccessCode)
        .putExtra("isBookmarkingId", intent)
        .putExtra("subscribed_login", isSubscribed)
        .putExtra("isUsedAccount", isUsedAccount)
        .putExtra("onboardingEntry", onboardingEntry)
        .putExtra("isFreemiumUser", isFreemiumUser)
        .putExtra("signupDataTracker", dataSignUpTrackerParams)
        .putExtra("signinDataTracker", dataSignInTrackerParams)

    fun buildLoginIntent(
        context: Context,
        intent: String?,
        isSubscribed: Boolean,
        isUsedAccount: Boolean,
        destinationClass: Class<*>,
        dataSignUpTrackerParams: DataSignupTrackerParams?,
        dataSignInTrackerParams: DataSigninTrackerParams? = null,
        placement: String? = null,
        onboardingEntry: Boolean = false,
    ): Intent = createLoginIntent(
        context, intent, isSubscribed, isUsedAccount, destinationClass,
        dataSignUpTrackerParams, dataSignInTrackerParams, placement, onboardingEntry
    )

    /** The login for a bookmark or a listen started from the audio tab ("fromTetopi"). */
    fun openLogin(
        context: Context,
        postName: String?,
        isAfterPurchase: Boolean,
        isAutoLogin: Boolean,
        loginClass: Class<*>,
        fromTetopi: Boolean = false,
    ): Intent = Intent(context, loginClass)
        .putExtra("type", if (fromTetopi) "tetopi" else "bookmark")
        .putExtra("isBookmarkingId", postName)
        .putExtra("purchased_anon", isAfterPurchase)
        .putExtra("isUsedAccount", isAutoLogin)

    /** Logs a signed-in user in again: subscribers through the subscribed login. */
    fun Activity.openLogin(
        isSubscribed: Boolean,
        source: String,
        signInDataTracker: DataSigninTrackerParams? = null,
        signUpDataTracker: DataSignupTrackerParams? = null,
    ) {
        val target = if (isSubscribed) SubscribedLoginActivity::class.java else LoginActivityV2::class.java
        startActivity(
            Intent(this, target)
                .putExtra("type", source)
                .putExtra("subscribed_login", isSubscribed)
                .putExtra("signupDataTracker", signUpDataTracker)
                .putExtra("signinDataTracker", signInDataTracker)
        )
    }

    /** The session was revoked: the login screen opens flagged so, for the place named [revokedFrom]. */
    fun doIntentAfterRevoke(fragment: Fragment, revokedFrom: String, reason: String, mainTab: String = "-", source: String = "flow-main") {
        Logger.d("doIntentAfterRevoke: ${fragment.javaClass.simpleName}: $reason")
        val activity = fragment.activity ?: return
        activity.startActivity(revokedLoginIntent(activity, source, revokedFrom, mainTab))
    }

    fun revokeAccess(fragment: Fragment, reason: String, revokedFrom: String) =
        doIntentAfterRevoke(fragment, revokedFrom, reason)

    fun openRevokedLogin(activity: Activity, source: String = "flow-main", flowTag: String? = null, type: String? = null) {
        activity.startActivity(revokedLoginIntent(activity, source, flowTag ?: type ?: source, "-"))
    }

    private fun revokedLoginIntent(context: Context, source: String, revokedFrom: String, mainTab: String) =
        Intent(context, LoginActivityV2::class.java).putExtras(Bundle().apply {
            putString("type", source)
            putString("revoked_from", revokedFrom)
            putString("mainTab", mainTab)
            putBoolean("user_revoked", true)
        })

    /** Extras for the automatic login after a purchase made from the audio player. */
    fun getBundleAutoLoginIntent(
        type: String,
        audioSlug: String?,
        articleAudio: ArticleAudio?,
        signupDataTracker: DataSignupTrackerParams?,
        signinDataTracker: DataSigninTrackerParams?,
        paymentDataTracker: DataCydaLixParams?,
    ) = audioBundle(type, audioSlug, articleAudio, signupDataTracker, signinDataTracker, paymentDataTracker)

    fun getBundleAfterPurchaseLoginIntent(
        type: String,
        audioSlug: String?,
        articleAudio: ArticleAudio?,
        signupDataTracker: DataSignupTrackerParams?,
        signinDataTracker: DataSigninTrackerParams?,
        paymentDataTracker: DataCydaLixParams?,
    ) = audioBundle(type, audioSlug, articleAudio, signupDataTracker, signinDataTracker, paymentDataTracker)
        .apply { putBoolean("purchased_anon", true) }

    fun getBundlePaywallLandingIntent(
        type: String,
        audioSlug: String?,
        articleAudio: ArticleAudio?,
        signupDataTracker: DataSignupTrackerParams?,
        signinDataTracker: DataSigninTrackerParams?,
        paymentDataTracker: DataCydaLixParams?,
    ) = audioBundle(type, audioSlug, articleAudio, signupDataTracker, signinDataTracker, paymentDataTracker)

    private fun audioBundle(
        type: String,
        audioSlug: String?,
        articleAudio: ArticleAudio?,
        signupDataTracker: DataSignupTrackerParams?,
        signinDataTracker: DataSigninTrackerParams?,
        paymentDataTracker: DataCydaLixParams?,
    ) = Bundle().apply {
        putString("type", type)
        putString("slugAudio", audioSlug)
        putParcelable("articleAudio", articleAudio)
        putParcelable("signupDataTracker", signupDataTracker)
        putParcelable("signinDataTracker", signinDataTracker)
        putParcelable("paymentDataTracker", paymentDataTracker)
    }

    /**
     * The reader has used up the free articles: a registered reader logs in, anyone else gets the
     * register wall; both come back to [postName] in [lastArticle]'s list.
     */
    fun Activity.openLastArticleLogin(
        isRegistered: Boolean,
        type: String,
        postName: String,
        lastArticle: String,
        articleType: String,
    ) {
        val target = if (isRegistered) LoginActivityV2::class.java
        else id.kompas.app.refactor.presentation.view.auth.signup.RegisterWallActivity::class.java
        startActivity(
            Intent(this, target)
                .putExtra("type", type)
                .putExtra("isBookmarkingId", postName)
                .putExtra("lastArticle", lastArticle)
                .putExtra("articleType", articleType)
        )
    }
}
