package app.tracking

import analytics.event.SharingDetail
import analytics4.AudioPlayTrackerParams
import analytics4.BookmarkClickTrackerParams
import analytics4.ShareClickTrackerParams
import analytics4.UserPropertiesTrackerParams
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

/**
 * What a news feed tab reports: its screen and user, the articles read and shared, the card
 * actions (open, share, play), the subscription banner it shows, and the reading limit it watches.
 */
interface AnalyticsTracker {
    fun onAnalyticsEvent(guid: String, screenName: String, className: String, data: UserPropertiesTrackerParams?)

    fun trackArticleView(model: SharingDetail)

    fun trackArticleShare(model: SharingDetail)

    fun trackCardShare(context: Context, data: ShareClickTrackerParams)

    fun trackCardOpen(context: Context, data: BookmarkClickTrackerParams)

    fun trackCardPlay(context: Context, data: AudioPlayTrackerParams)

    fun checkDataLimit(
        doSetLimit: (String, Int?) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner,
    )

    fun trackBannerLocation(location: String, context: Context)
}
