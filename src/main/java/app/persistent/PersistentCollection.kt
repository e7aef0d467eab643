/*
 * Marker interface that tags read-only collections as persistent.
 */
package app.persistent

interface PersistentCollection<E> : Collection<E>
