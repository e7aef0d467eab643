package navigation

import android.app.Activity
import android.content.Intent
import app.storage.entity.ArticleAudio
import detail.DetailData
import detail.DetailDataInfo
import id.kompas.app.view.ui.signup.SignUpActivityV2
import payment.PaymentDataTracker

/** Where the after-purchase login goes next: the sign-up screen, or on to the dashboard. */
object LoginNavigator {

    enum class Type { SIGN_UP }

    /** The step the OTP screen opens next: sign-up for a new number, or signing in another way. */
    enum class LoginFlow { SIGN_UP_VERIFY, LOG_IN }

    /**
     * Opens the [routeType] screen with the context this login was opened with: the entry type,
     * the subscription status before the purchase, the article (under "detailDataIntent", as the
     * login screens read it), the audio, the payment tracker and the referrer.
     */
    fun Activity.openAuthPage(
        subsStatusBefore: Int,
        routeType: Type,
        paymentSuccess: String?,
        fromPaywall: Boolean,
        pageType: String,
        isBookmarkingId: String?,
        detailData: DetailData?,
        detailDataInfo: DetailDataInfo?,
        articleAudio: ArticleAudio?,
        paymentDataTracker: PaymentDataTracker?,
        docReferrer: String?
    ) {
        val target = when (routeType) {
            Type.SIGN_UP -> SignUpActivityV2::class.java
        }
        startActivity(
            Intent(this, target)
                .putExtra("type", pageType)
                .putExtra("subsStatusBefore", subsStatusBefore)
                .putExtra("paymentSuccess", paymentSuccess)
                .putExtra("purchased_anon", fromPaywall)
                .putExtra("isBookmarkingId", isBookmarkingId)
                .putExtra("detailDataIntent", detailData ?: detailDataInfo)
                .putExtra("articleAudio", articleAudio)
                .putExtra("paymentDataTracker", paymentDataTracker)
                .putExtra("doc_referrer", docReferrer)
        )
    }

    /** Leaves the login for the dashboard, which routes by [pageType], and closes this screen. */
    fun Activity.navigateBack(pageType: String) = openMainApp(pageType)
}
