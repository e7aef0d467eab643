package app.persistentset

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * The persistent set iterator.
 * It starts at the first element of the set and follows the
 * links stored in [map]; the number of returned elements is
 * kept in [index].
 * Each step in iteration involves checking, whether the element
 * in iterator's current position is still found in the map
 * and then advancing to the next element
 */
open class PersistentSetIterator<out E> internal constructor(
    private var next: Any?,
    private val map: Map<out E, Link>): Iterator<E> {

    /**
     * This counts the elements already returned.
     */
    private var index = 0

    private fun ensureHasNext() {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
    }

    override fun hasNext(): Boolean {
        // Iteration ends after map.size elements rather than on a NULL next, so the last element's
        // next is never looked up.
        return index < map.size
    }

    override fun next(): E {
        ensureHasNext()

        val current = next
        index++

        val links = map[current]
            ?: throw ConcurrentModificationException(
                "Hash code of an element ($current) has changed after " +
                        "it was added to the persistent set."
            )

        // Move to the next element
        next = links.next

        // Return current value
        return current as E
    }
}
