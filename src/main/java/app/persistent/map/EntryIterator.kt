/*
 * Iterates a node buffer's entries by advancing two slots per call. Each call returns a MapEntry
 * tied to parentIterator, holding the key and value just passed.
 */
package app.persistent.map

import app.counter.Assertions

class EntryIterator<K, V>(
    internal val parentIterator: NodeIterator<K, V>
) : BaseNodeIterator<K, V, MutableMap.MutableEntry<K, V>>() {
    override fun next(): MutableMap.MutableEntry<K, V> {
        Assertions.assert(hasNextKey())
        setIndex(currentIndex() + 2)
        return MapEntry(parentIterator, currentBuffer()[currentIndex() - 2] as K, currentBuffer()[currentIndex() - 1] as V)
    }
}
