/*
 * When invoked, sets the interaction view model's scroll position to 1.
 */
package id.kompas.app.view

class InteractionReportAction1(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        recordInteraction()
    }

    fun recordInteraction() {
        activity._viewModelInteraction.setScrollPosition(1)
    }
}
