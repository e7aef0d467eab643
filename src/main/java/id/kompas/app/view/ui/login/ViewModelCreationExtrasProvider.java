/*
 * Supplies CreationExtras to a ViewModelLazy. An optional producer's result is preferred;
 * otherwise the activity's default creation extras are used.
 */
package id.kompas.app.view.ui.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelCreationExtrasProvider extends Lambda implements Function0 {
   public final Function0 extrasProducer;
   public final ComponentActivity activity;

   public ViewModelCreationExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
      super(0);
      this.extrasProducer = extrasProducer;
      this.activity = activity;
   }

   @Override
   public final CreationExtras invoke() {
      Function0 producer = this.extrasProducer;
      CreationExtras extras;
      // A null producer, or one that returns null, falls through to the activity defaults;
      // SubscribedLoginActivity passes null, so it always gets the defaults.
      if (producer != null) {
         extras = (CreationExtras) producer.invoke();
         if (extras != null) {
            return extras;
         }
      }

      extras = this.activity.getDefaultViewModelCreationExtras();
      Intrinsics.checkNotNullExpressionValue(extras, "this.defaultViewModelCreationExtras");
      return extras;
   }
}
