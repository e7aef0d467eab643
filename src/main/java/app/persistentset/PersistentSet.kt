package app.persistentset

import app.persistent.PersistentSetApi
import hashmap.TrieHashMap
import sentinel.NULL

/**
 * The persistent set implementation
 */
class PersistentSet<E> internal constructor(
    /**
     * The head of the persistent set contains
     * the first element in the set or [NULL]
     * if set is empty
     */
    val first: Any?,

    /**
     * The tail of the persistent set contains
     * the last element in the set or [NULL]
     * if set is empty
     */
    val last: Any?,

    /**
     * The map used to represent the set of elements
     * and links between them, with the element as a key
     */
    private val elements: TrieHashMap<E, Link>
) : AbstractSet<E>(), PersistentSetApi<E> {
    override fun add(element: E): PersistentSetApi<E> {
        // Element already contained - nothing to add
        if (elements.containsKey(element)) return this

        // Add to an empty set
        if (isEmpty()) {
            val newElements = elements.put(element, Link())
            return PersistentSet(element, element, newElements)
        }

        // Add to a non empty set
        return last.let {
            // The set is not empty here, so last is an element and its link exists.
            val lastLinks = elements[it]!!
            // The old last element gets next = element, and the new element gets previous = old
            // last. Adding c to {a, b} gives b.next = c, c.previous = b and last = c.
            val newElements = elements
                .put(it as E, lastLinks.withNext(element))
                .put(element, Link(it))

            PersistentSet(first, element, newElements)
        }
    }

    override fun contains(element: E): Boolean {
        return elements.containsKey(element)
    }

    override fun iterator(): Iterator<E> {
        return PersistentSetIterator<E>(first, elements)
    }

    override val size: Int
        get() = elements.size

    override fun remove(element: E): PersistentSetApi<E> {
        val links = elements[element] ?: return this
        // Neighbours are never the removed element, so their lookups below still find links.
        var newElements = elements.remove(element)

        // Link elements before and after the element being removed
        if (links.hasPrevious) {
            val previousLinks = newElements[links.previous]!!
            newElements = newElements.put(links.previous as E, previousLinks.withNext(links.next))
        }

        if (links.hasNext) {
            val nextLinks = newElements[links.next]!!
            newElements = newElements.put(links.next as E, nextLinks.withPrevious(links.previous))
        }

        // If the element was first or last, then point first or last
        // to the neighbour element
        val newFirst = if (links.hasPrevious) first else links.next
        val newLast = if (links.hasNext) last else links.previous

        return PersistentSet(newFirst, newLast, newElements)
    }

    companion object {
        /**
         * One shared empty instance is cast to any element type. This works because it holds no
         * elements.
         */
        private val EMPTY = PersistentSet<Any>(NULL, NULL, TrieHashMap.empty())

        @SuppressWarnings("UNCHECKED_CAST")
        fun <E> empty(): PersistentSetApi<E> = EMPTY as PersistentSetApi<E>
    }
}
