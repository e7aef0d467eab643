/*
 * Injection contract that InjectableFragment.injectOnce casts its generated component to before
 * injecting a HeadlineFragment.
 */
package app.feature.headline;

public interface FragmentInjector {
    void injectFragment(HeadlineFragment headlineFragment);
}
