package app.tracking3

import analytics.event.SectionsModel
import android.content.Context
import bookmark.analytics.LandingPageNavigator
import com.chartbeat.androidsdk.Tracker

/**
 * Sends the view a screen shows to the reader-analytics tracker: its id and title, its authors
 * and its sections (comma-separated). The callers name the same send by the screen they track.
 */
class BannerTracker : LandingPageNavigator {

    fun sendMainTracking(context: Context, model: SectionsModel) {
        Tracker.setAuthors(model.viewAuthors)
        Tracker.setSections(model.viewSections.joinToString(","))
        Tracker.trackView(context, model.viewId, model.viewTitle)
    }

    fun initSections(context: Context, model: SectionsModel) = sendMainTracking(context, model)

    override fun openLandingPage(context: Context, model: SectionsModel) = sendMainTracking(context, model)

    fun show(context: Context, model: SectionsModel) = sendMainTracking(context, model)

    fun showBanner(context: Context, model: SectionsModel) = sendMainTracking(context, model)

    fun showBanner(context: Context, model: SectionsModel, status: Int) =
        sendMainTracking(context, model.copy(userStatus = status))

    fun logBanner(context: Context, model: SectionsModel) = sendMainTracking(context, model)

    /**
     * An e-paper edition: the url is the view id and the edition date its title.
     */
    fun trackEditionDownload(context: Context, date: String, status: Int, url: String) =
        sendMainTracking(context, SectionsModel(url, date, "", emptyList(), status))
}
