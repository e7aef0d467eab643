/*
 * Returns the activity's ViewModelStore when invoked. HelpActivity's lazy view-model holder calls
 * it only on first use, so HelpViewModel stays scoped to that activity.
 */
package id.kompas.app.view.ui.help;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
   public final ComponentActivity activity;

   public ViewModelStoreProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final ViewModelStore invoke() {
      ViewModelStore store = this.activity.getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
      return store;
   }
}
