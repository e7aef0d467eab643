/*
 * Static entry point, also callable from Java, that wraps a list range in ListView.SubListView.
 */
package app.persistent

object SubListFactory {
    @JvmStatic
    fun <E> subList(listView: ListView<E>, fromIndex: Int, toIndex: Int): ListView<E> {
        return ListView.SubListView(listView, fromIndex, toIndex)
    }
}
