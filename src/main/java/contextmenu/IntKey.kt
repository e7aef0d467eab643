package contextmenu

/**
 * Context menu key identified by an int.
 */
internal class IntKey(val value: Int) {
    /**
     * Keys are equal when their ints are equal, so separately created keys with the same value
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is IntKey) return false
        return other.value == value
    }

    /**
     * Kept consistent with equals so equal keys hash alike in maps and sets.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }
}
