package id.kompas.app.view.ui.about;

import adapter.AboutLinkAdapter;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/** Creates the list adapter on first access of the lazy property. */
public final class AdapterFactory extends Lambda implements Function0 {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public final AboutLinkAdapter invoke() {
        return new AboutLinkAdapter();
    }
}
