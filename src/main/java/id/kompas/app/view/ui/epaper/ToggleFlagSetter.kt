/*
 * Writes each emitted Boolean into paymentSuccess; a null emission throws at the !! assertion.
 */
package id.kompas.app.view.ui.epaper

import kotlinx.coroutines.flow.FlowCollector

class ToggleFlagSetter(
    private val activity: CustomActivityPspdfkit
) : FlowCollector<Boolean?> {

    override suspend fun emit(newState: Boolean?) {
        activity.paymentSuccess = newState!!
    }
}
