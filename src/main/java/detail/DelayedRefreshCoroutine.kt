/*
 * Waits one second, then calls refreshSubscription on this fragment.
 */
package detail

import kotlinx.coroutines.delay

suspend fun DetailArticleInfografikStatisV2Fragment.refreshAfterDelay() {
    // If the coroutine is cancelled during this delay, the refresh is skipped.
    delay(1000L)
    refreshSubscription()
}
