/*
 * Returns the key that Providers.key builds from the class-name string supplied by
 * BookBottomSheetViewModelName.
 */
package e20;

import app.module.ProviderModule;
import app.provider.Providers;

public final class BookBottomSheetViewModelKey implements ProviderModule {
  public static String getKey() {
    return Providers.key(BookBottomSheetViewModelName.getClassName());
  }
}
