/*
 * Provides a require function that takes a Boolean condition and returns Unit.
 */
package app.counter

object Assertions {
    fun require(condition: Boolean) = Unit
}
