/*
 * Wraps a LinkedHashMap in access order, so get and put move the touched entry to the end and
 * entries iterates from least to most recently used.
 */
package app.util.collections

class LruCache<K : Any, V : Any> constructor(initialCapacity: Int, loadFactor: Float) {

    private val map: LinkedHashMap<K, V> = LinkedHashMap<K, V>(initialCapacity, loadFactor, true)

    fun get(key: K): V? {
        return map[key]
    }

    fun entries(): MutableSet<MutableMap.MutableEntry<K, V>> {
        return map.entries
    }

    fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    fun put(key: K, value: V): V? {
        return map.put(key, value)
    }

    fun remove(key: K): V? {
        return map.remove(key)
    }

}
