package domicileinjection;

import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.domicile.UpdateDomicileActivity;

/**
 * The activity component implements this; UpdateDomicileActivityInjector casts its component to it.
 */
public interface UpdateDomicileActivityInjector_GeneratedInjector {
    void injectUpdateDomicileActivity(UpdateDomicileActivity updateDomicileActivity);
}
