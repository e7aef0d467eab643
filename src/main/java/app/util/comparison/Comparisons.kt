package app.util.comparison

/**
 * Provides methods for comparing values.
 */
open class Comparisons : BaseComparisons() {
    companion object {
        /**
         * Returns the maximum value from a variable number of `Int` values. If
         * [other] is empty, only [initial] is considered.
         *
         * @param initial The initial value to compare.
         * @param other The values to compare.
         * @return The maximum value from [initial] and all of [other].
         */
        @JvmStatic
        fun maxOfInts(initial: Int, vararg other: Int): Int {
            // Starting from initial means an empty vararg returns it unchanged: maxOfInts(4) is 4,
            // while maxOfInts(4, 9, 2) is 9.
            var max = initial
            for (x in other) {
                max = Math.max(max, x)
            }
            return max
        }

        /**
         * Returns the greater of two values.
         *
         * @param a The first value.
         * @param b The second value.
         * @return The greater value; [a] if both are equal.
         */
        @JvmStatic
        fun <T : Comparable<T>> max(a: T, b: T): T = if (a >= b) a else b

        /**
         * Returns the lesser of two values.
         *
         * @param a The first value.
         * @param b The second value.
         * @return The lesser value; [a] if both are equal.
         */
        @JvmStatic
        fun <T : Comparable<T>> min(a: T, b: T): T = if (a <= b) a else b
    }
}
