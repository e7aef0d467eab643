/*
 * Constant feature flags plus version checks against 249; below is strict, atMost includes 249
 * itself.
 */
package app.util

fun isOnAndDevFlagOff(): Boolean {
    return isDevFlagOn() && !isDevFlagOff()
}

fun isDevFlagOn(): Boolean = true

fun isDevFlagOff(): Boolean = false

fun isBetaFlagOff(): Boolean = false

val below249Check: Int.() -> Boolean = { isBelow249() }

val atMost249Check: Int.() -> Boolean = { isAtMost249() }

fun Int.isBelow249(): Boolean = 249 > this

fun Int.isAtMost249(): Boolean = 249 >= this
