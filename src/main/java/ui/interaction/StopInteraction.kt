package ui.interaction

/**
 * An [Interaction] holding the [Start] it relates to.
 *
 * @see Start
 * @see Interaction
 */
class StopInteraction(val start: Start) : Interaction
