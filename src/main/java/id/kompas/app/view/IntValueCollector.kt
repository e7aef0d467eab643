/*
 * Collects integers from a flow and scrolls the activity to each emitted page index.
 */
package id.kompas.app.view

import kotlinx.coroutines.flow.FlowCollector

class IntValueCollector(private val activity: BaseActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        handleIndex(value)
    }

    suspend fun handleIndex(index: Int) {
        activity.scrollToPage(index)
    }
}
