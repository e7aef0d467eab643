/*
 * Collects a Flow only while a LifecycleOwner is at least STARTED, or at a caller-chosen state.
 * Collection restarts each time the lifecycle re-enters that state and is cancelled when it falls
 * below it; the two functions differ only in where the state comes from.
 */
package app.state

import kotlinx.coroutines.launch
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber

fun <T> Flow<T>.repeatOnLifecycleStarted(
    lifecycleOwner: LifecycleOwner,
    collectLatest: (T) -> Unit
){
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Consecutive equal values are dropped, and any Throwable from collection or the
            // handler is logged instead of crashing the scope, so collection resumes on the next
            // entry into the state.
            kotlin.runCatching {
                this@repeatOnLifecycleStarted.distinctUntilChanged().collectLatest{collectLatest(it)}
            }.onFailure {
                Timber.e("repeatOnLifecycleStarted error $it")
            }
        }
    }

}

fun <T> Flow<T>.repeatOnLifecycleWithState(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    collectLatest: (T) -> Unit
){
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(state) {
            kotlin.runCatching {
                this@repeatOnLifecycleWithState.distinctUntilChanged().collectLatest{collectLatest(it)}
            }.onFailure {
                Timber.e("repeatOnLifecycleWithState error $it")
            }
        }
    }

}
