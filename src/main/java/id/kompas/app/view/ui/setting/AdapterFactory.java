/*
 * Shared no-argument function that the about screen's Lazy calls once to create its
 * AboutAppAdapter; each invoke builds a new adapter.
 */
package id.kompas.app.view.ui.setting;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import adapter.AboutAppAdapter;

public final class AdapterFactory extends Lambda implements Function0 {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public final AboutAppAdapter invoke() {
        return new AboutAppAdapter();
    }
}
