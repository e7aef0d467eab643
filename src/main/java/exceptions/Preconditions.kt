/*
 * Helpers that throw argument, state and index exceptions with the given message; none returns
 * normally.
 */
package exceptions

public fun throwIllegalArgument(message: String): Unit = throw IllegalArgumentException(message)

public fun throwIllegalState(message: String): Unit = throw IllegalStateException(message)

/**
 * The Nothing return type lets the compiler treat code after a call as unreachable.
 */
public fun throwIllegalStateVoid(message: String): Nothing = throw IllegalStateException(message)

public fun throwIndexOutOfBounds(message: String): Unit = throw IndexOutOfBoundsException(message)
