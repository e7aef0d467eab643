package app.module;

/**
 * Marks the decompiled Hilt key-module providers of this package's importers: classes whose static
 * method hands a view model's name on, checked for null as Dagger checks a provided value.
 */
public interface ProviderModule {
}
