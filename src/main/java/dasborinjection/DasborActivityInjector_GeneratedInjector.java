package dasborinjection;

import id.kompas.app.refactor.presentation.view.home.akun.dasbor.DasborActivity;

/**
 * The activity component implements this; DasborActivityInjector casts its component to it.
 */
public interface DasborActivityInjector_GeneratedInjector {
    void injectDasborActivity(DasborActivity dasborActivity);
}
