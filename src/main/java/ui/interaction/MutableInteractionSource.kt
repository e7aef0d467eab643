package ui.interaction

/**
 * [InteractionSource] that allows the creator to manually emit [Interaction]s to the
 * stream, using [emit2] or [tryEmit].
 */
interface MutableInteractionSource : InteractionSource {
  /**
   * Emit a new [Interaction].
   */
  suspend fun emit2(interaction: Interaction)

  /**
   * Tries to emit a new [Interaction] without suspending and returns whether it was emitted.
   */
  fun tryEmit(interaction: Interaction): Boolean
}
