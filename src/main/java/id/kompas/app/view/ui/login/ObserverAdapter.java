/*
 * Wraps a Kotlin one-argument function as an AndroidX LiveData Observer, so each value a LiveData
 * emits is passed straight to that function.
 */
package id.kompas.app.view.ui.login;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverAdapter implements Observer, FunctionAdapter {
   public final Function1 function;

   public ObserverAdapter(Function1 function) {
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
    * Two adapters compare equal when their wrapped functions are equal; the other object must be
    * both an Observer and a FunctionAdapter, otherwise the result is false.
    */
   @Override
   public final boolean equals(Object other) {
      boolean same;
      if (other instanceof Observer && other instanceof FunctionAdapter) {
         same = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      // Hashes the same delegate that equals compares, so the two stay consistent.
      return this.getFunctionDelegate().hashCode();
   }
}
