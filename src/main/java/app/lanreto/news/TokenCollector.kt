/*
 * Turns each emitted token into a Bearer header, so "abc" becomes "Bearer abc". It calls refresh()
 * only while isDataLoaded is false.
 */
package app.lanreto.news

import kotlinx.coroutines.flow.FlowCollector

class TokenCollector<T>(private val fragment: LanretoNewsFragmentV2) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collectToken(value as String)
    }

    suspend fun collectToken(ppob:String) {
        fragment.authHeader = "Bearer $ppob"
        if (!fragment.isDataLoaded)
            fragment.refresh()
    }
}
