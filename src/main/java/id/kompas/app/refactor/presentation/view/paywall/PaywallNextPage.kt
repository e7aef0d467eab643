package id.kompas.app.refactor.presentation.view.paywall

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import analytics.event.EbookDataModel
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import app.subscription.SubscriptionManager
import cydalix.DataCydaLixParams
import id.kompas.app.refactor.presentation.view.KompasApp
import membership.MembershipHandlerImpl

/** Opens the page that follows a purchase, as the landing's openNextPage does, with no referrer. */
fun SubscriptionManager.doIntent(
    type: String?,
    status: Int,
    startForResult: ActivityResultLauncher<Intent>,
    audioData: ArticleAudio?,
    articleData: ArticleDataModel?,
    ebookData: EbookDataModel?,
    dataPayment: DataCydaLixParams?,
    isAuthFlow: Boolean
) = MembershipHandlerImpl().openNextPage(
    type.orEmpty(), status, startForResult, audioData, articleData, ebookData, dataPayment, isAuthFlow, null,
    KompasApp.appContext
)
