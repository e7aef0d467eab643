/*
 * Handles the app side of a finished or failed billing flow. Billing response codes become either
 * a success callback or an Indonesian error message. A successful purchase is stored through the
 * DataStoreViewModel. doIntentPayment maps the source type to a notification label, picks the next
 * activity, has putPaymentExtras add the content extras, and launches through the caller's
 * ActivityResultLauncher.
 */
package app.payment

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import analytics.event.EbookDataModel
import logging.Logger
import app.datetime.DateUtils
import extension.IntentExtensions
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.refactor.presentation.view.paywall.PaymentSuccessActivityV2
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import cydalix.DataCydaLixParams

class PaymentManager : PaymentHandler {
    /**
     * Marks the user as subscribed with login status 1 and stores the purchase details. A null
     * purchase still sets both flags but stores empty strings for the token, order id, date and
     * JSON.
     */
    fun saveDataSubscription(dataStoreVm: DataStoreViewModel, sku: String, purchaseValue: String, purchase: Purchase?) {
        Logger.tree.log("saveDataSubscription::purchase: "+purchase)
        dataStoreVm.setSubscribeValue(true)
        dataStoreVm.setStatusLogin(1)
        // The purchase date is written as the day, the full month name and a four-digit year,
        // taken from purchaseTime.
        dataStoreVm.setSubsPref(
            sku,
            purchase?.purchaseToken ?: "",
            purchase?.orderId ?: "",
            purchase?.let { DateUtils.formatTimestamp(it.purchaseTime, "dd MMMM yyyy") } ?: "",
            purchaseValue,
            purchase?.originalJson ?: ""
        )
    }

    /**
     * Which extras are added depends on from. Ebook sources get the ebook model, audio sources get
     * the audio and article models, and detail sources get the article model. Every branch, else
     * included, adds paymentDataTracker.
     */
    fun putPaymentExtras(
        intent: Intent,
        from: String,
        status: Int,
        ebookDataModel: EbookDataModel,
        audioData: ArticleAudio,
        articleData: ArticleDataModel,
        dataPayment: DataCydaLixParams
    ) {
        when (from) {
            "book" -> {
                IntentExtensions.putExtraData(intent, "detailDataIntent", ebookDataModel)
                IntentExtensions.putExtraData(intent, "paymentDataTracker", dataPayment)
            }
            "audio_rubric", "listenAudio", "audio_detail" -> {
                IntentExtensions.putExtraData(intent, "articleAudio", audioData)
                IntentExtensions.putExtraData(intent, "detailDataIntent", articleData)
                IntentExtensions.putExtraData(intent, "paymentDataTracker", dataPayment)
            }
            "readEpaper" -> IntentExtensions.putExtraData(intent, "paymentDataTracker", dataPayment)
            "fromDetail", "from_last_article" -> {
                IntentExtensions.putExtraData(intent, "detailDataIntent", articleData)
                IntentExtensions.putExtraData(intent, "paymentDataTracker", dataPayment)
            }
            else -> IntentExtensions.putExtraData(intent, "paymentDataTracker", dataPayment)
        }
        // This runs after the when, so subsStatusBefore is present for every source.
        intent.putExtra("subsStatusBefore", status)
    }

