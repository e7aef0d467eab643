package function

import kotlin.Function

/**
 * R is covariant, so a Function0<String> can serve where Function0<Any> is expected.
 */
interface Function0<out R> : Function<R> {
    /** Invokes the function. */
    operator fun invoke(): R
}
