/*
 * Each function throws unconditionally, so callers test the condition themselves and call the
 * matching function only on failure to raise that exception type.
 */
package app.util.collections

object Preconditions {
    fun checkArgument(exceptionMessage: String) {
        throw IllegalArgumentException(exceptionMessage)
    }

    fun checkState(exceptionMessage: String) {
        throw IllegalStateException(exceptionMessage)
    }

    fun checkIndex(exceptionMessage: String) {
        throw IndexOutOfBoundsException(exceptionMessage)
    }

    fun checkNoSuchElement(exceptionMessage: String) {
        throw NoSuchElementException(exceptionMessage)
    }
}
