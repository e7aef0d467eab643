package detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; two wrappers are equal when they wrap the same function.
class ObserverFunctionWrapper<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getFunctionDelegate(): Function<*> = function as Function<*>

    /**
     * Any Observer that is also a FunctionAdapter can match, not just this class; equality rests
     * on the delegates alone.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
