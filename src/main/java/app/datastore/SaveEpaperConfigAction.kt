/*
 * Stores epaperList under EPAPER_CONFIG_LIST in the given mutable preferences, overwriting any
 * previous value.
 */
package app.datastore

public class SaveEpaperConfigAction(
  private val epaperList: String,
) {
  public suspend operator fun invoke(preferences: androidx.datastore.preferences.core.MutablePreferences) {
    preferences[DataStoreKeys.EPAPER_CONFIG_LIST] = epaperList
  }
}
