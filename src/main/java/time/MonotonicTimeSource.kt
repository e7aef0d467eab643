/*
 * Measures time as nanoseconds elapsed since this object was initialized, and computes durations
 * between two such readings.
 */
package time

import kotlin.time.Duration
import kotlin.time.DurationUnit

object MonotonicTimeSource  {

    // System.nanoTime() reading taken when this object is initialized
    val startNanos = System.nanoTime()

    fun read(): Long = MonotonicClock.ValueTimeMark.of(elapsedNanos())

    fun elapsedNanos(): Long {
        return System.nanoTime() - startNanos
    }

    override fun toString(): String = "TimeSource(System.nanoTime())"


    fun elapsedBetween(one: Long, another: Long): Duration {
        // A reading of Long.MAX_VALUE or Long.MIN_VALUE counts as infinite. An overflowing
        // difference is rebuilt from whole milliseconds plus a nanosecond remainder instead of
        // wrapping.
        return DurationMath.saturatingOriginDiff(one, another, DurationUnit.NANOSECONDS)
    }

}
