/*
 * Copies item 2 of each emitted list into epaperSection and item 6 into pageSection; a shorter
 * list or a non-String item throws.
 */
package id.kompas.app.view.ui.epaper

import kotlinx.coroutines.flow.FlowCollector

class EditionDetailsSetter(
    private val activity: CustomActivityPspdfkit
) : FlowCollector<List<*>> {

    override suspend fun emit(editionDetails: List<*>) {
        activity.epaperSection = editionDetails[2] as String
        activity.pageSection = editionDetails[6] as String
    }
}
