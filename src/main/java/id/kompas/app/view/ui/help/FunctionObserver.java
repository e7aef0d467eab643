/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: each value passed to onChanged
 * goes straight to the wrapped function. Equality and the hash code come from the wrapped
 * function, so two observers wrapping the same function compare equal.
 */
package id.kompas.app.view.ui.help;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer, FunctionAdapter {
   public final Function1 function;

   public FunctionObserver(Function1 function) {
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

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      // Other must be both an Observer and a FunctionAdapter; only then are the wrapped functions
      // compared.
      if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
         equal = false;
      } else {
         equal = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // Matches equals, which compares the same delegate.
      return this.getFunctionDelegate().hashCode();
   }
}
