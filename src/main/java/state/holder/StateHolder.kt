/*
 * Wraps a Compose mutable state holding a list, which starts empty.
 */
package state.holder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class StateHolder <T : Any?> {
    @JvmField
    val value: MutableState<List<T>> = mutableStateOf(emptyList())
}
