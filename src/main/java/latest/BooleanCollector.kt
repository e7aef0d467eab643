/*
 * Stores each emitted subscription flag on the fragment, then passes the fragment's stored state
 * on to its adapter.
 */
package latest

import kotlinx.coroutines.flow.FlowCollector

class BooleanCollector(
    private val fragment: LatestFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.setSubscribed(value)
        fragment.getAdapter().updateSubscribed(fragment.isSubscribedState())
    }
}
