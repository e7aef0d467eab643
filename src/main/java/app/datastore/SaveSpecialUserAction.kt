/*
 * Sets IS_SPECIAL_USER to isSpecial in the given mutable preferences, overwriting any previous
 * value.
 */
package app.datastore

public class SaveSpecialUserAction(
  private val isSpecial: Boolean,
) {
  public suspend operator fun invoke(it: androidx.datastore.preferences.core.MutablePreferences) {
    it[DataStoreKeys.IS_SPECIAL_USER] = isSpecial
  }
}
