/*
 * Lifecycle-bound Flow collection helpers. Each launches in the owner's lifecycleScope and
 * restarts collection whenever the owner reaches minActiveState. Collection is cancelled when the
 * owner drops below that state. The returned Job lets callers stop early.
 */
package app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 在 [owner] 的生命周期内收集流, 仅当生命周期至少处于 [minActiveState] 时收集.
 */

fun <T> Flow<T>.collectLatestOn(
    owner: LifecycleOwner,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: suspend (T) -> Unit
): Job {
    return owner.lifecycleScope.launch(dispatcher) {
        // collectLatest cancels a still-running collector when a newer value arrives, so only the
        // latest value's work finishes.
        owner.repeatOnLifecycle(minActiveState) { collectLatest { value -> collector(value) } }
    }
}

fun <T> Flow<T>.collectOn(
    owner: LifecycleOwner,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: suspend (T) -> Unit
): Job {
    return owner.lifecycleScope.launch(dispatcher) {
        // Each value's collector runs to completion before the next value is taken.
        owner.repeatOnLifecycle(minActiveState) { collect { value -> collector(value) } }
    }
}

/**
 * buffer(1) lets upstream emit one value ahead while the collector is busy.
 */
fun <T> Flow<T>.collectOnBuffered(
    owner: LifecycleOwner,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: suspend (T) -> Unit
): Job = buffer(1).collectOn(owner, dispatcher, minActiveState, collector)
