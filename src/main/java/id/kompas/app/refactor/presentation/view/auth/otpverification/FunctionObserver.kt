/*
 * Wraps a function as a LiveData observer and passes each value to it. Equality and hash code
 * follow the wrapped function, so two wrappers of the same function count as one observer when it
 * is removed.
 */
package id.kompas.app.refactor.presentation.view.auth.otpverification

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter)
            this.getFunctionDelegate() == other.getFunctionDelegate()
        else
            false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
