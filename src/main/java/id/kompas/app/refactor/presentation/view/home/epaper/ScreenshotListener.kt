/*
 * Reacts to screenshots found by ScreenshotObserver. Only when the activity's article type is
 * "epaper" does it log the edition date and pass the date, context and screenshotTarget to the
 * activity. The path and file name are ignored.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import android.content.Context
import android.os.Handler
import logging.Logger
import app.screenshot.ScreenshotObserver

class ScreenshotListener(
    handler: Handler,
    private val activity: CustomActivityPspdfkit,
    private val context: Context
) : ScreenshotObserver(handler, activity) {

    override fun onScreenshotFound(path: String?, fileName: String?) {
        if (activity._articleType == "epaper") {
            Logger.log("Screenshot Data : Epaper, edition : " + activity._date)
            activity.handleScreenshot(activity._date, context, activity.screenshotTarget)
        }
    }
}
