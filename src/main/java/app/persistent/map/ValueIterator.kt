/*
 * Advances two slots per call and returns the value slot just passed.
 */
package app.persistent.map

import app.counter.Assertions

class ValueIterator<K, V> : BaseNodeIterator<K, V, V>() {
    override fun next(): V {
        Assertions.assert(hasNextKey())
        setIndex(currentIndex() + 2)
        return currentBuffer()[currentIndex() - 1] as V
    }
}
