package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Both keys are set in the same transform, so status and date are always written together.
 */
class SaveVerifiedStatusAction(private val status: String, private val date: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[PreferenceKeys.verifiedStatus] = status
        mutablePreferences[PreferenceKeys.dateVerified] = date
    }
}
