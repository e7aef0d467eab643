/*
 * Adapts a lambda to LiveData's Observer by passing each onChanged value to it. Equality and
 * hashing go through the wrapped function, so two wrappers around the same lambda count as one
 * observer.
 */
package id.kompas.app.refactor.presentation.view.home.akun.help

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An [Observer] that forwards each value to a lambda instead of an object.
 */
internal class HelpActivityObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function(value)

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that is also a FunctionAdapter is compared by its delegate, whatever
            // its concrete class.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
