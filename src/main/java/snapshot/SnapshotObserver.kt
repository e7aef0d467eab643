/*
 * Contract for registry observers: each supplies callbacks for a new snapshot and then receives
 * observe, change and apply notifications.
 */
package snapshot

import z1.l_2

interface SnapshotObserver {
    fun createObservers(parent: l_2, readonly: Boolean): ObserverPair?
    fun observeSnapshot(snapshot: l_2, parent: l_2?, observers: ObserverPair?)
    fun notifyChanged(snapshot: l_2, changed: Set<Any>)
    fun notifyApplied(snapshot: l_2)
}
