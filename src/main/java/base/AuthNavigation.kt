package base

import android.app.Activity
import android.content.Intent
import app.di.injection.ActivityComponent
import app.storage.entity.ArticleAudio
import detail.DetailData
import detail.DetailDataInfo
import id.kompas.app.refactor.presentation.view.auth.login.LoginByEmailPhone
import id.kompas.app.refactor.presentation.view.auth.signup.SignUpByEmailPhone
import payment.PaymentDataTracker
import tracker.SignUpDataTracker
import tracker.params.DataSigninTrackerParams

/** The pages the sign-up screen opens: the email/phone sign-up and the log-in. */
enum class AuthDestination { SIGNUP_EMAIL_PHONE, LOG_IN }

/**
 * Opens [destination] with the context the sign-up started from, under the extras the email and
 * phone screens read; a screen that waits for the result gets it.
 */
fun Activity.openAuthPage(
    subsStatusBefore: Int,
    destination: AuthDestination,
    paymentSuccess: String?,
    purchasedAnon: Boolean,
    type: String,
    bookmarkingId: String?,
    forAnalytics: String?,
    detailData: DetailData?,
    detailDataInfo: DetailDataInfo?,
    articleAudio: ArticleAudio?,
    paymentDataTracker: PaymentDataTracker?,
    signUpTracker: SignUpDataTracker? = null,
    signInTracker: DataSigninTrackerParams? = null,
    docReferrer: String? = null,
    pilihanKu: String? = null,
    themeValue: Int = 1
) {
    val target = when (destination) {
        AuthDestination.SIGNUP_EMAIL_PHONE -> SignUpByEmailPhone::class.java
        AuthDestination.LOG_IN -> LoginByEmailPhone::class.java
    }
    val intent =
        Intent(this, target)
            .putExtra("type", type)
            .putExtra("subsStatusBefore", subsStatusBefore)
            .putExtra("paymentSuccess", paymentSuccess)
            .putExtra("purchased_anon", purchasedAnon)
            .putExtra("isBookmarkingId", bookmarkingId)
            .putExtra("for_analytics", forAnalytics)
            .putExtra("detailDataIntent", detailData ?: detailDataInfo)
            .putExtra("articleAudio", articleAudio)
            .putExtra("paymentDataTracker", paymentDataTracker)
            .putExtra("signupDataTracker", signUpTracker)
            .putExtra("signinDataTracker", signInTracker)
            .putExtra("doc_referrer", docReferrer)
            .putExtra("data-pilihanku", pilihanKu)
            .putExtra("theme_value", themeValue)
    // A sign-up or sign-in finished there closes this screen too (ActivityComponent forwards the result).
    if (this is ActivityComponent) getStartForResult().launch(intent) else startActivity(intent)
}

/**
 * Back from the sign-up screen: after an anonymous purchase or a subscribed login the dashboard
 * opens, otherwise the screen below shows again.
 */
fun Activity.handleSignUpBack(
    registerWall: Boolean,
    purchasedAnon: Boolean,
    fromDetailFloating: Boolean,
    subsFromLogin: Boolean = false,
    type: String? = null
) = ActivityComponent.navigateBack(this, registerWall, purchasedAnon, subsFromLogin, type)
