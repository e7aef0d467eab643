/*
 * Edit action that writes status to VERIFIED_STATUS and date to DATE_VERIFIED on the same
 * MutablePreferences, so one edit carries both values.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveVerifiedStatusAction(private val status: String, private val date: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[DataStoreKeys.VERIFIED_STATUS] = status
        mutablePreferences[DataStoreKeys.DATE_VERIFIED] = date
    }
}
