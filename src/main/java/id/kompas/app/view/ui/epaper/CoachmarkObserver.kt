/*
 * Callback taking a Boolean that asks toolbarBinder to show coachmarks over the activity's action
 * button, search, page-layout and grid buttons when it is true, and does nothing when it is false.
 */
package id.kompas.app.view.ui.epaper

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import uv.ToolbarBinder

class CoachmarkObserver(
    private val toolbarBinder: ToolbarBinder,
    private val activity: CustomActivityPspdfkit
) : Lambda(1), Function1<Boolean, Unit> {

    override fun invoke(showCoachmark: Boolean) {
        if (showCoachmark) {
            toolbarBinder.showCoachmarks(
                activity.rlActionButton,
                activity.ibSearch,
                activity.ibPageLayout,
                activity.ibGrid
            )
        }
    }
}
