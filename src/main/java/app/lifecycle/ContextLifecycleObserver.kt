/*
 * Lazily builds a NetworkStatusLiveData from the application context and passes each emitted
 * Boolean to the callback set through setCallback. The callback is read at delivery time, so it
 * can be set before or after observe().
 */
package app.lifecycle

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.connectivity.NetworkStatusLiveData

internal class ContextLifecycleObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context
) {

    private var callback: ((Boolean) -> Unit)? = null

    /**
     * Created on first access, either by observe() or by an outside read. Each later access
     * returns the same instance.
     */
    val liveData: LiveData<Boolean> by lazy { createService() }

    private fun notifyCallback(isActive: Boolean) {
        // When no callback is set, the emitted value is dropped.
        callback?.invoke(isActive)
    }

    private fun createService(): NetworkStatusLiveData {
        return NetworkStatusLiveData(context = context.applicationContext)
    }

    fun observe() {
        // Each call registers a new observer tied to the owner's lifecycle. Calling this twice
        // delivers every value twice.
        liveData.observe(lifecycleOwner) { notifyCallback(it) }
    }

    fun setCallback(action: (Boolean) -> Unit): ContextLifecycleObserver {
        this.callback = action
        return this
    }

}
