/*
 * Produces the CreationExtras for the lazily created ChangeNumberViewModel. The optional
 * producer's result is used when both the producer and its result are non-null; otherwise the
 * activity's default creation extras are used. ChangeNumberActivity passes a null producer, so
 * there the defaults are always returned.
 */
package id.kompas.app.view.ui.changenumber;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ChangeNumberExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public final ComponentActivity $activity;
    public final Function0<? extends CreationExtras> $extrasProducer;

    public ChangeNumberExtrasProvider(Function0<? extends CreationExtras> extrasProducer, ComponentActivity activity) {
        super(0);
        this.$extrasProducer = extrasProducer;
        this.$activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        Function0<? extends CreationExtras> extrasProducer = this.$extrasProducer;
        // A producer returning null also falls back to the defaults instead of passing null on.
        if (extrasProducer != null) {
            CreationExtras extras = extrasProducer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        CreationExtras defaultExtras = this.$activity.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(defaultExtras, "this.defaultViewModelCreationExtras");
        return defaultExtras;
    }
}
