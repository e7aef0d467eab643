package app.pool

/**
 * Represents an operation that accepts one argument and produces no result.
 *
 *
 * This is a functional interface whose functional method is [accept].
 *
 * @param T the type of the input to the operation
 */
fun interface Consumer<T> {
    /**
     * Performs this operation on the given argument.
     *
     * @param value the input argument
     */
    fun accept(value: T)
}
