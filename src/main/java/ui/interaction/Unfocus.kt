package ui.interaction

/**
 * An [Interaction] indicating that this component has stopped being focused. [focus] is the
 * [Focus] that this interaction ends.
 *
 * @see Focus
 * @see Interaction
 */
class Unfocus(val focus: Focus) : Interaction
