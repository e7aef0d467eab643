/*
 * Marker interface joining the read-only Set contract with PersistentCollection.
 */
package app.persistent

interface SetView<E> : Set<E>, PersistentCollection<E>
