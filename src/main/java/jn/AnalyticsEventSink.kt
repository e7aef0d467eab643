package jn

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import analytics.event.EbookDataModel
import analytics3.AnalyticsTracker
import analytics4.UserPropertiesTrackerParams
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import cydalix.DataCydaLixParams
import tracker.params.DataSigninTrackerParams

/**
 * What the OTP screen reports once a number is verified: the sign-in events, which go to the
 * app's analytics, and the subscription step, which the screen opens itself.
 */
interface AnalyticsEventSink {

    fun startSignUp(
        type: String,
        requestCode: Int,
        startForResult: ActivityResultLauncher<Intent>,
        articleAudio: ArticleAudio?,
        detailData: ArticleDataModel?,
        detailDataInfo: EbookDataModel?,
        paymentDataTracker: DataCydaLixParams?,
        isSubscription: Boolean?,
        subscriptionToken: String?,
        context: Context
    )

    /** The sign-in method used, e.g. "phone_number". */
    fun saveUserTag(context: Context, method: String) = AnalyticsTracker().trackLoginSuccess(context, method)

    fun trackSignIn(context: Context, eventName: String, data: DataSigninTrackerParams) =
        AnalyticsTracker().trackSignIn(context, eventName, data)

    /** The signed-in user's id for the analytics. */
    fun saveUserName(context: Context, guid: String) = AnalyticsTracker().setUserGuid(context, guid)

    fun trackLoginSuccess(context: Context, guid: String, model: UserPropertiesTrackerParams?, theme: String?) =
        AnalyticsTracker().setUserPropertiesLogin(context, guid, model, theme)
}
