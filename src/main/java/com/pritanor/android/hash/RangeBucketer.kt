/*
 * Maps a string to a bucket by taking its unsigned Murmur3 hash modulo a modulus, and tests
 * buckets against a half-open range. Call setRange first, since a modulus of 0 makes the Long
 * remainder throw ArithmeticException.
 */
package com.pritanor.android.hash

import android.util.Pair

internal class RangeBucketer {
    private var ranges: ArrayList<Pair<Long, Long>> = ArrayList()
    private var bucket: Long = 0
    private var modulus: Long = 0

    /**
     * Replaces every earlier range with the single range from start to end.
     */
    fun setRange(start: Long, end: Long, modulus: Long) {
        this.ranges = ArrayList()
        val range = Pair(start, end)
        this.ranges.add(range)
        this.modulus = modulus
    }

    fun bucketOf(stringId: String): Long {
        // Because the hash is non-negative, a positive modulus gives a bucket from 0 to modulus-1.
        // For example, hash 4321 with modulus 100 gives bucket 21.
        this.bucket = (hashString(stringId) % this.modulus)
        return this.bucket
    }

    fun isInRange(bucket: Long): Boolean {
        for (rangeWithIndex in this.ranges) {
            val start = rangeWithIndex.first
            val end = rangeWithIndex.second
            // Start is included and end is excluded, so bucket 21 falls outside the range 0 to 21.
            if (bucket < end && start <= bucket) {
                return true
            }
        }
        return false
    }

    private fun hashString(s: String): Long {
        val checksum = Murmur3Checksum()
        checksum.updateBytes(s.toByteArray(Charsets.UTF_8))
        return checksum.value
    }
}
