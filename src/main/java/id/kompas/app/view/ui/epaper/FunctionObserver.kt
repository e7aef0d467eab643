/*
 * Adapts a one-argument function into a LiveData Observer that forwards every new value to that
 * function.
 */
package id.kompas.app.view.ui.epaper

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter
import kotlin.Function

class FunctionObserver(private val function: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped function rather than the wrapper instance, so two adapters
        // around the same function are equal, and hashCode below agrees with this.
        return (other is Observer<*> && other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
