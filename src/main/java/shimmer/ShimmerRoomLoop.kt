/*
 * Passes each integer emitted by a flow straight to the onPageChanged callback.
 */
package shimmer

import kotlinx.coroutines.flow.FlowCollector

internal class PageIndexCollector(
    private val onPageChanged: (Int) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(page: Int) {
        onPageChanged(page)
    }
}
