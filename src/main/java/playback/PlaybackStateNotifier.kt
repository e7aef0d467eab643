package playback

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Counts the audio player's play and pause changes, so screens that show a playing state can
 * collect [changes] and read the player's state again.
 */
object PlaybackStateNotifier {
    private val changeCount = MutableStateFlow(0L)
    val changes: StateFlow<Long> = changeCount.asStateFlow()

    fun notifyChanged() {
        changeCount.value = changeCount.value + 1
    }
}
