package birthdateinjection;

import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.updatebirthdate.UpdateBirthDateActivity;

/**
 * The activity component implements this; UpdateBirthDateActivityInjector casts its component to it.
 */
public interface UpdateBirthDateActivityInjector_GeneratedInjector {
    void injectUpdateBirthDateActivity(UpdateBirthDateActivity updateBirthDateActivity);
}
