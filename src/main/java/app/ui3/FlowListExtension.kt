package app.ui3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach

/**
 * Clamps into 0..size-1, so 5 with size 3 gives 2. An empty or negative size gives 0.
 */
internal fun Int.clampIndex(size: Int): Int {
    if (size <= 0) return 0
    return coerceIn(0, size - 1)
}

internal fun <T> MutableStateFlow<Int>.clampSelectedIndex(list: List<T>): Int {
    val clamped = value.clampIndex(size = list.size)
    // Writes back only when the index was out of range.
    if (clamped != value) value = clamped
    return clamped
}

/**
 * Calls [block] for each emitted list together with [selectedIndex] clamped into the list's bounds;
 * the clamped index is written back to [selectedIndex] when it changed.
 */
internal fun <T> Flow<List<T>>.onEachClampIndex(
    selectedIndex: MutableStateFlow<Int>,
    block: suspend (list: List<T>, clampedIndex: Int) -> Unit,
): Flow<List<T>> =
    onEach { list ->
        block(list, selectedIndex.clampSelectedIndex(list))
    }

/**
 * Calls [block] with each emitted list and [selectedIndex] clamped into its bounds whenever the list
 * or the index changes (the clamped index is written back when it changed); emits the lists as they
 * come.
 */
internal fun <T> Flow<List<T>>.combineOnEach(
    selectedIndex: MutableStateFlow<Int>,
    block: suspend (list: List<T>, clampedIndex: Int) -> Unit,
): Flow<List<T>> =
    combine(this, selectedIndex) { list, _ -> list }
        .onEach { list -> block(list, selectedIndex.clampSelectedIndex(list)) }
