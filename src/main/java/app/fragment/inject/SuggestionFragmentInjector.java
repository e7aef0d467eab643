/*
 * Declares the inject method that SuggestionFragmentBase calls on its component.
 */
package app.fragment.inject;

public interface SuggestionFragmentInjector {
    void inject(SuggestionFragment fragment);
}
