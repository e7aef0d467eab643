/*
 * Throw helpers typed Nothing, so the compiler treats each call as an exit.
 */
package app.util4

fun throwIllegalArgument(message: String): Nothing{
    throw IllegalArgumentException(message)
}

fun throwIllegalState(message: String): Nothing{
    throw IllegalStateException(message)
}
