/*
 * Returns a fixed, fully qualified name for the my-account dashboard view model.
 */
package account.viewmodel;

public final class MyAccountViewModelName {

    public static String getName() {
        return "id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.viewmodel.MyAccountViewModel";
    }
}
