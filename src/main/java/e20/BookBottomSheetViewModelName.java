/*
 * Returns one fixed, fully qualified class-name string for BookBottomSheetViewModel.
 */
package e20;

public final class BookBottomSheetViewModelName {
  public static String getClassName() {
    return "id.kompas.app.refactor.presentation.view.home.book.viewmodel.BookBottomSheetViewModel";
  }
}
