package navigation

import android.app.Activity
import id.kompas.app.refactor.presentation.view.BaseActivity

/**
 * Closes a detail screen: [beforeClose] runs first, then the dashboard drops the screen from its
 * back stack, and any other activity that hosts it finishes.
 */
object CloseHandler {
    fun handle(beforeClose: () -> Unit, activity: Activity) {
        beforeClose()
        if (activity is BaseActivity) {
            activity.supportFragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }
}
