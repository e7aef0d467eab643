/*
 * A contract for reporting a screen view, where the context and section model default to null.
 */
package app.tracking5

import analytics.event.SectionsModel
import android.content.Context

interface ScreenTracker {
    fun searchScreenView(
        context: Context? = null,
        screenName: String,
        className: String,
        sectionModel: SectionsModel? = null
    )
}
