/*
 * Stores each emitted status code in accessType and then logs it; a null code throws at !! before
 * anything is logged.
 */
package id.kompas.app.view.ui.epaper

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class SubscriptionStatusSetter(
    private val activity: CustomActivityPspdfkit
) : FlowCollector<Int?> {

    override suspend fun emit(statusCode: Int?) {
        activity.accessType = statusCode!!
        Logger.log("cek subscription status $statusCode")
    }
}
