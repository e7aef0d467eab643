/*
 * Helpers for primitive arrays: shared empty arrays, growth sizes rounded up to a 2^i - 12 byte
 * bucket, and binary search over the first size elements, which must be sorted ascending.
 */
package app.util.collections

object ArrayUtils {
    val EMPTY_INTS = IntArray(0)
    val EMPTY_LONGS = LongArray(0)
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    /**
     * Returns the smallest value of the form 2^i - 12 (4 <= i < 32) that is at least [need],
     * or [need] itself if there is none.
     */
    fun idealByteArraySize(need: Int): Int {
        for (i in 4..31) if (need <= (1 shl i) - 12) return (1 shl i) - 12

        return need
    }

    fun idealIntArraySize(need: Int): Int {
        // Example: need 6 is 24 bytes, the bucket 2^5 - 12 = 20 is too small, so 2^6 - 12 = 52
        // bytes gives 52 / 4 = 13 ints.
        return idealByteArraySize(need * 4) / 4
    }

    fun idealLongArraySize(need: Int): Int {
        return idealByteArraySize(need * 8) / 8
    }

    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            // ushr halves the sum as unsigned, so it still gives the right midpoint if lo + hi
            // overflows Int.
            val mid = (lo + hi) ushr 1
            val midValue = array[mid]

            when {
                midValue < value -> lo = mid + 1
                midValue > value -> hi = mid - 1
                else -> return mid
            }
        }

        // On a miss this returns the complement of the insertion point, which is always negative;
        // searching 5 in [1, 3, 7] ends with lo 2 and returns -3.
        return lo.inv()
    }

    fun binarySearchInt(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midValue = array[mid]

            when {
                midValue < value -> lo = mid + 1
                midValue > value -> hi = mid - 1
                else -> return mid
            }
        }

        return lo.inv()
    }

    fun equalsObject(a: Any?, b: Any?): Boolean {
        return a == b
    }
}
