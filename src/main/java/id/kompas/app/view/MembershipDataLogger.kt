/*
 * Singleton flow collector that writes each emitted list to the logger, prefixed with "membership
 * data".
 */
package id.kompas.app.view

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

object MembershipDataLogger : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        logMembershipData(value)
    }

    suspend fun logMembershipData(data: List<*>) {
        Logger.log("membership data $data")
    }
}
