/*
 * Declares the paywall's purchase steps behind one interface, so a screen depends on this contract
 * rather than on the payment and tracking classes behind it.
 */
package membership

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import analytics.event.EbookDataModel
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import cydalix.DataCydaLixParams
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

/**
 * What a paywall screen does around a purchase: refresh the membership, open the page that
 * follows it, save it, read billing's answer and track the steps.
 */
interface MembershipHandler {
    /**
     * Overrides cannot redeclare defaults, so the empty-token default set here also applies when
     * callers go through an implementation.
     */
    fun refreshMembership(token: String = "", isFailed: Boolean, dataStoreVm: DataStoreViewModel, getMembership: (String) -> Unit)
    /**
     * Each default expression is evaluated per call: an omitted audioData, articleData, ebookData
     * or dataPayment arrives as a fresh empty object, not null, while an explicit null still gets
     * through.
     */
    fun openNextPage(
        type: String,
        status: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audioData: ArticleAudio? = ArticleAudio(),
        articleData: ArticleDataModel? = ArticleDataModel(),
        ebookData: EbookDataModel? = EbookDataModel(),
        dataPayment: DataCydaLixParams? = DataCydaLixParams(),
        isAuthFlow: Boolean? = false,
        docRefferer: String? = "",
        context: Context
    )
    fun savePurchase(dataStoreVm: DataStoreViewModel, sku: String, purchaseValue: String, purchase: Purchase?)
    /**
     * Unlike logEvent, this call takes a context.
     */
    fun trackEvent(context: Context, eventName: String, data: DataCydaLixParams)
    fun logEvent(eventName: String, data: DataCydaLixParams)
    fun handleBillingResult(billingResult: BillingResult, success: () -> Unit, error: (String) -> Unit)
}
