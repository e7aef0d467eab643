/*
 * Replaces negative values with zero and returns others unchanged.
 */
package app.util3

fun clampNonNegative(value: Int): Int =
    if (value < 0) 0 else value
