package app.di.backdoor;

import id.kompas.app.refactor.presentation.view.backdoor.BackdoorActivity;

/**
 * This interface is used to inject dependencies in {@link BackdoorActivity}.
 */
public interface BackdoorActivityInjector {
    /**
     * Receives the activity whose fields the implementing component fills in.
     */
    void inject(BackdoorActivity activity);
}
