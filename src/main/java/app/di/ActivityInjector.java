/*
 * Injection contract that InjectableActivity casts its generated component to before injecting a
 * BaseActivity2.
 */
package app.di;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public interface ActivityInjector {
    void injectView(BaseActivity2 baseActivity2);
}
