/*
 * Float helpers: an approximate cube root built from a bit-level guess plus two Newton steps, and
 * linear interpolation for floats and ints.
 */
package app.util2

// Approximate cube root: bit-level initial guess refined by two Newton steps
fun Float.fastCbrt(): Float
{
    val estimate = java.lang.Float.intBitsToFloat(((this.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
    // Each step computes x − (x − a/x²)/3, the Newton update for x³ = a.
    val refined = estimate - (estimate - this / (estimate * estimate)) * 0.33333334f
    return refined - (refined - this / (refined * refined)) * 0.33333334f
}

fun lerpFloat(start:Float, stop:Float, fraction:Float):Float = start * (1-fraction) + stop * fraction

fun lerpInt(start:Int,stop:Int,fraction:Float):Int
{
    // Only the scaled difference is rounded. For example, lerpInt(0, 10, 0.25f) gives 0 +
    // round(2.5) = 3.
    return start + Math.round((stop - start).toDouble() * fraction).toInt()
}
