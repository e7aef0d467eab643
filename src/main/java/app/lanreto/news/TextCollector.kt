/*
 * Writes each emitted String into the fragment's refreshToken, replacing the previous value.
 */
package app.lanreto.news

import kotlinx.coroutines.flow.FlowCollector

class TextCollector<T>(private val fragment: LanretoNewsFragmentV2) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collectQuery(value as String)
    }

    suspend fun collectQuery(ppob:String) {
        fragment.refreshToken = ppob
    }
}
