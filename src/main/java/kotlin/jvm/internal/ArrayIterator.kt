/*
 * Walks a fixed array from index zero, reporting exhaustion as NoSuchElementException.
 */
package kotlin.jvm.internal

internal class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    var index = 0

    override fun hasNext(): Boolean = index < array.size


    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // The index has already been incremented past the end, so stepping it back keeps
            // hasNext() consistent after the failed call.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
