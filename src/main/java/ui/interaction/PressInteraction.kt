package ui.interaction

/**
 * An [Interaction] which represents the states of a component being pressed.
 *
 * @see Press
 * @see Release
 * @see Cancel
 */
sealed interface PressInteraction : Interaction {
  /**
   * Represents a press interaction on a component.
   *
   * @property pressPosition The position of the press event.
   * @see Release
   * @see Cancel
   */
  class Press(val pressPosition: Offset) : PressInteraction
  
  /**
   * Represents a release of a prior [Press] interaction on a component.
   *
   * @property press the [Press] that started this interaction
   * @see Cancel
   */
  class Release(val press: Press) : PressInteraction
  
  /**
   * Represents a cancelled [Press] interaction on a component.
   *
   * @property press the [Press] that started this interaction
   * @see Release
   */
  class Cancel(val press: Press) : PressInteraction
}
