/*
 * When invoked, sets the interaction view model's scroll position to the value 2.
 */
package id.kompas.app.view

class InteractionReportAction2(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        recordSecondInteraction()
    }

    fun recordSecondInteraction() {
        activity._viewModelInteraction.setScrollPosition(2)
    }
}
