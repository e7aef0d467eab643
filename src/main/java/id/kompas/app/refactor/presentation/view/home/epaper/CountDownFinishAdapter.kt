/*
 * Forwards the end of the reading countdown to the activity as a plain function.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

class FinishAdapter(private val activity: CustomActivityPspdfkit) : () -> Unit {

    override fun invoke() {
        activity.onReadCountDownFinish()
    }
}
