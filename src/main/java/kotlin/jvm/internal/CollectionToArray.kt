/*
 * Builds arrays from collections without trusting the reported size. Each function fills an array
 * while iterating, grows it by half when more elements appear than the size promised, and trims it
 * when fewer appear. The two-argument form reuses the caller's array when it is large enough.
 */
package kotlin.jvm.internal

import java.util.Arrays
import runtime.ToArrayApi

internal val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

// Largest size the result array is grown to; growing beyond it fails with OutOfMemoryError
private const val MAX_ARRAY_SIZE = 2147483645

@ToArrayApi
public fun collectionToArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // Both the size check and the hasNext check return the shared empty array, so an empty result
    // never allocates.
    if (size == 0) return EMPTY_ARRAY
    val it = collection.iterator()
    if (!it.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        val count = i + 1
        result[i] = it.next()
        if (count >= result.size) {
            if (!it.hasNext()) return result
            // the collection has more elements than it reported, grow by half
            var newSize = (count * 3 + 1) ushr 1
            // A new size that is no larger than count means the growth arithmetic overflowed. The
            // size is then capped, and an error is thrown only once the cap itself is already
            // reached.
            if (newSize <= count) {
                newSize = MAX_ARRAY_SIZE
                if (count >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!it.hasNext()) {
            // Fewer elements arrived than the size promised, so the array is trimmed to exactly
            // count slots.
            return Arrays.copyOf(result, count)
        }
        i = count
    }
}


@ToArrayApi
public fun collectionToArray(collection: Collection<*>, a: Array<Any?>?): Array<Any?> {
    if (a == null) throw NullPointerException()
    val size = collection.size
    var i = 0
    if (size == 0) {
        if (a.size > 0) {
            // For an empty collection, the first slot is set to null to mark the end of the data,
            // and the caller's array is returned.
            a[0] = null
            return a
        }
    } else {
        val it = collection.iterator()
        if (it.hasNext()) {
            var result: Array<Any?> = if (size <= a.size) {
                a
            } else {
                // The new array is created reflectively with a's component type, so the result
                // keeps the element type the caller asked for.
                java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val count = i + 1
                result[i] = it.next()
                if (count >= result.size) {
                    if (!it.hasNext()) return result
                    // the collection has more elements than it reported, grow by half
                    var newSize = (count * 3 + 1) ushr 1
                    if (newSize <= count) {
                        newSize = MAX_ARRAY_SIZE
                        if (count >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!it.hasNext()) {
                    if (result === a) {
                        // The slot just after the last element is nulled to mark the end, as
                        // Collection.toArray(T[]) specifies. This runs only when count is below
                        // a.size.
                        a[count] = null
                        return a
                    }
                    return Arrays.copyOf(result, count)
                }
                i = count
            }
        }
        // Reached when size was nonzero but the iterator yielded nothing, which is treated like an
        // empty collection.
        if (a.size > 0) {
            a[0] = null
        }
    }
    return a
}
