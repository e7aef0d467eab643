/*
 * Declares the inject method that AboutDeviceInfoActivityBase calls on its component.
 */
package app.aboutapp.inject;

import id.kompas.app.refactor.presentation.view.home.akun.aboutapp.AboutDeviceInfoActivity;

public interface AboutDeviceInfoInjector {
    void inject(AboutDeviceInfoActivity activity);
}
