/*
 * Adapts a lambda to a lifecycle Observer that forwards each value. Two wrappers are equal and
 * hash alike when they hold the same function object.
 */
package id.kompas.app.refactor.presentation.view.home.book

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        return other is FunctionObserver<*> && function == other.function
    }

    override fun hashCode(): Int = function.hashCode()
}
