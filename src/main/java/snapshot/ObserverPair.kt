package snapshot

/**
 * Bundles an optional read callback and an optional write callback, each taking the touched
 * object.
 */
class ObserverPair(
    val readObserver: ((Any) -> Unit)? = null,
    val writeObserver: ((Any) -> Unit)? = null,
)
