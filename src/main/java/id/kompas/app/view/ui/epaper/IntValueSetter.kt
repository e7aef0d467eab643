/*
 * Writes each emitted Int into accessType; a null value throws at the !! assertion.
 */
package id.kompas.app.view.ui.epaper

import kotlinx.coroutines.flow.FlowCollector

class IntValueSetter(
    private val activity: CustomActivityPspdfkit
) : FlowCollector<Int?> {

    override suspend fun emit(newValue: Int?) {
        activity.accessType = newValue!!
    }
}
