/*
 * Abstract CancellationException whose instances carry an empty stack trace instead of capturing
 * one.
 */
package exceptions

import java.util.concurrent.CancellationException

public abstract class JobCancellationException public constructor(
    message: String? = null
) : CancellationException(message) {
    override fun fillInStackTrace(): Throwable {
        stackTrace = EMPTY_STACK_TRACE
        return this
    }
}
