/*
 * Read-only map whose builder() gives a MutableMap that build() turns back into a PersistentMap.
 */
package app.persistent

interface PersistentMap<K, V> : Map<K, V> {

    interface Builder<K, V> : MutableMap<K, V> {
        fun build(): PersistentMap<K, V>
    }

    fun builder(): Builder<K, V>
}
