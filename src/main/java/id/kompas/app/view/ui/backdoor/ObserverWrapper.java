/*
 * Bridges a Kotlin Function1 to the LiveData Observer interface, forwarding every onChanged value
 * to the wrapped function.
 */
package id.kompas.app.view.ui.backdoor;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.FunctionAdapter;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.Function;

/** Adapts a Kotlin function to a LiveData observer. */
public final class ObserverWrapper implements Observer, FunctionAdapter {
    public final Function1 function;

    public ObserverWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    /**
     * Two wrappers are equal when the other object is both an Observer and a FunctionAdapter with
     * an equal delegate, so one function wrapped twice counts as one observer; hashCode uses the
     * delegate to stay consistent with this.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof Observer && other instanceof FunctionAdapter
                ? Objects.equals(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate())
                : false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
