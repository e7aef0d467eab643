/*
 * Collects a list from a flow: item 0 is stored in editionCode with a "Bearer " prefix and item 1
 * in epaperGuid, and that guid then decides between screen tracking only or, when connected, a
 * subscription check followed by opening the edition for the current date and accessType.
 */
package id.kompas.app.view.ui.epaper

import kotlinx.coroutines.flow.FlowCollector

class AuthTokenLoader(
    private val activity: CustomActivityPspdfkit
) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        activity.editionCode = "Bearer ${value[0]}"
        activity.epaperGuid = value[1] as String

        // Reads the epaperGuid set just above, so the assignment must come first; a guid equal to
        // this fixed value skips the subscription check and edition opening.
        if (activity.epaperGuid == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
            activity.trackScreen(
                activity.epaperGuid,
                "Hal. Detail Epaper",
                "CustomActivityPspdfKit"
            )
        } else if (activity.isConnected) {
            activity._viewModelEpaper.checkSubscription()
            activity.openEpaperEdition(
                activity.applicationContext,
                activity._date,
                activity.accessType
            )
        }
    }
}
