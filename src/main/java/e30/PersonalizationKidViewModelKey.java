/*
 * Returns the key that Providers.key builds from the class-name string supplied by
 * PersonalizationKidViewModelName.
 */
package e30;

import app.module.ProviderModule;
import app.provider.Providers;

public final class PersonalizationKidViewModelKey implements ProviderModule {
  public static String getKey() {
    return Providers.key(PersonalizationKidViewModelName.getClassName());
  }
}
