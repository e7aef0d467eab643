package function

import kotlin.Function

/**
 * P1 is contravariant, so a handler taking Any fits a String parameter.
 */
interface Function1<in P1, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    operator fun invoke(p1: P1): R
}
