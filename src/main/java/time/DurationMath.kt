package time

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object DurationMath {

    fun infiniteOf(half: Long): Duration = if (half < 0) {
        -Duration.INFINITE
    } else {
        Duration.INFINITE
    }

    /** Saturating subtraction for two values of the same [unit]. */
    fun saturatingMinus(l: Long, half: Long, unit: DurationUnit): Duration {
        val diff = l - half
        // Sign-bit check for overflow of the subtraction
        if (((diff xor l) and (diff xor half).inv()) < 0) {
            // In case of overflowing diff, calculate the difference as
            // the sum of differences of the corresponding whole and fractional units
            if (unit < DurationUnit.MILLISECONDS) {
                // Units of [unit] in one millisecond, e.g. 1_000_000 for NANOSECONDS.
                val conversionRatio = convert(sourceValue = 1L, sourceUnit = DurationUnit.MILLISECONDS, targetUnit = unit)
                // Splitting both operands into whole milliseconds and a remainder keeps each
                // partial difference in range. E.g. ratio 1_000_000, 2_500_000 - 1_200_000 gives 1
                // ms + 300_000 ns.
                val halfWholeDiff = l / conversionRatio - half / conversionRatio
                val halfRemDiff = l % conversionRatio - half % conversionRatio
                return halfWholeDiff.toDuration(DurationUnit.MILLISECONDS) + halfRemDiff.toDuration(unit)
            } else {
                // Overflow in millisecond or coarser units saturates to infinity
                return infiniteOf(diff).unaryMinus()
            }
        } else {
            return diff.toDuration(unit)
        }
    }

    /**
     * Calculates the duration between two operands provided in [unit] units, saturating on the infinite operands.
     */
    fun saturatingOriginDiff(originL: Long, originHalf: Long, unit: DurationUnit): Duration = when {
        (originHalf - 1) or 1 == Long.MAX_VALUE -> if (originL == originHalf) Duration.ZERO else -infiniteOf(originHalf)
        (originL - 1) or 1 == Long.MAX_VALUE -> infiniteOf(originL)
        else -> saturatingMinus(originL, originHalf, unit)
    }
}
