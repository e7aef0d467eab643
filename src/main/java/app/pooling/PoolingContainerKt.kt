package app.pooling

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import views.ViewGroupSequences
import views.ViewSequences

/**
 * Tag key under which each View keeps its own listener holder.
 */
private val poolingContainerListenerHolderTag = PoolingContainerIds.pooling_container_listener_holder_tag
private val isPoolingContainerTag = PoolingContainerIds.is_pooling_container_tag

/**
 * Whether the View is a pooling container.
 */
var View.isPoolingContainer: Boolean
    get() = getTag(isPoolingContainerTag) as? Boolean ?: false
    set(value) = setTag(isPoolingContainerTag, value)

/**
 * Whether any of the View's ancestors is a pooling container.
 */
fun View.isWithinPoolingContainer(): Boolean {
    // Only ancestors that are Views are checked; any other ancestor type is skipped.
    return ViewSequences.ancestors(this).any { it is View && it.isPoolingContainer }
}

/**
 * Adds a listener that is notified when a detach event is sent to this View.
 */
@SuppressLint("ExecutorRegistration")
fun View.addListener(listener: PoolingContainerListener) {
    listenerHolderOf().addListener(listener)
}

/**
 * Removes a listener for detach events.
 */
@SuppressLint("ExecutorRegistration")
fun View.removeListener(listener: PoolingContainerListener) {
    listenerHolderOf().removeListener(listener)
}

/**
 * Sends a detach event to the listeners of the view and of all its descendants.
 */
internal fun View.dispatchDetach() {
    // Any visited view without a holder gets an empty one tagged on it, which notifies nobody.
    for (view in ViewSequences.allViews(this)) {
        view.listenerHolderOf().notifyDetach()
    }
}

/**
 * Sends a detach event to the listeners of the immediate children of this ViewGroup.
 */
internal fun ViewGroup.dispatchDetachChildren() {
    // Only direct children are notified; grandchildren are not reached.
    for (view in ViewGroupSequences.children(this)) {
        view.listenerHolderOf().notifyDetach()
    }
}

/**
 * Creates and tags a holder on first use, so later add, remove and notify calls on the same View
 * share it.
 */
private fun View.listenerHolderOf(): PoolingContainerListenerHolder {
    val holderTag = poolingContainerListenerHolderTag
    return getTag(
        holderTag
    ) as? PoolingContainerListenerHolder ?: run {
        PoolingContainerListenerHolder().also {
            setTag(holderTag, it)
        }
    }
}
