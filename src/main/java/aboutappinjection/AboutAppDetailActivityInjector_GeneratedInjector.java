package aboutappinjection;

import id.kompas.app.refactor.presentation.view.home.akun.aboutapp.AboutAppDetailActivity;

/**
 * The activity component implements this; AboutAppDetailActivityInjector casts its component to it.
 */
public interface AboutAppDetailActivityInjector_GeneratedInjector {
    void injectAboutAppDetailActivity(AboutAppDetailActivity aboutAppDetailActivity);
}
