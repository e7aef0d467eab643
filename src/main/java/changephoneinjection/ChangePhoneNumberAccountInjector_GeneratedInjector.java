package changephoneinjection;

import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.changePhoneNumber.ChangePhoneNumberAccount;

/**
 * The activity component implements this; ChangePhoneNumberAccountInjector casts its component to it.
 */
public interface ChangePhoneNumberAccountInjector_GeneratedInjector {
    void injectChangePhoneNumberAccount(ChangePhoneNumberAccount changePhoneNumberAccount);
}
