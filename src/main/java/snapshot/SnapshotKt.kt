/*
 * Keeps a global registry of SnapshotObserver instances and fans each event out to them in index
 * order. createObserverPair asks every observer for its own callbacks and merges them with the
 * caller's. It also returns the per-observer pairs, which notifyObservers later hands back to each
 * observer. notifyChanged and notifyApplied forward change and apply events and do nothing while
 * no registry is set.
 */
package snapshot

import app.persistent.f_2
import y.c1_2
import z1.l_2
import z1.v0_2

var observers: f_2<SnapshotObserver>? = null

fun f_2<SnapshotObserver>.notifyObservers(
    parent: l_2,
    result: l_2,
    observerMap: Map<SnapshotObserver, ObserverPair>?,
) {
    var i = 0
    val size = this.size
    while (i < size) {
        val observer = this[i]
        // A null map, or an observer that supplied no callbacks, gives a null pair.
        val observerPair = observerMap?.get(observer)
        observer.observeSnapshot(result, parent, observerPair)
        i++
    }

}

fun notifyChanged(snapshot: l_2, changes: c1_2<v0_2>?) {
    val snapshotObservers = observers
    if (snapshotObservers == null || snapshotObservers.isEmpty()) return
    // Null changes arrive as an empty set, so observers still get the call.
    val changedSet = if (changes != null) q1.f_2.a(changes) else emptySet<Any>()
    var i = 0
    val size = snapshotObservers.size
    while (i < size) {
        val observer = snapshotObservers[i]
        observer.notifyChanged(snapshot, changedSet)
        i++
    }
}

fun notifyApplied(snapshot: l_2) {
    val snapshotObservers = observers ?: return
    var i = 0
    val size = snapshotObservers.size
    while (i < size) {
        snapshotObservers[i].notifyApplied(snapshot)
        i++
    }
}

fun f_2<SnapshotObserver>.createObserverPair(
    parent: l_2,
    readonly: Boolean,
    readObserver: ((Any) -> Unit)?,
    writeObserver: ((Any) -> Unit)?,
): Pair<ObserverPair, Map<SnapshotObserver, ObserverPair>?> {
    // Created only when an observer returns a pair, so the map stays null if none does.
    var result: MutableMap<SnapshotObserver, ObserverPair>? = null
    var currentReadObserver = readObserver
    var currentWriteObserver = writeObserver
    val size = this.size
    var i = 0

    while (i < size) {
        val observer = this[i]
        val observerPair = observer.createObservers(parent, readonly)
        if (observerPair != null) {
            // The observer's callback runs before those merged so far: with observers A and B and
            // caller callback C, a read calls B, then A, then C.
            currentReadObserver = mergeObservers(observerPair.readObserver, currentReadObserver)
            currentWriteObserver = mergeObservers(observerPair.writeObserver, currentWriteObserver)
            if (result == null) {
                val map = mutableMapOf<SnapshotObserver, ObserverPair>()
                result = map
            }
            result.put(observer, observerPair)
        }
        i++
    }
    return ObserverPair(currentReadObserver, currentWriteObserver) to result

}

// Calls both observers when both are set, otherwise returns whichever one is set.
fun mergeObservers(
    first: ((Any) -> Unit)?,
    second: ((Any) -> Unit)?,
): ((Any) -> Unit)? {
    if (first != null && second != null) {
        return { value ->
            first(value)
            second(value)
        }
    }
    return first ?: second
}
