/*
 * Forwards the remaining milliseconds on each countdown tick to the activity's onReadCountDown.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

class TickAdapter(private val activity: CustomActivityPspdfkit) : (Long) -> Unit {

    override fun invoke(millis: Long) {
        activity.onReadCountDown(millis)
    }
}
