/*
 * An edit transform that writes the given limit to LIMIT_METERED_REGIS_WALL; any Int, including
 * zero or a negative value, is stored unchanged.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveLimitMeteredRegisterWallAction(val limit: Int) : suspend (MutablePreferences) -> Unit{
    override suspend operator fun invoke(mutablePreferences: MutablePreferences){
        mutablePreferences[DataStoreKeys.LIMIT_METERED_REGIS_WALL] = limit
    }
}
