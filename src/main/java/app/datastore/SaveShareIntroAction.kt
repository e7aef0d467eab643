/*
 * Writes onShareIntro under ON_SHARE_INTRO into the passed mutable preferences, replacing any
 * earlier value.
 */
package app.datastore

public class SaveShareIntroAction(
  private val onShareIntro: Boolean,
) {
  public suspend operator fun invoke(preferences: androidx.datastore.preferences.core.MutablePreferences) {
    preferences[DataStoreKeys.ON_SHARE_INTRO] = onShareIntro
  }
}
