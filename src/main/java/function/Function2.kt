package function

import kotlin.Function

/**
 * Both parameters are contravariant and R is covariant, matching Function1's variance rules.
 */
interface Function2<in P1, in P2, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    operator fun invoke(p1: P1, p2: P2): R
}
