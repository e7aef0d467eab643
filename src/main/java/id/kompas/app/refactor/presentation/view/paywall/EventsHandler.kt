package id.kompas.app.refactor.presentation.view.paywall

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import analytics.event.EbookDataModel
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import cydalix.DataCydaLixParams

/**
 * Reads the context a paywall was opened with from its launch intent: the campaign, the screen it
 * came from, and the article, audio, e-book and payment tracker it carries (under the keys the
 * landing reads them by).
 */
class EventsHandler {

    private var activity: Activity? = null
    private var intent: Intent? = null

    fun setup(activity: Activity, intent: Intent?) {
        this.activity = activity
        this.intent = intent
    }

    fun getCampaignIdFromIntent(intent: Intent?): String? = intent?.getStringExtra("campaignId")

    /** The opener's class name; without the extra, the caller of the activity, else "". */
    fun getSourceActivity(): String =
        intent?.getStringExtra(Config.SOURCE_ACTIVITY) ?: activity?.callingActivity?.className.orEmpty()

    fun getArticleData(): ArticleDataModel? = parcelable("detailDataIntent")

    fun getAudioData(): ArticleAudio? = parcelable("articleAudio")

    fun getEbookData(): EbookDataModel? = parcelable("detailDataIntent")

    fun getPaymentData(): DataCydaLixParams? = parcelable("paymentDataTracker")

    // The same key may hold another type (the article and e-book share one): a mismatch is null.
    private inline fun <reified T : Parcelable> parcelable(key: String): T? {
        val extras = intent?.extras ?: return null
        return if (Build.VERSION.SDK_INT >= 33) {
            runCatching { extras.getParcelable(key, T::class.java) }.getOrNull()
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<Parcelable>(key) as? T
        }
    }
}
