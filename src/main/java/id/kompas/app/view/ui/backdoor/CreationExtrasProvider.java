/*
 * Supplies CreationExtras for ViewModelLazy: it returns the extras from the optional producer when
 * that producer exists and yields a non-null value, and otherwise falls back to the activity's
 * default view model creation extras.
 */
package id.kompas.app.view.ui.backdoor;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.viewmodel.CreationExtras;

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
        Function0 producer = this.extrasProducer;
        // BackdoorActivity passes null as the producer, so there the fallback branch is taken.
        if (producer != null) {
            CreationExtras extras = (CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        return activity.getDefaultViewModelCreationExtras();
    }
}
