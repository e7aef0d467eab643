package backdoorinjection;

import id.kompas.app.refactor.presentation.view.backdoor.BackdoorActivity;

/**
 * The activity component implements this; BackdoorActivityInjector casts its component to it.
 */
public interface BackdoorActivityInjector_GeneratedInjector {
    void injectBackdoorActivity(BackdoorActivity backdoorActivity);
}
