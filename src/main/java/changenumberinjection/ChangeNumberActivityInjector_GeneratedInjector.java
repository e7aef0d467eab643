package changenumberinjection;

import id.kompas.app.refactor.presentation.view.changenumber.ChangeNumberActivity;

/**
 * The activity component implements this; ChangeNumberActivityInjector casts its component to it.
 */
public interface ChangeNumberActivityInjector_GeneratedInjector {
    void injectChangeNumberActivity(ChangeNumberActivity changeNumberActivity);
}
