/*
 * Wraps a continuation so it reports a replacement coroutine context while resuming through the
 * delegate, and links into the delegate's debug stack-frame chain.
 */
package flow.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class DelegatingContinuation<T>(
    val delegate: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T> by delegate, CoroutineStackFrame {
    /**
     * Continues the chain at the delegate when it is a frame; otherwise the chain ends here.
     */
    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    /**
     * Null means this wrapper adds no entry of its own to stack traces.
     */
    override fun getStackTraceElement(): StackTraceElement? = null
}
