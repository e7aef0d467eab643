/*
 * Exposes one Preferences DataStore named settings through a Context extension. The
 * preferencesDataStore delegate creates it lazily, so both getters return the same instance.
 */
package settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object SettingsDataStore {
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "settings"
    )

    @JvmName("dataStoreOf")
    fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore

    fun getDataStore2(context: Context): DataStore<Preferences> = context.dataStore
}
