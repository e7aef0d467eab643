package function

import kotlin.Function

/**
 * Three contravariant parameters; invoke lets callers use plain call syntax f(a, b, c).
 */
interface Function3<in P1, in P2, in P3, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
