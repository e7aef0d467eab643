package editprofileinjection;

import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile.EditProfileActivity;

/**
 * The activity component implements this; EditProfileActivityInjector casts its component to it.
 */
public interface EditProfileActivityInjector_GeneratedInjector {
    void injectEditProfileActivity(EditProfileActivity editProfileActivity);
}
