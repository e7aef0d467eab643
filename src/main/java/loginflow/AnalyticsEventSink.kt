package loginflow

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import analytics4.UserPropertiesTrackerParams
import app.storage.entity.ArticleAudio
import detail.DetailData
import detail.DetailDataInfo
import payment.PaymentDataTracker

/**
 * What a login screen reports once the signed-in account is known, and where it goes next after a
 * purchase made before the login.
 */
interface AnalyticsEventSink {
    fun trackLoginStart(context: Context, guid: String)

    fun trackLoginSuccess(context: Context, guid: String)

    fun trackUserProfile(context: Context, guid: String, profile: UserPropertiesTrackerParams?, theme: String?)

    fun openLoginFlow(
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
    )
}
