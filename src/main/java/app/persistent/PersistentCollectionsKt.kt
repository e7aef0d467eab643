/*
 * Top-level functions that hand back a persistent map, list or set.
 */
package app.persistent

fun <K, V> persistentMapOf(): PersistentMap<K, V> {
    return t1.d_2.d.a()
}

fun <E> persistentListOf(): PersistentList<E> {
    return s1.n_2.b()
}

fun <E> persistentSetOf(): PersistentSet<E> {
    return u1.b_2.e.a()
}
