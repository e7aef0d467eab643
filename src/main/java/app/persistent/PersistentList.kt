/*
 * Persistent list contract. Every add, remove, set or filter returns a PersistentList, so callers
 * must use the returned list. builder() gives a MutableList that build() turns back into a
 * PersistentList.
 */
package app.persistent

interface PersistentList<E> : ListView<E>, PersistentCollection<E> {

    interface PersistentListBuilder<E> : MutableList<E> {
        fun build(): PersistentList<E>
    }

    fun filter(predicate: (E) -> Boolean): PersistentList<E>

    fun add(index: Int, element: E): PersistentList<E>

    fun add(element: E): PersistentList<E>

    fun addAll(elements: Collection<E>): PersistentList<E>

    fun builder(): PersistentListBuilder<E>

    fun remove(element: E): PersistentList<E>

    fun removeAll(elements: Collection<E>): PersistentList<E>

    fun removeAt(index: Int): PersistentList<E>

    fun set(index: Int, element: E): PersistentList<E>
}
