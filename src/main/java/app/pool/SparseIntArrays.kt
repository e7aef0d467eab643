package app.pool

import android.util.SparseIntArray

object SparseIntArrays {
    /**
     * Return an [Iterator], which yields the value of each [key][SparseIntArray.keyAt] of a supplied [SparseIntArray].
     * @param sparseArray the [SparseIntArray] of which to yield the [SparseIntArray.keyAt].
     * @return the [Iterator], which yields the value of each `key` of the passed [SparseIntArray]. Does not support
     * [Iterator.remove], always throws [UnsupportedOperationException] on [Iterator.remove].
     */
    @JvmStatic
    fun keyIterator(sparseArray: SparseIntArray): IntIterator {
        return object : IntIterator() {
            private var index = 0

            override fun nextInt(): Int {
                // Yields keys in index order, which for SparseIntArray is ascending key order.
                return sparseArray.keyAt(index++)
            }

            override fun hasNext(): Boolean {
                // Size is read on every call, so entries added or removed during iteration change
                // where it stops.
                return index < sparseArray.size()
            }
        }
    }
}
