/*
 * Stores each emitted Boolean in the activity's subscribed field; a null emission throws
 * NullPointerException at the !! assertion.
 */
package id.kompas.app.view.ui.epaper

import kotlinx.coroutines.flow.FlowCollector

class FullscreenFlagSetter(
    private val activity: CustomActivityPspdfkit
) : FlowCollector<Boolean?> {

    override suspend fun emit(isFullscreen: Boolean?) {
        activity.subscribed = isFullscreen!!
    }
}
