/*
 * Maps duration unit symbols to DurationUnit values and throws IllegalArgumentException for
 * anything unrecognized. An ISO letter is read according to whether it appears in the time part,
 * so the same letter can be accepted in one part and rejected in the other.
 */
package time

import kotlin.time.DurationUnit

object DurationParser : DurationUnitConverter() {

    /**
     * For example, 'M' with isTimeComponent true gives MINUTES, but with false it throws, because
     * only 'D' is accepted outside the time part.
     */
    fun durationUnitFromIsoChar(isoChar: Char, isTimeComponent: Boolean): DurationUnit = if (!isTimeComponent) {
        when (isoChar) {
            'D' -> DurationUnit.DAYS
            else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $isoChar")
        }
    } else {
        when (isoChar) {
            'H' -> DurationUnit.HOURS
            'M' -> DurationUnit.MINUTES
            'S' -> DurationUnit.SECONDS
            else -> throw IllegalArgumentException("Invalid duration ISO time unit: $isoChar")
        }
    }

    fun durationUnitFromShortName(shortName: String): DurationUnit = when (shortName) {
        "d" -> DurationUnit.DAYS
        "h" -> DurationUnit.HOURS
        "m" -> DurationUnit.MINUTES
        "s" -> DurationUnit.SECONDS

        "ms" -> DurationUnit.MILLISECONDS
        "us" -> DurationUnit.MICROSECONDS
        "ns" -> DurationUnit.NANOSECONDS

        else -> throw IllegalArgumentException("Unknown duration unit short name: $shortName")
    }
}
