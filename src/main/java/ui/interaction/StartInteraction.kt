package ui.interaction

/**
 * An [Interaction] holding the [Start] it relates to.
 *
 * @see Start
 * @see Interaction
 */
class StartInteraction(val start: Start) : Interaction
