/*
 * Declares one inject method that takes an AboutAppDetailActivity.
 */
package app.aboutapp.inject;

import id.kompas.app.refactor.presentation.view.home.akun.aboutapp.AboutAppDetailActivity;

public interface AboutAppDetailInjector {
    void inject(AboutAppDetailActivity activity);
}
