package function

import l90.h_2

/**
 * R is covariant, so a Function0<String> can serve where Function0<Any> is expected.
 */
interface Function0<out R> : h_2<R> {
    /** Invokes the function. */
    operator fun invoke(): R
}