    /**
     * Exactly one callback runs per call. Only OK calls success, each listed failure code has its
     * own message, and any other code falls back to a generic retry message.
     */
    fun handleBillingResult(billingResult: BillingResult, success: () -> Unit, error: (String) -> Unit) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> success.invoke()
            BillingClient.BillingResponseCode.USER_CANCELED -> error.invoke("Pembayaran tidak dapat diproses karena permintaan dibatalkan.")
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> error.invoke("Pembayaran gagal karena permintaan telah mencapai batas waktu maksimum.")
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> error.invoke("Pembayaran tidak dapat diproses karena saat ini layanan tidak tersedia.")
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> error.invoke("Pembayaran tidak dapat diproses karena paket langganan tidak tersedia.")
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> error.invoke("Pembayaran tidak dapat diproses karena koneksi layanan terputus.")
            else -> error.invoke("Pembayaran tidak dapat diproses. Silakan coba lagi.")
        }
    }

    /**
     * This is a member extension, so it can only be called with PaymentManager in scope. Any type
     * not listed maps to fromAnother, while "listenAudio", for example, maps to "fromAudio".
     */
    fun String.mapNotificationType(): String {
        return when (this) {
            "from_last_video", "from_last_article" -> "fromDetail"
            "readEbookPaywall" -> "readEbookPaywall"
            "readEpaperPaywall" -> "readEpaperPaywall"
            "audioPlaylist" -> "fromAudioPlaylist"
            "audio_rubric", "listenAudio", "audio_detail" -> "fromAudio"
            "readEpaper" -> "fromEpaper"
            "book" -> "fromEbook"
            "TTS Page" -> "TTS Page"
            "Subscription Banner Between Articles" -> "fromSubsBetweenArticles"
            "Onboarding" -> "fromSubsOnBoarding"
            else -> "fromAnother"
        }
    }

    /**
     * getMembership is called only on success and only after subscription status 2 is written. A
     * failure writes status 1 and skips the membership call.
     */
    override fun setSubscriptionState(token: String, isFailed: Boolean, dataStoreVm: DataStoreViewModel, getMembership: (String) -> Unit) {
        Logger.tree.log("SubscriptionManager::others::setSubscriptionState: "+isFailed)
        if (!isFailed) {
            dataStoreVm.setPaymetState(true)
            dataStoreVm.setSubscriptionStatus(2)
            getMembership.invoke(token)
        } else {
            dataStoreVm.setPaymetState(false)
            dataStoreVm.setSubscriptionStatus(1)
        }
    }

    override fun doIntentPayment(
        type: String,
        status: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audioData: ArticleAudio?,
        articleData: ArticleDataModel?,
        ebookData: EbookDataModel?,
        dataPayment: DataCydaLixParams?,
        isAuthFlow: Boolean?,
        docRefferer: String?,
        context: Context
    ) {
        val notificationType = type.mapNotificationType()
        Logger.tree.log("doIntentPayment::type: "+ type)
        Logger.tree.log("doIntentPayment::notificationType: "+ notificationType)
        // AfterPurchaseLoginActivity opens only when status is 0 and isAuthFlow is exactly false.
        // A null isAuthFlow is treated like true and leads to PaymentSuccessActivityV2.
        val intent = Intent(
            context,
            if (status == 0 && isAuthFlow == false) AfterPurchaseLoginActivity::class.java
            else PaymentSuccessActivityV2::class.java
        )
        // The type extra is buttonSubs for unmapped sources, TTS Page for that source, and the raw
        // type otherwise. For example, "Onboarding" maps to fromSubsOnBoarding, so its type extra
        // stays "Onboarding".
        intent.putExtra("type", if (notificationType.contains("fromAnother")) "buttonSubs" else if (notificationType.contains("TTS Page")) "TTS Page" else type)
        intent.putExtra("paymentSuccess", notificationType)
        if (!docRefferer.isNullOrEmpty()) {
            intent.putExtra("doc_referrer", docRefferer)
        }
        // Null models are swapped for default instances, so putPaymentExtras never receives null.
        // It branches on the raw type, not on notificationType, so "from_last_video" gets only the
        // tracker extra even though it maps to fromDetail.
        putPaymentExtras(intent, type, status, ebookData ?: EbookDataModel(), audioData ?: ArticleAudio(), articleData ?: ArticleDataModel(), dataPayment ?: DataCydaLixParams())

        // This uses the same status-0 check as the activity choice above, but it does not depend
        // on isAuthFlow.
        if (status == 0) intent.putExtra("purchased_anon_paywall", true)
        // The result comes back through the caller's registered launcher, and this method returns
        // as soon as it has launched.
        startForResult.launch(intent)
    }
}
