package ui.interaction

/**
 * An [Interaction] holding the [Enter] it relates to.
 *
 * @see Enter
 * @see Interaction
 */
class EnterInteraction(val enter: Enter) : Interaction
