/*
 * Converts each Preferences snapshot into a CdnType by reading the string under
 * DataStoreKeys.SERVICE_MODE and resolving it with the enum's valueOf. Every upstream emission
 * produces exactly one CdnType.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DebugServiceModeFlow(private val upstream: Flow<Preferences>) : Flow<DataStoreRepository.CdnType> {
    override suspend fun collect(collector: FlowCollector<DataStoreRepository.CdnType>) {
        upstream.collect(DebugServiceModeFlowCollector(collector))
    }
    private class DebugServiceModeFlowCollector(private val delegate: FlowCollector<DataStoreRepository.CdnType>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val serviceMode = value.get(DataStoreKeys.SERVICE_MODE) ?: "PRODUCTION_CDN"
            // Unknown stored values fall back to the production CDN
            val cdnType = try {
                // valueOf matches names exactly and case-sensitively. A missing key becomes
                // "PRODUCTION_CDN" first and resolves normally, while a stored "production_cdn"
                // throws and is caught below.
                DataStoreRepository.CdnType.valueOf(serviceMode)
            } catch (e: Exception) {
                DataStoreRepository.CdnType.PRODUCTION_CDN
            }
            delegate.emit(cdnType)
        }
    }
}
