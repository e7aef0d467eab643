/*
 * Copies the map and adds each pair whose value is non-null; later pairs overwrite earlier keys,
 * and null values leave existing entries untouched.
 */
package app.util

fun Map<String, Any?>.plusNonNullPairs(vararg pairs: Pair<String, Any?>): Map<String, Any?> {
    // With no pairs, the receiver itself is returned rather than a copy.
    if (pairs.isEmpty()) return this

    return buildMap(size + pairs.size) {
        putAll(this@plusNonNullPairs)

        for ((key, value) in pairs) {
            if (value != null) {
                put(key, value)
            }
        }
    }
}
