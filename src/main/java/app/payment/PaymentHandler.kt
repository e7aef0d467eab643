/*
 * Declares the payment contract. One operation records the outcome of a subscription attempt in
 * the data store. The other launches the post-payment screen, carrying the content context that
 * started the purchase.
 */
package app.payment

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import analytics.event.EbookDataModel
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import cydalix.DataCydaLixParams

interface PaymentHandler {
    /**
     * token defaults to empty, and the implementation passes it to getMembership only when
     * isFailed is false.
     */
    fun setSubscriptionState(token: String = "", isFailed: Boolean, dataStoreVm: DataStoreViewModel, getMembership: (String) -> Unit)
    /**
     * Each content argument is nullable and has a default instance, so callers pass only the model
     * that matches type.
     */
    fun doIntentPayment(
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
}
