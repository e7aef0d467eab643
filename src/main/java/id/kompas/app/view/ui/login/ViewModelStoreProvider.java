/*
 * Gives a ViewModelLazy the activity's ViewModelStore, so the view models it creates are held in,
 * and cleared with, that activity's store.
 */
package id.kompas.app.view.ui.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
   public final ComponentActivity owner;

   public ViewModelStoreProvider(ComponentActivity owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final ViewModelStore invoke() {
      // Read at each invoke; a null store throws instead of being returned.
      ViewModelStore viewModelStore = this.owner.getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
      return viewModelStore;
   }
}
