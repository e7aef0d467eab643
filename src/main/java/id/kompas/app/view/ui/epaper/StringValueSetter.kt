/*
 * Copies each emitted String into the activity's epaperType, replacing the previous value.
 */
package id.kompas.app.view.ui.epaper

import kotlinx.coroutines.flow.FlowCollector

class StringValueSetter(
        private val activity: CustomActivityPspdfkit
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        activity.epaperType = value
    }
}
