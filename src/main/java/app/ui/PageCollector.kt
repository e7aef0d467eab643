/*
 * Forwards each page index emitted by a flow to the given callback.
 */
package app.ui

import kotlinx.coroutines.flow.FlowCollector

class PageCollector(private val onPageChanged: (Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onPageChanged(value)
    }
}
