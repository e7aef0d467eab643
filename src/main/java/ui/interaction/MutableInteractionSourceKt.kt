package ui.interaction

/**
 * Creates a new [MutableInteractionSource]. Emit [Interaction]s into this source using
 * [MutableInteractionSource.tryEmit] or [MutableInteractionSource.emit2].
 *
 * @return [MutableInteractionSource] that can be manually updated by emitting [Interaction]s
 */
fun createMutableInteractionSource(): MutableInteractionSource {
  // Each call returns a new, separate source with its own buffer.
  return MutableInteractionSourceImpl()
}
