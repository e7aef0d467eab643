/*
 * Supplies the CreationExtras used when building a view model. It first asks an optional producer;
 * when that producer is absent or returns null, it falls back to the activity's default extras.
 * HelpActivity passes a null producer, so there the defaults are always used.
 */
package id.kompas.app.view.ui.help;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
   public final Function0 extrasProducer;
   public final ComponentActivity activity;

   public CreationExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
      super(0);
      this.extrasProducer = extrasProducer;
      this.activity = activity;
   }

   @Override
   public final CreationExtras invoke() {
      CreationExtras extras;
      // The labeled block lets a non-null producer result skip the fallback below.
      resolved: {
         Function0 producer = this.extrasProducer;
         if (producer != null) {
            extras = (CreationExtras)producer.invoke();
            if (extras != null) {
               break resolved;
            }
         }

         extras = this.activity.getDefaultViewModelCreationExtras();
         Intrinsics.checkNotNullExpressionValue(extras, "this.defaultViewModelCreationExtras");
      }

      return extras;
   }
}
