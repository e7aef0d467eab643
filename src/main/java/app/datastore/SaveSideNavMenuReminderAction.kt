/*
 * An edit transform that stores isActive under SIDE_NAV_MENU_REMINDER, overwriting any earlier
 * value once it is passed to an edit.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveSideNavMenuReminderAction(val isActive: Boolean) : suspend (MutablePreferences) -> Unit {
  override suspend operator fun invoke(mutablePreferences: MutablePreferences){
    mutablePreferences[DataStoreKeys.SIDE_NAV_MENU_REMINDER] = isActive
  }
}
