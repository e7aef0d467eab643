/*
 * Converts between sp and dp by piecewise linear interpolation over two paired tables, using one
 * convert routine in both directions with the tables swapped. The input's sign is split off, its
 * magnitude is found by binary search, and the sign is put back on the result. Below the first
 * entry, values are interpolated from zero; above the last, they are scaled by the last pair's
 * ratio. Equality and hashing compare the table contents.
 */
package app.fontscale

import kotlin.math.abs
import kotlin.math.sign

/** Converter between font scale units, sp and dp, interpolating between the given table values. */
class PiecewiseFontScaleConverter(
        val fromSpValues: FloatArray,
        val toDpValues: FloatArray,
) : FontScaleConverter {
    /**
     * Both tables must be non-empty and the same length so each source index has a target;
     * binarySearch in convert also needs each table sorted ascending.
     */
    init {
        require((fromSpValues.size == toDpValues.size) and fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    /**
     * Going back from dp to sp swaps the tables, so the dp table becomes the search keys and must
     * be ascending too.
     */
    override fun dpToSp(dp: Float) = convert(dp, toDpValues, fromSpValues)

    override fun spToDp(sp: Float) = convert(sp, fromSpValues, toDpValues)

    override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other == null -> false
                other !is PiecewiseFontScaleConverter -> false
                !fromSpValues.contentEquals(other.fromSpValues) -> false
                !toDpValues.contentEquals(other.toDpValues) -> false
                else -> true
            }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString() =
            "FontScaleConverter{" +
                    "fromSpValues=${fromSpValues.contentToString()}" +
                    ", toDpValues=${toDpValues.contentToString()}" +
                    "}"

    companion object {
        private fun convert(
                sourceValue: Float,
                sourceValues: FloatArray,
                targetValues: FloatArray
        ): Float {
            val magnitude = abs(sourceValue)
            val scaleSign = sign(sourceValue)

            // A hit gives the index; a miss gives -(insertionPoint) - 1, so a negative pos means
            // the magnitude lies between entries or outside the table.
            val pos = sourceValues.binarySearch(magnitude)
            var targetMagnitude: Float
            when {
                pos < 0 -> {
                    // i is the index of the last entry below the magnitude. Example: table [8, 10,
                    // 12] and magnitude 11 give pos -3, insertion point 2, so i = 1, and the
                    // result is interpolated between entries 1 and 2.
                    val i = -(pos + 1) - 1
                    targetMagnitude =
                            if (i == -1) {
                                Interpolation.interpolate(
                                        0f,
                                        targetValues[0],
                                        0f,
                                        sourceValues[0],
                                        magnitude
                                )
                            } else if (i == sourceValues.size - 1) {
                                // Past the last entry: scale by the ratio of the last pair, keeping the sign.
                                val lastSourceValue = sourceValues.last()
                                val lastTargetValue = targetValues.last()

                                // Returns at once with the signed input, so scaleSign is not
                                // applied twice. A zero last source entry gives 0 instead of
                                // dividing by zero. Example: last pair (10, 20) and input -15 give
                                // -30.
                                return if (lastSourceValue == 0f) 0f
                                else sourceValue * (lastTargetValue / lastSourceValue)
                            } else {
                                Interpolation.interpolate(
                                        targetValues[i],
                                        targetValues[i + 1],
                                        sourceValues[i],
                                        sourceValues[i + 1],
                                        magnitude
                                )
                            }
                }
                else -> {
                    // An exact table hit maps straight to its paired target.
                    targetMagnitude = targetValues[pos]
                }
            }
            // Puts the input's sign back; sign(0) is 0, so zero input gives zero.
            return scaleSign * targetMagnitude
        }
    }
}
