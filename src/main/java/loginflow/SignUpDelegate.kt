package loginflow

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import analytics3.AnalyticsTracker
import analytics4.UserPropertiesTrackerParams
import app.payment.PaymentManager
import app.storage.entity.ArticleAudio
import detail.DetailData
import detail.DetailDataInfo
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaymentSuccessActivityV2
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import payment.PaymentDataTracker

/**
 * The login screens' [AnalyticsEventSink]: tracking goes to the app's [AnalyticsTracker], and the
 * next screen after a purchase is opened as [PaymentManager.doIntentPayment] opens it.
 */
class SignUpDelegate : AnalyticsEventSink {
    private val analyticsTracker = AnalyticsTracker()
    private val paymentManager = PaymentManager()

    /** Sets the signed-in guid as the Firebase user id and the InsiderTracker identifier. */
    override fun trackLoginStart(context: Context, guid: String) = analyticsTracker.identifyUser(context, guid, null)

    /** Identifies the signed-in guid on the MixpanelTracker. */
    override fun trackLoginSuccess(context: Context, guid: String) = analyticsTracker.setUserGuid(context, guid)

    override fun trackUserProfile(context: Context, guid: String, profile: UserPropertiesTrackerParams?, theme: String?) =
        analyticsTracker.setUserPropertiesLogin(context, guid, profile, theme)

    /** Only status 0 outside the auth flow goes back to the after-purchase login. */
    override fun openLoginFlow(
        type: String,
        subsStatus: Int,
        startForResult: ActivityResultLauncher<Intent>,
        articleAudio: ArticleAudio?,
        detailData: DetailData?,
        detailDataInfo: DetailDataInfo?,
        paymentDataTracker: PaymentDataTracker?,
        isAuthFlow: Boolean?,
        docReferrer: String?,
        context: Context
    ) {
        val notificationType = with(paymentManager) { type.mapNotificationType() }
        val intent = Intent(
            context,
            if (subsStatus == 0 && isAuthFlow == false) AfterPurchaseLoginActivity::class.java
            else PaymentSuccessActivityV2::class.java
        )
        intent.putExtra("type", if (notificationType == "fromAnother") "buttonSubs" else type)
            .putExtra("paymentSuccess", notificationType)
            .putExtra("subsStatusBefore", subsStatus)
            .putExtra("articleAudio", articleAudio)
            .putExtra("detailDataIntent", detailData ?: detailDataInfo)
            .putExtra("paymentDataTracker", paymentDataTracker)
        if (!docReferrer.isNullOrEmpty()) intent.putExtra("doc_referrer", docReferrer)
        if (subsStatus == 0) intent.putExtra("purchased_anon_paywall", true)
        startForResult.launch(intent)
    }

    /** Stores the purchase's outcome as PaymentManager does; a verified one goes on to [getMembership]. */
    fun fetchMembership(token: String, hasError: Boolean, dataStoreVm: DataStoreViewModel, getMembership: (String) -> Unit) =
        paymentManager.setSubscriptionState(token, hasError, dataStoreVm, getMembership)
}
