package ui.interaction

import kotlinx.coroutines.flow.Flow

/**
 * Represents the stream of [Interaction]s for a component.
 */
interface InteractionSource {
  /**
   * [Flow] of [Interaction]s for this component.
   */
  val interactions: Flow<Interaction>
}
