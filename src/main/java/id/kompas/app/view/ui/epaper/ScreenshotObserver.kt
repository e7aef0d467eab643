/*
 * Handles screenshots reported by its parent class: only while the activity's _articleType is
 * "epaper" does it log the edition date and pass that date with the single-page flag to
 * trackEpaperDate.
 */
package id.kompas.app.view.ui.epaper

import android.content.Context
import android.os.Handler
import cr.ScreenshotDetector
import logging.Logger

class ScreenshotObserver(
        handler: Handler?,
        private val activity: CustomActivityPspdfkit,
        private val context: Context
) : ScreenshotDetector(handler, activity) {

    /**
     * The file name and path are not used.
     */
    override fun onScreenshotTaken(fileName: String?, filePath: String?) {
        if (activity._articleType == "epaper") {
            Logger.log("Screenshot Data : Epaper, edition : ${activity._date}")
            activity.trackEpaperDate(activity._date, context, activity.isSinglePage)
        }
    }
}
