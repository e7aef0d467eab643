/*
 * Stores a view's detach listeners in insertion order and, on detach, calls each one, newest
 * first.
 */
package app.pooling

class PoolingContainerListenerHolder {
    private val listeners: MutableList<PoolingContainerListener> = mutableListOf()
    fun addListener(listener: PoolingContainerListener) {
        listeners.add(listener)
    }
    fun removeListener(listener: PoolingContainerListener) {
        listeners.remove(listener)
    }
    fun notifyDetach() {
        // The index loop runs from the last listener to the first.
        for (i in listeners.indices.reversed()) {
            listeners[i].onDetach()
        }
    }
}
