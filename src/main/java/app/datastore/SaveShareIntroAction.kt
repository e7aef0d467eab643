package app.datastore

public class SaveShareIntroAction(
  private val onShareIntro: Boolean,
) {
  public suspend operator fun invoke(it: androidx.datastore.preferences.core.MutablePreferences) {
    // Overwrites any earlier value stored under this key in this edit.
    it[DataStoreKeys.ON_SHARE_INTRO] = onShareIntro
  }
}
