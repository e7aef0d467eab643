/*
 * Injection contract for a BaseActivity, inherited by ActivityComponent.
 */
package app.di;

import id.kompas.app.refactor.presentation.view.BaseActivity;

public interface BaseActivityInjector {
    void injectActivity(BaseActivity baseActivity);
}
