/*
 * Stores each emitted auto-login flag on the fragment, then passes the fragment's stored state on
 * to its adapter.
 */
package latest

import kotlinx.coroutines.flow.FlowCollector

class BooleanCollector2(
    private val fragment: LatestFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.setAutoLogin(value)
        fragment.getAdapter().updateAutoLogin(fragment.isAutoLoginState())
    }
}
