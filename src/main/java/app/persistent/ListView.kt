/*
 * Read-only list contract. Its SubListView exposes an index range of another ListView without
 * copying, shifting each index by fromIndex.
 */
package app.persistent

interface ListView<E> : List<E>, PersistentCollection<E> {

    class SubListView<E>(
        private val source: ListView<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), ListView<E> {

        init {
            v1.d_2.c(fromIndex, toIndex, source.size)
        }

        override val size: Int = toIndex - fromIndex

        override fun get(index: Int): E {
            v1.d_2.a(index, size)
            return source[fromIndex + index]
        }

        /**
         * Nested ranges are offset by this view's start, so a view starting at 2 taking subList(1,
         * 3) reads source indexes 3 and 4.
         */
        override fun subList(fromIndex: Int, toIndex: Int): ListView<E> {
            v1.d_2.c(fromIndex, toIndex, size)
            return SubListView(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
    }
}
