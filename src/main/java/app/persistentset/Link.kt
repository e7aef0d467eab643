package app.persistentset

import sentinel.NULL

/**
 * Neighbours are element keys. NULL marks a missing neighbour, so a null element can still be
 * linked.
 */
internal class Link(val previous: Any?, val next: Any?) {
    val hasNext get() = next !== NULL
    val hasPrevious get() = previous !== NULL

    // Creates a new detached link
    constructor(): this(NULL, NULL)
    constructor(previous: Any?): this(previous, NULL)

    // Creates a copy of Link with new next value
    fun withNext(newNext: Any?): Link {
        return Link(previous, newNext)
    }

    // Creates a copy of Link with new previous value
    fun withPrevious(newPrevious: Any?): Link {
        return Link(newPrevious, next)
    }
}
