/*
 * Adapts a Kotlin Function1 to the LiveData Observer interface. onChanged passes each emitted
 * value straight to the wrapped function, and ChangeNumberActivity registers every one of its
 * LiveData subscriptions through it.
 */
package id.kompas.app.view.ui.changenumber;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    public final Function1 function;

    public ObserverWrapper(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another Observer that is also a FunctionAdapter with an equal delegate, so
        // LiveData treats wrappers of the same function as one observer. hashCode uses the same
        // delegate to stay consistent with this.
        return other instanceof Observer
                && (other instanceof FunctionAdapter)
                && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
