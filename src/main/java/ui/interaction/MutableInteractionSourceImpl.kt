/*
 * Backs MutableInteractionSource with a single shared flow that all collectors receive. Nothing is
 * replayed, and overflow beyond the 16 buffer slots drops the oldest interaction. As a result,
 * tryEmit succeeds and emit2 never suspends, but interactions emitted with no collector are lost.
 */
package ui.interaction

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class MutableInteractionSourceImpl : MutableInteractionSource {
  private val interactionFlow = MutableSharedFlow<Interaction>(
    extraBufferCapacity = 16,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  override val interactions: MutableSharedFlow<Interaction>
    get() = interactionFlow

  override fun tryEmit(interaction: Interaction): Boolean {
    return interactions.tryEmit(interaction)
  }

  override suspend fun emit2(interaction: Interaction) {
    interactions.emit(interaction)
  }
}
