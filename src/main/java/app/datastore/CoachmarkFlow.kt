/*
 * Maps a stream of Preferences snapshots to the ON_BOARDING flag: collect wraps the caller's
 * collector in CoachmarkFlowCollector and hands that to upstream, so each snapshot yields exactly
 * one Boolean, even when the flag did not change.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CoachmarkFlow(private val upstream: Flow<Preferences>): Flow<Boolean> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            CoachmarkFlowCollector(
                collector
            )
        )
    }

    class CoachmarkFlowCollector(
        private val downstream: FlowCollector<Boolean>
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An absent key is reported as false, not skipped.
            val onboarding = value[DataStoreKeys.ON_BOARDING] ?: false
            downstream.emit(onboarding)
        }
    }


}
