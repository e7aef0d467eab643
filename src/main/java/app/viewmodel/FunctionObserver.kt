/*
 * Wraps a plain function as a LiveData observer whose identity is the wrapped function.
 */
package app.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal when both sides are observers exposing the same function delegate, so two wrappers of
     * one function match and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other !is Observer<*> -> false
            other !is FunctionAdapter -> false
            else -> functionDelegate == other.functionDelegate
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
