/*
 * Wraps a Kotlin function as a lifecycle Observer. It also implements FunctionAdapter, so two
 * observers that wrap the same function compare equal.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equality rests only on the wrapped function, so a new wrapper around the same function
     * matches one already registered. hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
