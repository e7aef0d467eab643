/*
 * Edit action that stores the given string under LAST_BOOKMARK_CHANGE, replacing any earlier value
 * without checking it.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveLastBookmarkChangeAction(private val value: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[DataStoreKeys.LAST_BOOKMARK_CHANGE] = value
    }
}
