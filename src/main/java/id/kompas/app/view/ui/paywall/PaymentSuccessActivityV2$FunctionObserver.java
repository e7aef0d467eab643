/*
 * Adapts a Kotlin one-argument function into a LiveData observer: each value given to onChanged is
 * passed straight to the wrapped function, and equality and hashing follow that function.
 */
package id.kompas.app.view.ui.paywall;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentSuccessActivityV2$FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public PaymentSuccessActivityV2$FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    /**
     * Two wrappers are equal when the other object is both an Observer and a FunctionAdapter whose
     * delegate equals this function, so wrappers around one function count as the same observer.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return false;
        }

        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
