package id.kompas.app.view.ui.epaper

import a00.FlowCollector

class FullscreenFlagSetter(
    private val activity: CustomActivityPspdfkit
) : FlowCollector<Boolean?> {

    /**
     * Stores the value in subscribed; a null emission throws NullPointerException.
     */
    override suspend fun emit(isFullscreen: Boolean?) {
        activity.subscribed = isFullscreen!!
    }
}
