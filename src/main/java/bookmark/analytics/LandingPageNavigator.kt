package bookmark.analytics

import analytics.event.SectionsModel
import android.content.Context

/** Records that a landing page (its id, title, authors and sections) is being viewed. */
interface LandingPageNavigator {
    fun openLandingPage(context: Context, model: SectionsModel)
}
