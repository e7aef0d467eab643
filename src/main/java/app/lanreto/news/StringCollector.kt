/*
 * Stores each String emission as the fragment's refreshToken; a value that is not a String throws
 * ClassCastException.
 */
package app.lanreto.news

import kotlinx.coroutines.flow.FlowCollector

class StringCollector<T>(private val fragment: LanretoNewsFragmentV2) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collectText(value as String)
    }

    suspend fun collectText(authorization: String) {
        fragment.refreshToken = authorization
    }
}
