/*
 * Returns one fixed, fully qualified class-name string for PersonalizationKidViewModel.
 */
package e30;

public final class PersonalizationKidViewModelName {
  public static String getClassName() {
    return "id.kompas.app.refactor.presentation.view.home.kid.personalization.viewmodel.PersonalizationKidViewModel";
  }
}
