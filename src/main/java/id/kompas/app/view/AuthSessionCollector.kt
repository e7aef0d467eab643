/*
 * Collects session lists from a flow and pushes each one's token and user id into the activity.
 */
package id.kompas.app.view

import kotlinx.coroutines.flow.FlowCollector

class AuthSessionCollector(private val activity: BaseActivity) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        handleSession(value)
    }

    /**
     * Expects at least two entries: index 0 is sent with a Bearer prefix, and index 1 is the user
     * id.
     */
    suspend fun handleSession(session: List<String>) {
        activity.setAccessToken("Bearer ${session[0]}")
        activity.setUserId(session[1])
    }
}
