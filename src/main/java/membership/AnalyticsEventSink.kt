/*
 * Declares the calls a sign-up screen makes to report sign-in, sign-up, page views, the user's
 * guid and logins, to reset analytics and to move on after a purchase; the interface carries no
 * state and asks for no call order.
 */
package membership

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import analytics4.UserPropertiesTrackerParams
import app.storage.entity.ArticleAudio
import detail.DetailData
import detail.DetailDataInfo
import payment.PaymentDataTracker
import tracker.SignUpDataTracker
import tracker.params.DataSigninTrackerParams

/** What the sign-up screen reports, and where it goes after a purchase made signed out. */
interface AnalyticsEventSink {
    /**
     * The context may be null here and in resetAnalytics, while the sign-in, sign-up, guid and
     * login calls all require one.
     */
    fun sendPageView(context: Context?, isBePlus: Boolean, dataIntent: String, eventCategory: String?, articleId: String?, eventTarget: String?)

    fun sendSignInEvent(context: Context, eventName: String, data: DataSigninTrackerParams)

    fun sendSignUpEvent(context: Context, eventName: String, data: SignUpDataTracker)

    fun sendUserGuid(context: Context, guid: String)

    /**
     * Every argument but type, subsStatus, startForResult and context is nullable, so an
     * implementation must handle a purchase with no audio, detail, info, payment data, purchase
     * flag or referrer.
     */
    fun navigateAfterPurchase(
        type: String,
        subsStatus: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audio: ArticleAudio?,
        detail: DetailData?,
        info: DetailDataInfo?,
        payment: PaymentDataTracker?,
        isPurchased: Boolean?,
        referrer: String?,
        context: Context
    )

    fun resetAnalytics(context: Context?)

    fun sendLoginEvent(context: Context, guid: String, loginData: UserPropertiesTrackerParams?, userJourneyData: String?)
}
