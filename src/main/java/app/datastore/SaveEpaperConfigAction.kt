package app.datastore

public class SaveEpaperConfigAction(
  private val epaperList: String,
) {
  public suspend operator fun invoke(it: androidx.datastore.preferences.core.MutablePreferences) {
    // Stores the whole list as one string, replacing whatever was saved before.
    it[DataStoreKeys.EPAPER_CONFIG_LIST] = epaperList
  }
}
