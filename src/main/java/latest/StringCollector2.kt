/*
 * Stores each emitted string as the fragment's tab name, replacing the previous value.
 */
package latest

import kotlinx.coroutines.flow.FlowCollector

class StringCollector2(
    private val fragment: LatestFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.setTabName(value)
    }
}
