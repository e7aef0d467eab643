/*
 * Adapts a one-argument function into a LiveData observer that passes each new value to that
 * function.
 */
package id.kompas.app.view.ui.paywall

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equality and hash both use the wrapped function, so two wrappers around one function count
     * as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && 
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
