package id.kompas.app.view.ui.about;

import aboutlist.AboutHarianAdapter;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/** Creates the list adapter on first access of the lazy property. */
public final class AdapterFactory extends Lambda implements Function0 {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public final AboutHarianAdapter invoke() {
        return new AboutHarianAdapter();
    }
}
