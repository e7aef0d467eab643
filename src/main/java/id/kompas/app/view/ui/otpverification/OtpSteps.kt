package id.kompas.app.view.ui.otpverification

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import analytics.event.EbookDataModel
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import cydalix.DataCydaLixParams
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.auth.signup.SignUpByEmailActivity
import navigation.LoginNavigator
import paywall.doPaywallLogic
import tracker.params.DataSignupTrackerParams

/**
 * The steps the OTP screen hands on to: the sign-up form for a verified new number, the sign-in
 * options for signing in another way, and the return to the opener once signed in.
 */
fun Activity.openNextStep(
    subsStatusBefore: Int,
    loginFlow: LoginNavigator.LoginFlow,
    paymentSuccess: String?,
    purchasedAnon: Boolean,
    type: String,
    isBookmarkingId: String?,
    forAnalytics: String?,
    detailData: ArticleDataModel?,
    detailDataInfo: EbookDataModel?,
    articleAudio: ArticleAudio?,
    paymentDataTracker: DataCydaLixParams?,
    signUpDataTracker: DataSignupTrackerParams? = null,
    docReferrer: String?,
    pilihankuData: String?,
    phone: String,
    countryCode: String,
    requestOtp: Boolean,
    themeValue: Int
) {
    val target = when (loginFlow) {
        LoginNavigator.LoginFlow.SIGN_UP_VERIFY -> SignUpByEmailActivity::class.java
        LoginNavigator.LoginFlow.LOG_IN -> LoginActivityV2::class.java
    }
    startActivity(
        Intent(this, target)
            .putExtra("subsStatusBefore", subsStatusBefore)
            .putExtra("paymentSuccess", paymentSuccess)
            .putExtra("purchased_anon", purchasedAnon)
            .putExtra("type", type)
            .putExtra("isBookmarkingId", isBookmarkingId)
            .putExtra("for_analytics", forAnalytics)
            .putExtra("detailDataIntent", detailData ?: detailDataInfo)
            .putExtra("articleAudio", articleAudio)
            .putExtra("paymentDataTracker", paymentDataTracker)
            .putExtra("signupDataTracker", signUpDataTracker)
            .putExtra("doc_referrer", docReferrer)
            .putExtra("data-pilihanku", pilihankuData)
            .putExtra("phone", phone)
            .putExtra("country_code", countryCode)
            .putExtra("request_otp", requestOtp)
            .putExtra("theme_value", themeValue)
    )
    // The verified number goes on to sign-up; there is no OTP left to come back to.
    if (loginFlow == LoginNavigator.LoginFlow.SIGN_UP_VERIFY) finish()
}

/**
 * Ends a successful OTP sign-in: a number change returns to its screen, any other sign-in hands
 * the session back to the screen that opened the login.
 */
fun completeSignIn(
    type: String,
    context: Context,
    activity: Activity,
    authorization: String,
    guid: String,
    bookmarkingId: String?,
    articleAudio: ArticleAudio?,
    slugAudio: String?,
    dataPilihanku: String?,
    isChangeNumber: Boolean,
    themeValue: Int
) {
    if (isChangeNumber) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        return
    }
    doPaywallLogic(
        null, type, context, activity, authorization, guid, bookmarkingId, articleAudio,
        slugAudio.orEmpty(), dataPilihanku, themeValue
    )
}

/** Opens a screen whose result the OTP step does not read. */
fun ComponentActivity.resultLauncher(): ActivityResultLauncher<Intent> =
    activityResultRegistry.register("otp_next_step", ActivityResultContracts.StartActivityForResult()) {}
