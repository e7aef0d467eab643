/*
 * Returns the fully qualified class name of the theme view model.
 */
package app.theme.keys;

public final class ThemeViewModelName {
    public static String getClassName() {
        return "id.kompas.app.refactor.presentation.view.home.akun.setting.theme.viewmodel.ThemeViewModel";
    }
}
