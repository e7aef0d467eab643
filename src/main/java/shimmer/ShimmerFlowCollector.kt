/*
 * Turns each emitted value into an Int callback by casting to Number and truncating.
 */
package shimmer

import kotlinx.coroutines.flow.FlowCollector

internal class ShimmerFlowCollector<T>(private val onIndex: (index: Int) -> Unit) : FlowCollector<T> {

    suspend fun emitIndex(index: Int) {
        onIndex(index)
    }

    override suspend fun emit(value: T) = emitIndex((value as Number).toInt())
}
