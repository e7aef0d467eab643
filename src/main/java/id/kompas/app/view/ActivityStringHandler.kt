/*
 * Forwards every string emitted into a flow to BaseActivity.handleCollectedString, together with
 * the activity supplied at construction.
 */
package id.kompas.app.view

import kotlinx.coroutines.flow.FlowCollector

class ActivityStringHandler(private val activity: BaseActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        handleString(value)
    }

    suspend fun handleString(value: String) {
        BaseActivity.handleCollectedString(activity, value)
    }
}
