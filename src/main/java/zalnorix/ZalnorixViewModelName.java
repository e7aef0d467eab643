/*
 * Returns a fixed, fully qualified name for the zalnorix view model.
 */
package zalnorix;

public final class ZalnorixViewModelName {

    public static String getName() {
        return "id.kompas.app.refactor.presentation.view.home.kid.zalnorix.ZalnorixViewModel";
    }
}
