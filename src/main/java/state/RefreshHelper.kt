package state

/**
 * Rewrites cached screen states in place.
 */
object RefreshHelper {
    /**
     * Replaces the entry under key with what update makes of it; a missing entry stays missing.
     */
    fun <K, V> updateEpapers(cache: MutableMap<K, V>, key: K, update: (V) -> V) {
        cache[key]?.let { cache[key] = update(it) }
    }
}
