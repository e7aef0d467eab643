/*
 * Int checks for equality with 0, 1, 2 and -1.
 */
package app.status

fun Int.isZero() = this == 0

fun Int.isOne() = this == 1

fun Int.isTwo() = this == 2

fun Int.isNegativeOne() = this == -1
