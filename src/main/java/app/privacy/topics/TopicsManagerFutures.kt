/*
 * Lets callers that do not use coroutines call the suspending TopicsManager.getTopics and get a
 * ListenableFuture back. The companion factory a obtains a TopicsManager from the context and
 * wraps it in Api33Ext4JavaImpl, or returns null when obtain yields null. Each getTopicsAsync call
 * then runs the request on Dispatchers.Default and converts the resulting Deferred into a future.
 */
package app.privacy.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsManagerFutures {
    abstract fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    internal class Api33Ext4JavaImpl constructor(
        private val mTopicsManager: TopicsManager
    ) : TopicsManagerFutures() {
        override fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> =
            CoroutineScope(Dispatchers.Default).async {
                mTopicsManager.getTopics(request)
            }.asListenableFuture()
    }

    companion object {
        // Returns null when the topics service is not available on this device.
        @JvmStatic
        fun a(context: Context): TopicsManagerFutures? {
            return TopicsManager.obtain(context)?.let { topicsManager ->
                Api33Ext4JavaImpl(topicsManager)
            }
        }
    }
}
