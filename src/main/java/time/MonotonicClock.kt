/*
 * Hands out monotonic readings as nanoseconds elapsed since MonotonicTimeSource was initialized,
 * and measures durations between two readings through that source.
 */
package time

import kotlin.time.Duration

object MonotonicClock {


    /**
     * Returns a time mark that is associated with the current time.
     */
    fun now(): Long {
        return MonotonicTimeSource.read()
    }

    override fun toString(): String = MonotonicTimeSource.toString()



class ValueTimeMark
    private constructor (private val reading: Long) : Comparable<ValueTimeMark> {

        override fun compareTo(other: ValueTimeMark): Int = reading.compareTo(other.reading)

        companion object {

            // Returns the reading unchanged, so marks are plain Long values rather than
            // ValueTimeMark instances.
            fun of(reading: Long): Long  = reading

            fun elapsedBetween(l: Long, other: Long): Duration
                                            = MonotonicTimeSource.elapsedBetween(l, other)
        }
    }
}
